/*
 * Shows the feedback screen: the header title comes from a string resource, its back view finishes
 * the activity, and the description text gets the phone number colored and tappable so that a tap
 * opens the dialer. Views are fetched through findCachedView, which memoizes findViewById per id,
 * so setupFeedbackText needs the layout from getContentLayout to be in place first.
 */
package zwwl.business.mine.presentation.view.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import java.util.HashMap

import uniform.custom.activity.BaseAppCompatActivity
import uniform.custom.utils.permission.BasePermissionRequester
import uniform.custom.widget.CustomHeaderView

import zwwl.business.mine.R

class FeedBackActivity:BaseAppCompatActivity<BasePermissionRequester>(){

    override fun getContentLayout(): Any {
        return R.layout.activity_feed_back
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        (findCachedView(R.id.custom_header_view) as CustomHeaderView?)?.titleView?.text = resources.getString(R.string.setting_feed_back)

        setupFeedbackText()

    }

    override fun initData() {
        super.initData()
        (findCachedView(R.id.custom_header_view) as CustomHeaderView?)?.backView?.setOnClickListener (object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }



    /**
     * Both spans cover offsets 31 to 44 (end exclusive), 13 characters ending with the phone
     * number, so any change to the text before the number means moving both ranges.
     */
    fun setupFeedbackText(){
        var contentStr =
            "       如果您对我们的产品有什么宝贵的意见和建议，请拨打 400-000-0000 来向我们反馈 ， 感谢您的支持和理解！"
        var ss = SpannableString(contentStr)
        //set color and clickeable
        ss.setSpan(ForegroundColorSpan(Color.parseColor("#6159A0"))
            , 31,44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(object : ClickableSpan(){
            override fun onClick(widget: View) {

                try {
                    //    ACTION_CALL 直接拨打电话 需要 call permission ,dial无需
                    val intent =  Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"))
                    // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task rather than on this
                    // activity's back stack.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }catch ( e: Exception){
                    // 无法打开拨号页面时忽略
                }
            }
            // The superclass is not called, so the default link color is not applied; the
            // underline is removed and the same purple as the ForegroundColorSpan is set, so the
            // number keeps one color.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.setColor(Color.parseColor("#6159A0"))
            }
        },31,44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        (findCachedView(R.id.tv_feed_des) as TextView).text = ss
        (findCachedView(R.id.tv_feed_des) as TextView).highlightColor = Color.TRANSPARENT
        (findCachedView(R.id.tv_feed_des) as TextView).movementMethod = LinkMovementMethod.getInstance()

    }
    private var cachedViews: HashMap<Int, View?>? = null

    /**
     * A lookup that finds nothing stores null, and since get then returns null again, the next
     * call retries findViewById instead of trusting the cache.
     */
    fun findCachedView(i: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap<Int, View?>()
        }

        var view = cachedViews!!.get(i)
        if (view == null) {
            view = findViewById(i)
            cachedViews!!.put(i, view)
        }
        return view

    }

}
