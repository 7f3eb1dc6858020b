/*
 * Binds two reasons into a RecyclerView that is measured and laid out at 400 by 400 px, which
 * makes it create both rows without any activity. Each row must show its reason text and the
 * checked or unchecked box drawable that matches the entity's flag. Tapping a row must hand
 * exactly that entity to the adapter's callback.
 */
package zwwl.business.replay

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zwwl.business.replay.reason.data.model.ReasonDetailsEntity
import zwwl.business.replay.reason.presentation.view.adapter.ReasonAdapter

@RunWith(RobolectricTestRunner::class)
class ReasonAdapterTest {
    @Test
    fun showsRowsWithCheckIconsAndReportsTap() {
        val context = RuntimeEnvironment.getApplication()
        val items = listOf(ReasonDetailsEntity("听不懂", true), ReasonDetailsEntity("太快了", false))
        val tapped = mutableListOf<ReasonDetailsEntity>()
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = ReasonAdapter(context, items) { tapped += it }
        // Without measure and layout no rows exist and childCount would be 0; the 400 px height
        // has to fit both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 400)

        assertEquals(2, list.childCount)
        val icons = listOf(R.drawable.check_box_yes, R.drawable.check_box_no)
        for (i in 0..1) {
            val row = list.getChildAt(i)
            assertEquals(items[i].reason_content, row.findViewById<TextView>(R.id.item_reason_tv).text.toString())
            // createdFromResId names the resource that the drawable was loaded from.
            assertEquals(icons[i], shadowOf(row.findViewById<ImageView>(R.id.item_reason_img).drawable).createdFromResId)
        }
        list.getChildAt(1).performClick()
        assertEquals(listOf(items[1]), tapped)
    }
}
