/*
 * Shows a single-choice dialog of the account's saved students with the current one checked.
 * Picking a different student closes the dialog and asks StudentSessionManager to fetch that
 * student. When no student data is saved, show does nothing.
 */
package zwwl.business.mine.cutstudent.presentation.view.dialog

import android.app.AlertDialog
import android.content.Context
import com.alvobex.passportservicecontainer.StudentSessionManager

/**
 * Lists the account's students; the chosen one is fetched as the current student, which saves it
 * and tells the pages (event 393219).
 */
class SwitchStuDialog(private val context: Context) {

    fun show() {
        val students = StudentSessionManager.getStudentMsgHolder()?.students ?: return
        val current = StudentSessionManager.getUserId()
        AlertDialog.Builder(context)
            .setTitle("切换学生")
            .setSingleChoiceItems(students.map { it.name }.toTypedArray(), students.indexOfFirst { it.id == current }) { dialog, which ->
                dialog.dismiss()
                // Picking the already-current student only closes the dialog.
                if (students[which].id != current) StudentSessionManager.fetchStudents(students[which].id, 5242882)
            }
            .show()
    }
}
