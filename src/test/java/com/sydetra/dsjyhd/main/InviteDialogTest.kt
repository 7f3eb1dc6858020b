/*
 * Builds an InviteDialog over a bare Activity with two students and two grades, then drives it by
 * clicks. The confirm listener appends the student number and grade id to confirmed, so a
 * successful confirm adds two entries and a blocked one adds none. The tips test checks that the
 * first tip line is built from the batch count and the day count, with each part dropped when its
 * count is 0.
 */
package com.sydetra.dsjyhd.main

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydetra.dsjyhd.R
import com.sydetra.dsjyhd.main.data.model.GradesDetailEntity
import com.sydetra.dsjyhd.main.data.model.StudentDetailEntity
import com.sydetra.dsjyhd.main.presentation.view.dialog.InviteDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class InviteDialogTest {
    /**
     * Nullable because onConfirm takes nullable ids; each confirm adds its pair flattened into
     * this list.
     */
    private val confirmed = mutableListOf<String?>()

    private fun open(batchCount: Int, dayCount: Int): InviteDialog {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The first test shows the second entry, id 12, as the default student, and no grade
        // chosen yet.
        val students = listOf(StudentDetailEntity(11, "小明", 0), StudentDetailEntity(12, "小红", 1))
        val grades = listOf(GradesDetailEntity(3, "三年级"), GradesDetailEntity(4, "四年级"))
        val dialog = InviteDialog(activity, students, grades, batchCount, dayCount, true, true,
            object : InviteDialog.OnDialogClickListener {
                override fun onConfirm(studentNo: String?, gradeId: String?) { confirmed += listOf(studentNo, gradeId) }
                override fun onCancel() {}
            })
        dialog.show()
        return dialog
    }

    private fun InviteDialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun picksGradeAndConfirmsDefaultStudent() {
        // Counts of 0 and 7 give the day-only tip; here only the student and grade flow matter.
        val dialog = open(0, 7)
        assertEquals("小红", dialog.text(R.id.tv_name))
        dialog.findViewById<View>(R.id.tv_grade_bg).performClick()
        // The grade picker is a RecyclerView inside a PopupWindow. It is measured and laid out by
        // hand at 400 by 400 px so its rows exist as children that can be clicked.
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as RecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 400)
        // Row 1 is the second grade, id 4.
        list.getChildAt(1).performClick()
        assertEquals("四年级", dialog.text(R.id.tv_grade))
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        // Ids 12 and 4 arrive as strings, and confirming closes the dialog.
        assertEquals(listOf("12", "4"), confirmed)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun confirmWithoutGradeToastsAndStays() {
        val dialog = open(0, 7)
        // With no grade chosen, confirm must toast and must not reach onConfirm.
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("请选择会员年级", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertTrue(confirmed.isEmpty())
    }

    @Test
    fun tipsFollowTheCounts() {
        // The suffix every tip ends with; the last case shows it alone when both counts are 0.
        val rest = "奖励选择后不可更改，请认真选择"
        assertEquals("成功获得7天会员$rest", open(0, 7).text(R.id.tv_tips_one))
        assertEquals("成功获得3次批改包$rest", open(3, 0).text(R.id.tv_tips_one))
        // With both counts, the batch part comes first, then the day part.
        assertEquals("成功获得3次批改包和7天会员$rest", open(3, 7).text(R.id.tv_tips_one))
        assertEquals(rest, open(0, 0).text(R.id.tv_tips_one))
    }
}
