/*
 * A vertical, centred stack of an icon, a large amount text and a title. [item] exposes the three
 * child views and setters for them.
 */
package zwwl.business.mine.presentation.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One magic-space amount of the mine page: icon, amount and title, set through [item].
 */
class MagicViewContainer(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * This property initialiser runs before init, so the views already exist when init adds them.
     */
    val item = Item(ImageView(context), TextView(context), TextView(context))

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // setTextSize with a float is in sp, so the amount scales with the user's font setting.
        item.info.textSize = 20f
        addView(item.icon)
        addView(item.info)
        addView(item.title)
    }

    class Item(val icon: ImageView, val info: TextView, val title: TextView) {
        fun setInfoIcon(resId: Int) = icon.setImageResource(resId)

        fun setTitleStr(text: String) {
            title.text = text
        }

        fun setInfoStr(text: String) {
            info.text = text
        }
    }
}
