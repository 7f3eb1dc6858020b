package zwwl.business.mine.presentation.view.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import business.interfaces.BusinessTransfer
import business.interfaces.IAppUpdateManager

import com.alibaba.android.arouter.launcher.ARouter

import component.toolkit.utils.AppUtils
import component.toolkit.utils.ToastUtils

import java.util.HashMap

import service.interfaces.ServiceTransfer

import uniform.custom.activity.BaseAppCompatActivity
import uniform.custom.utils.permission.BasePermissionRequester
import uniform.custom.widget.CustomHeaderView

import zwwl.business.mine.R
import zwwl.business.mine.cutstudent.presentation.view.dialog.CutStudentDialog
import zwwl.business.mine.presentation.view.bitmap.BitmapHelper

/**
 * 关于界面
 */
class AboutActivity : BaseAppCompatActivity<BasePermissionRequester>(), View.OnClickListener {

    private var headerView: CustomHeaderView? = null
    private var enterSignText: TextView? = null
    private var versionText: TextView? = null
    private var updateButton: Button? = null
    private var appNameText: TextView? = null
    private lateinit var devDialog: CutStudentDialog
    private var backgroundBitmap: Bitmap? = null 
    private var cachedViews: HashMap<Int, View?>? = null

    override fun getContentLayout()= R.layout.activity_abount

    /**
     * 设置标题
     * 填充协议文本
     */
    override fun handleIntent(intent: Intent){

        //初始化arouter依赖
        ARouter.getInstance().inject(this)

        super.handleIntent(intent)

        headerView = findViewById(R.id.custom_header_view)
        headerView?.titleView?.text = "关于"
        enterSignText = findViewById(R.id.enter_sign)
        // 获取版本名
        val version = AppUtils.getAppVersionName()  
        versionText = findViewById(R.id.tv_version)
        versionText?.text = "V$version"
        updateButton = findViewById(R.id.tv_update_version)
        appNameText = findViewById(R.id.tv_appName)

        // 页面销毁时释放 Bitmap
        backgroundBitmap =
            BitmapHelper().decodeBitmap(this@AboutActivity.resources, R.drawable.mine_bg, 192, 128)
        (findCachedView(R.id.alpha_bg) as ImageView?)?.setImageBitmap(backgroundBitmap)

        setupAgreementText()
    }

    override fun initData() {
        //点击事件
        headerView!!.backView.setOnClickListener(this)
        updateButton!!.setOnClickListener(this)
        versionText!!.setOnClickListener(this)

    }
    private var updateClickTimes = LongArray(5)//点击检查新版本的操作
    private var versionClickTimes = LongArray(4)//点击版本号的操作

    private fun setupAgreementText() {
        val myAgree = this.getString(R.string.str_my_agree)
        var spannableString = SpannableString(myAgree)

        spannableString.setSpan(PrivacyAgreementSpan(), 17, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#6D51AC")), 17, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(UserAgreementSpan(), 24, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#6D51AC")), 24, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        enterSignText!!.text = spannableString
        enterSignText!!.highlightColor = Color.TRANSPARENT
        enterSignText!!.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun isSlideEnabled(): Boolean {
        return true
    }

    override fun onClick(v: View) {

        if(v === headerView!!.backView){//返回

            finish()

        }else if(v == updateButton){
            //检查更新
            BusinessTransfer.`$`().update.checkUpdate(UpdateCheckCallback)

            // 检查补丁
            BusinessTransfer.`$`().hotfixBusiness.checkNeedHotfix()

            System.arraycopy(updateClickTimes, 1, updateClickTimes, 0, updateClickTimes.size - 1)//点击每一次，数组向左移动一位
            updateClickTimes[updateClickTimes.size - 1] = SystemClock.uptimeMillis()

            if(updateClickTimes[0] >= (updateClickTimes[updateClickTimes.size -1] - 1000)) {
                if(!this::devDialog.isInitialized) devDialog = CutStudentDialog(this)
                devDialog.setDevMode(false)
                devDialog.show()
            }

        }else if(v == versionText){
            //连续快速点击版本号弹出对话框
            System.arraycopy(versionClickTimes, 1, versionClickTimes, 0, versionClickTimes.size - 1)//点击每一次，数组向左移动一位
            versionClickTimes[versionClickTimes.size - 1] = SystemClock.uptimeMillis()
            if(versionClickTimes[0] >= (versionClickTimes[versionClickTimes.size -1] - 1000)) {
                if(!this::devDialog.isInitialized) devDialog = CutStudentDialog(this)
                devDialog.setDevMode(true)
                devDialog.show()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        BitmapHelper().release(findCachedView(R.id.alpha_bg) as ImageView?)


        backgroundBitmap?.recycle()
    }

    fun findCachedView(i: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap()
        }

        var view = cachedViews!!.get(i)
        if (view == null) {
            view = findViewById(i)
            cachedViews!!.put(i, view)
        }
        return view

    }

    private class PrivacyAgreementSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            //隐私协议h5
            var url = ServiceTransfer.`$`().baseApi.buildH5Url("agreementContentHD")
            ARouter.getInstance().build("/privacy/agreement").withString("url", url).navigation()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    private class UserAgreementSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            //用户协议h5
            val url = ServiceTransfer.`$`().baseApi.buildH5Url("agreement")
            ARouter.getInstance().build("/privacy/agreement").withString("url", url).navigation()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /** An update is offered by the update presenter; here only "no update" is told. */
    private object UpdateCheckCallback : IAppUpdateManager.UpdateManagerCallBack {
        override fun updateCallBack(hasUpdate: Boolean, isForce: Boolean) {
            if (!hasUpdate) ToastUtils.showToast("当前已是最新版本")
        }
    }
}
