/*
 * The page callbacks used to refresh the shown student and to react when the student-switch UI
 * closes.
 */
package zwwl.business.mine.cutstudent.presentation.view.contract

/**
 * A page that shows the current student and follows a switch of student.
 */
interface StudentCutView {
    fun refreshStudentInfo()

    fun onStudentCutDismissed()
}
