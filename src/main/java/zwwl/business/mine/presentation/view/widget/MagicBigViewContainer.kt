package zwwl.business.mine.presentation.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The magic-space entrance card of the mine page; its content comes from the layout.
 */
class MagicBigViewContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
