package zwwl.business.mine.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter

import component.event.Event
import component.event.EventDispatcher
import component.event.EventListener
import component.toolkit.utils.ToastUtils

import java.util.HashMap

import service.interfaces.ServiceTransfer

import uniform.custom.activity.BaseAppCompatActivity
import uniform.custom.utils.CacheUtils
import uniform.custom.utils.ClickUtils
import uniform.custom.utils.permission.BasePermissionRequester
import uniform.custom.widget.CustomHeaderView
import uniform.custom.widget.ExitDialog

import com.alvobex.passportservicecontainer.StudentSessionManager

import zwwl.business.mine.R

class SettingActivity: BaseAppCompatActivity<BasePermissionRequester>(), View.OnClickListener, EventListener {
    private var headerView: CustomHeaderView? = null
    private var modifyPhoneLayout: RelativeLayout? = null
    private var modifyPasswordLayout: RelativeLayout? = null
    private lateinit var flCancelAccount: RelativeLayout
    private var logoutText: TextView? = null
    private var exitDialog: ExitDialog? = null

    override fun getContentLayout(): Any {
        ARouter.getInstance().inject(this)
        return R.layout.activity_setting
    }
    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        EventDispatcher.getInstance().registerListener(5242880,this)
        EventDispatcher.getInstance().registerListener(5242881,this)
        headerView = findViewById(R.id.custom_header_view)
        headerView?.titleView?.setText(resources.getString(R.string.str_setting))

        modifyPhoneLayout = findViewById(R.id.fl_modify_phone)
        modifyPasswordLayout = findViewById(R.id.fl_modify_password)

        logoutText = findViewById(R.id.tv_logout)

        flCancelAccount = findViewById(R.id.fl_cancel_account)

        exitDialog = ExitDialog(this)

        exitDialog!!.setOnItemClickListener(object : ExitDialog.OnItemClickListener {
            override fun onConfirm() {
                StudentSessionManager.clearPassportSession()
                finish()
            }

            override fun onCancel(dismissed: Boolean) {

            }
        })

        var userPhone = StudentSessionManager.getUserTel()
        if (userPhone != null) {
            (findCachedView(R.id.tv_tel_num) as TextView?)?.text = userPhone
        }
        if(StudentSessionManager.isLoggedIn()){
            showLoggedInState()
        }else{
            showLoggedOutState()
        }
    }

    override fun initData() {
        headerView!!.backView.setOnClickListener(this)
        modifyPhoneLayout!!.setOnClickListener(this)
        modifyPasswordLayout!!.setOnClickListener(this)
        logoutText!!.setOnClickListener(this)
        (findCachedView(R.id.my_abount) as RelativeLayout).setOnClickListener(this)
        (findCachedView(R.id.jump_score) as RelativeLayout).setOnClickListener(this)
        flCancelAccount.setOnClickListener(this)
        (findCachedView(R.id.fl_feed_back) as RelativeLayout).setOnClickListener(FeedBackClickListener)
        (findCachedView(R.id.rl_clean) as RelativeLayout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (ClickUtils.isFastClick()) {
                    return
                }
                CacheUtils.clearAllCache(this@SettingActivity)
                CacheUtils.deleteDir(getExternalFilesDir(null))
                ToastUtils.showToast(this@SettingActivity,"缓存清理完毕")
            }

        })
    }



    override fun onClick(v: View) {
        if(v === headerView!!.backView) {
            finish()
        }else if (v.id == R.id.my_abount){
            if (ClickUtils.isFastClick()) {
            return
            }
            ARouter.getInstance().build("/mine/abount").navigation()
        }else if(v.id == R.id.jump_score){
            openMarket(this)
        }else if(v === modifyPhoneLayout) {
            if(ClickUtils.isFastClick(500) || !StudentSessionManager.isLoggedIn()) return
            StudentSessionManager.modifyPhone(true, 5242882)
        }else if(v === modifyPasswordLayout){
            if(ClickUtils.isFastClick(500) || !StudentSessionManager.isLoggedIn()) return
            StudentSessionManager.modifyPassword(false, 5242882)
        }else if (v === logoutText){
            if (StudentSessionManager.isLoggedIn()) {
                showExitDialog()
            } else {
                StudentSessionManager.login(true, 5242882)
            }
        } else if ( v == flCancelAccount){
            var url = ServiceTransfer.`$`().baseApi.buildH5Url("cancellation")
            ARouter.getInstance().build("/webview/normal").withString("url", url).navigation()
        }
    }

    private fun showExitDialog(){
        if (exitDialog != null) {
            exitDialog!!.setContentText("确定退出登录?")
            exitDialog!!.setCancelText("取消")
            exitDialog!!.setConfirmText("确认")
            exitDialog!!.setSingleButton(false)

        } else {
            exitDialog = ExitDialog(this)
            exitDialog!!.setContentText("确定退出登录?")
            exitDialog!!.setCancelText("取消")
            exitDialog!!.setConfirmText("确认")
            exitDialog!!.setSingleButton(false)

        }
        exitDialog!!.show()

    }
    private fun openMarket(context: Context) {

        val mAddress = "market://details?id=" + context.packageName
        val marketIntent = Intent("android.intent.action.VIEW")
        marketIntent.data = Uri.parse(mAddress)

        if (marketIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(marketIntent)
        } else {
            ToastUtils.showToast(this, "当前应用还没有上传应用市场")
        }


    }

    private object FeedBackClickListener : View.OnClickListener{
        override fun onClick(v: View?) {

            ARouter.getInstance().build("/mine/feedBack").navigation()


        }
    }
    private fun showLoggedInState() {
        modifyPhoneLayout?.visibility = View.VISIBLE
        modifyPasswordLayout?.visibility = View.VISIBLE
        (findCachedView(R.id.fl_cancel_account) as RelativeLayout?)?.visibility = View.VISIBLE
        logoutText?.text = "退出登录"
    }

    /**
     * 设置未登录状态的UI
     */
    private fun showLoggedOutState() {
        modifyPhoneLayout?.visibility = View.GONE
        modifyPasswordLayout?.visibility = View.GONE
        (findCachedView(R.id.fl_cancel_account) as RelativeLayout?)?.visibility = View.GONE
        logoutText?.text = "立即登录"
    }

    override fun onEvent(e: Event<*>?) {
        when(e?.code){
            5242880 ->{
                // 登录成功
                showLoggedInState()
            }
            5242881 ->{
                // 退出登录成功
                showLoggedOutState()
            }
        }
    }
    private var cachedViews: HashMap<Int, View?>? = null

    override fun onDestroy() {
        super.onDestroy()
        EventDispatcher.getInstance().unregisterListener(5242880,this)
        EventDispatcher.getInstance().unregisterListener(5242881,this)
    }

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

    override fun isSlideEnabled(): Boolean {
        return true
    }

}
