package zwwl.business.mine.presentation.view.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.component.XLogger
import com.component.upload.LogUploadCallback
import com.component.upload.LogUploadHelper
import com.alvobex.passportservicecontainer.StudentSessionManager

import component.event.Event
import component.event.EventDispatcher
import component.event.EventListener
import component.mtj.MtjAnalytics
import component.thread.ThreadTask
import component.toolkit.utils.App
import component.toolkit.utils.DensityUtils
import component.toolkit.utils.NetworkUtils
import component.toolkit.utils.SPUtils

import service.imageload.GlideManager
import service.interfaces.ServiceTransfer
import service.interfaces.zwwl.ZwwlServiceTransfer

import uniform.custom.activity.BaseFragment
import uniform.custom.data.OperationMessage
import uniform.custom.utils.ClickUtils
import uniform.custom.utils.NumberUtils
import uniform.custom.utils.StatusBarUtil
import uniform.custom.utils.ToastUtils2
import uniform.custom.utils.permission.PermissionChecker
import uniform.custom.utils.permission.PermissionListener
import uniform.custom.widget.ExitDialog
import uniform.custom.widget.LoadingDialog
import uniform.custom.widget.switchbutton.SwitchButton
import uniform.custom.widget.text.MarqueeTextView

import zwwl.business.mine.R
import zwwl.business.mine.cutstudent.presentation.view.contract.StudentCutView
import zwwl.business.mine.cutstudent.presentation.view.dialog.SwitchStuDialog
import zwwl.business.mine.data.model.SelectCourseConfig
import zwwl.business.mine.magicspace.presentation.presenter.MagicSpacePresenter
import zwwl.business.mine.magicspace.presentation.view.MagicSpaceInjection
import zwwl.business.mine.magicspace.presentation.view.contract.MagicSpaceView
import zwwl.business.mine.magicspace.data.model.MagicSpaceEntity
import zwwl.business.mine.presentation.view.record.RecordUrlProvider
import zwwl.business.mine.presentation.view.widget.MagicBigViewContainer
import zwwl.business.mine.presentation.view.widget.MagicViewContainer

class MineFragment : BaseFragment(), View.OnClickListener, LogUploadCallback, EventListener, PermissionListener, StudentCutView, MagicSpaceView {

    private val presenter: MagicSpacePresenter
    companion object {
        const val SHOW_SELECT_COURSE = "showSelectCourseKey"
    }

    init {
        val magicSpaceCase = MagicSpaceInjection.provideMagicSpaceCase()
        val useCaseHandler = com.alvobex.passportservicecontainer.Injection.provideUseCaseHandler()
        presenter = MagicSpacePresenter(magicSpaceCase, useCaseHandler, this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_mine_layout
    private val mContainer: View get() = rootView
    private val mContext: Context get() = activity

    private var uploadHelper: LogUploadHelper? = null
    private var uploadChecker: PermissionChecker? = null
    private var exitDialog: ExitDialog? = null
    private  var loadingDialog: LoadingDialog? = null
    private var avatarView: ImageView? = null
    private var userNameView: TextView? = null
    private var hidden = false

    private var operationMessage:OperationMessage? = null

    private var switchKeepEye: SwitchButton?= null
    override fun parseArguments(bundle: Bundle?) {
        super.parseArguments(bundle)
        EventDispatcher.getInstance().registerListener(393219, this)
        EventDispatcher.getInstance().registerListener(5242881, this)
        EventDispatcher.getInstance().registerListener(27, this)
        EventDispatcher.getInstance().registerListener(1111, this)
        mContainer.findViewById<View>(R.id.setting).setOnClickListener(this)
        mContainer.findViewById<View>(R.id.record).setOnClickListener(this)
        mContainer.findViewById<View>(R.id.cut_account).setOnClickListener(this)
        mContainer.findViewById<View>(R.id.feed_back).setOnClickListener(this)
        mContainer.findViewById<View>(R.id.my_log_report).setOnClickListener(this)
        avatarView = mContainer.findViewById(R.id.my_avatar)
        userNameView = mContainer.findViewById(R.id.user_name)
        switchKeepEye = mContainer.findViewById(R.id.sc_keep_eye)
        val layoutParams = mContainer.findViewById<LinearLayout>(R.id.my_avatar_layout)
             ?.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(mContext)
        mContainer.findViewById<LinearLayout>(R.id.my_avatar_layout).layoutParams = layoutParams
        mContainer.findViewById<LinearLayout>(R.id.my_avatar_layout)?.setPadding(0, DensityUtils.dp2px(32F), 0, 0)
        uploadHelper = LogUploadHelper(mContext, this, false)
        uploadChecker = PermissionChecker(activity)
        uploadChecker?.setPermissionListener(this)
        mContainer.findViewById<MagicViewContainer>(R.id.magic_money).item.setInfoIcon(R.drawable.ic_coin)
        mContainer.findViewById<MagicViewContainer>(R.id.magic_card).item.setInfoIcon(R.drawable.ic_card)
        mContainer.findViewById<MagicViewContainer>(R.id.magic_box).item.setInfoIcon(R.drawable.ic_box)
        mContainer.findViewById<MagicViewContainer>(R.id.magic_money).item.setTitleStr("我的魔币")
        mContainer.findViewById<MagicViewContainer>(R.id.magic_card).item.setTitleStr("我的魔卡")
        mContainer.findViewById<MagicViewContainer>(R.id.magic_box).item.setTitleStr("我的魔盒")

        if (StudentSessionManager.isLoggedIn() && StudentSessionManager.hasStudentJson()){
            showStudentInfoPanel()
        } else {
            showLoginPrompt()
        }

        dispatchLazyLoad()

        //设置开启眼睛护眼模式
        val  keepEye = SPUtils.getInstance("sp_setting_config").getBoolean("key_keep_eye", false)
        switchKeepEye?.setCheckedNoEvent(keepEye)
        StudentSessionManager.setKeepEye(keepEye)
        switchKeepEye?.setOnCheckedChangeListener { _, isChecked ->
            SPUtils.getInstance("sp_setting_config").putBoolean("key_keep_eye", isChecked)
            applyKeepEye(isChecked)
        }

        val showSelectCourse = (arguments?.getBoolean(SHOW_SELECT_COURSE, false)) ?: false
        if (showSelectCourse) {
            requireView().findViewById<LinearLayout>(R.id.course_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.liner_my_order).visibility =
                if (TextUtils.isEmpty(getOrderUrl())) View.GONE else View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.liner_shopping_cart).visibility =
                if (TextUtils.isEmpty(getShoppingCartUrl())) View.GONE else View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.liner_coupon).visibility =
                if (TextUtils.isEmpty(getCouponUrl())) View.GONE else View.VISIBLE

        } else {
            requireView().findViewById<LinearLayout>(R.id.course_layout).visibility = View.GONE
        }

        val showClassTimes = getShowClassTimes()
        if (showClassTimes != null && showClassTimes == 1){
            requireView().findViewById<LinearLayout>(R.id.liner_sequence).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.liner_sequence).visibility = View.GONE
        }

        arguments?.let {
            operationMessage = it.getSerializable("operation") as OperationMessage?
        }
    }

    private fun applyKeepEye(isChecked: Boolean) {
        StudentSessionManager.setKeepEye(isChecked)
        val keepEyeEvent = Event(1001, isChecked)
        EventDispatcher.getInstance().dispatch(keepEyeEvent)
    }

    override fun onResume() {
        super.onResume()
        refreshMessageCard()
        if (!hidden)refreshPageState()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.hidden = hidden
        if (hidden.not()) refreshPageState()

    }

    private fun refreshPageState() {
        if (StudentSessionManager.hasStudentJson()) {
            StudentSessionManager.fetchStudents(StudentSessionManager.getUserId(), 5242882)
            presenter.loadData()
        } else if(StudentSessionManager.isLoggedIn()){
            StudentSessionManager.fetchStudents(StudentSessionManager.getUserId(), 5242882, true)
        }
    }

    override fun initData() {
        super.initData()
        mContainer.findViewById<MagicViewContainer>(R.id.magic_money).setOnClickListener {
            openHybridUrl("magicCoin")
        }
        mContainer.findViewById<MagicViewContainer>(R.id.magic_card).setOnClickListener { openStudentInfo() }
        mContainer.findViewById<MagicViewContainer>(R.id.magic_box).setOnClickListener { openMagicPage() }
        requireView().findViewById<TextView>(R.id.tv_go_login).setOnClickListener(GoLoginClickListener)
        mContainer.findViewById<MagicBigViewContainer>(R.id.magic_space).setOnClickListener(MagicSpaceClickListener)
        mContainer.findViewById<LinearLayout>(R.id.my_avatar_layout).setOnClickListener { openEditStudent("editStudentInfo") }
        mContainer.findViewById<MagicViewContainer>(R.id.magic_money).item.setInfoIcon(R.drawable.ic_coin)
        mContainer.findViewById<MagicViewContainer>(R.id.magic_card).item.setInfoIcon(R.drawable.ic_card)
        mContainer.findViewById<MagicViewContainer>(R.id.magic_box).item.setInfoIcon(R.drawable.ic_box)
        mContainer.findViewById<MagicViewContainer>(R.id.magic_money).item.setTitleStr("我的魔币")
        mContainer.findViewById<MagicViewContainer>(R.id.magic_money).item.setInfoStr("--")
        mContainer.findViewById<MagicViewContainer>(R.id.magic_card).item.setTitleStr("我的魔卡")
        mContainer.findViewById<MagicViewContainer>(R.id.magic_card).item.setInfoStr("--")
        mContainer.findViewById<MagicViewContainer>(R.id.magic_box).item.setTitleStr("我的魔盒")
        mContainer.findViewById<MagicViewContainer>(R.id.magic_box).item.setInfoStr("--")

        requireView().findViewById<LinearLayout>(R.id.liner_my_order).setOnClickListener {
            ARouter.getInstance().build("/webview/hybrid")
                .withString("title", "我的订单").withString("url", getOrderUrl()).withInt("check_login", 1)
                .navigation()
        }

        requireView().findViewById<LinearLayout>(R.id.liner_shopping_cart).setOnClickListener {
            ARouter.getInstance().build("/webview/hybrid")
                .withString("title", "购物车").withString("url", getShoppingCartUrl()).withInt("check_login", 1)
                .navigation()
        }

        requireView().findViewById<LinearLayout>(R.id.liner_coupon).setOnClickListener {
            ARouter.getInstance().build("/webview/hybrid")
                .withString("title", "优惠券").withString("url", getCouponUrl()).withInt("check_login", 1)
                .navigation()
        }

        requireView().findViewById<LinearLayout>(R.id.liner_sequence).setOnClickListener {
            MtjAnalytics.trackEvent(activity,"RE501-点击我的课次按钮","我的课次")
            ARouter.getInstance().build("/webview/hybrid")
                .withString("title", "我的课次").withString("url", getClassTimesUrl()).withInt("check_login", 1)
                .navigation()
        }

        requireView().findViewById<RelativeLayout>(R.id.my_message).setOnClickListener {

            MtjAnalytics.trackEvent(activity,"RE202-点击文字链","活动-文字链接")
            StudentSessionManager.setHasMessage(true)
            refreshMessageCard()
            ServiceTransfer.`$`().router
                .route(
                    App.getInstance().app,
                    operationMessage?.link_url
                )
        }
    }

    private fun refreshMessageCard(){
        var  showMessage = StudentSessionManager.isShowOperationMessage()
        var hasMessage = StudentSessionManager.isHasMessage()
        if (showMessage){
            requireView().findViewById<MarqueeTextView>(R.id.mtv_activity_name).text = operationMessage?.activity_name
            requireView().findViewById<CardView>(R.id.cv_message).visibility = View.VISIBLE
            if (hasMessage){
                requireView().findViewById<View>(R.id.red_view).visibility = View.GONE
            }else{
                requireView().findViewById<View>(R.id.red_view).visibility = View.VISIBLE
            }
        }else{
            requireView().findViewById<CardView>(R.id.cv_message).visibility = View.GONE
        }

    }

    private fun openMagicPage() {
        if (!StudentSessionManager.hasStudentJson()) {
            StudentSessionManager.login(true, 5242882)
            return
        }
        val PARAM_TOKEN = "?token="
        val PARAM_STUDENT_ID = "&studentId="
        val PARAM_USER_ID = "&userId="
        // the token is sent without its "Bearer" prefix
        val jumpUrl =
            "https://magic.example/card/MagicCity" + PARAM_TOKEN + StudentSessionManager.getToken().replace("Bearer", "").trim() +
                    PARAM_STUDENT_ID + StudentSessionManager.getUserId() + PARAM_USER_ID +StudentSessionManager.getUserUid() + "&jump_type=2"
        ARouter.getInstance().build("/webview/normal").withString("url", jumpUrl).navigation()
    }

    private fun openStudentInfo() {
        if (!StudentSessionManager.hasStudentJson()) {
            StudentSessionManager.login(true, 5242882)
            return
        }
        val PARAM_TOKEN = "?token="
        val PARAM_STUDENT_ID = "&studentId="
        val PARAM_USER_ID = "&userId="
        val jumpUrl =
            "https://magic.example/card/my_info$PARAM_TOKEN${
                StudentSessionManager.getToken().replace("Bearer", "").trim()
            }$PARAM_STUDENT_ID${
                StudentSessionManager.getUserId()
            }$PARAM_USER_ID${StudentSessionManager.getUserUid()}"
        ARouter.getInstance().build("/webview/normal").withString("url", jumpUrl).navigation()
    }

    private fun openHybridUrl(url: String) {
        if (NetworkUtils.isNetworkUnavailable()) {
            return
        }
        val webViewUrl = ServiceTransfer.`$`().baseApi.buildH5Url(url)
        ARouter.getInstance().build("/webview/hybrid").withString("url", webViewUrl).withInt("check_login", 1).navigation()
    }

    private fun openEditStudent(url: String) {
        if (NetworkUtils.isNetworkUnavailable()) {
            return
        }
        if(StudentSessionManager.hasStudentJson()){
            val webViewUrl = ServiceTransfer.`$`().baseApi.buildH5Url(url)
            ARouter.getInstance().build("/mine/editStudent").withString("url", webViewUrl).withInt("check_login", 1).navigation()
        }else {
            StudentSessionManager.login(true, 5242882)
        }

    }

    private fun getOrderUrl(): String? {
        val selectCourseConfig = loadCourseConfig()
        return selectCourseConfig?.order_url
    }
    private fun getCouponUrl(): String? {
        val selectCourseConfig = loadCourseConfig()
        return selectCourseConfig?.coupon_url
    }
    private fun getShoppingCartUrl(): String? {
        val selectCourseConfig =loadCourseConfig()
        return selectCourseConfig?.shopping_cart_url
    }

    private fun getClassTimesUrl(): String? {
        val selectCourseConfig =loadCourseConfig()
        return selectCourseConfig?.class_times_url
    }

    private fun getShowClassTimes(): Int?  {
        val selectCourseConfig =loadCourseConfig()
        return selectCourseConfig?.show_class_times
    }
    private fun loadCourseConfig(): SelectCourseConfig? {
        val iconfig = ZwwlServiceTransfer.`$`().getiConfig()
        var selectCourseConfig: SelectCourseConfig? = null
        if (iconfig != null) {
            selectCourseConfig = try {
                JSON.parseObject(
                    iconfig.getConfig("eduhd_android_sydetra_course_config"),
                    SelectCourseConfig::class.java
                )
            } catch (e: Exception) {
                XLogger.error(SelectCourseConfig::class.java.simpleName, "$e")
                null
            }
        }
        return  selectCourseConfig
    }

     fun dispatchLazyLoad() {
        ThreadTask.start().submit(Runnable {
            //初始化用户信息
            if (StudentSessionManager.isLoggedIn()) {
                var icon = StudentSessionManager.getUserIcon()
                if (TextUtils.isEmpty(icon)) {
                    avatarView?.setImageResource(R.drawable.my_default_avatar)
                } else {
                    GlideManager.getInstance().loadRoundImage(
                        icon,
                        0, avatarView
                    )
                }
            }
            userNameView?.text = StudentSessionManager.getStudentName()

            val holder = StudentSessionManager.getStudentMsgHolder()
            var  stuInfo = StringBuilder()
            stuInfo.append(holder?.student?.city?.trim()?:"")
            stuInfo.append(" | ")
            stuInfo.append(holder?.student?.grade?.trim()?:"")
            mContainer.findViewById<TextView>(R.id.tv_stu_info)?.text = stuInfo.toString()
        }).onMainThread().execute(500)
    }


    override fun refreshStudentInfo() {
        dispatchLazyLoad()
    }

    override fun showMagicSpace(entity: MagicSpaceEntity?) {
        entity?.let {
            val coinAmount = NumberUtils.formatAmount(it.coin_amount.toString())
            val cardAmount = it.card_amount.toString()
            val boxAmount = it.box_amount.toString()
            mContainer.findViewById<MagicViewContainer>(R.id.magic_money).item.setInfoStr(coinAmount)
            mContainer.findViewById<MagicViewContainer>(R.id.magic_card).item.setInfoStr(cardAmount)
            mContainer.findViewById<MagicViewContainer>(R.id.magic_box).item.setInfoStr(boxAmount)
        }
    }

    private fun showUploadLogDialog() {
        if (NetworkUtils.isNetworkUnavailable()) {
            return
        }

        if (exitDialog == null) {
            exitDialog = ExitDialog(activity)
            exitDialog?.setOnItemClickListener(object : ExitDialog.OnItemClickListener{
                override fun onCancel(dismiss: Boolean) {
                    exitDialog?.dismiss()
                }

                override fun onConfirm() {
                    if (uploadChecker?.isGranted()!!) {
                        XLogger.setWritable(false)
                        uploadHelper?.upload(StudentSessionManager.getToken(), ServiceTransfer.`$`().baseApi.getCommonParamsMap())
                    }
                }
            })
        }
        exitDialog?.let {
            it.setContentText("确定要上传日志么?")
            it.setCancelText("取消")
            it.setConfirmText("上传")
            it.setOutsideCancelable(false)
            it.show()
        }
    }

    override fun onClick(v: View) {
        if (ClickUtils.isFastClick()) {
            return
        }
        when {
            v.id == R.id.setting -> {
                if (NetworkUtils.isNetworkUnavailable()) {
                    return
                }
                ARouter.getInstance().build("/mine/setting").navigation()
            }
            v.id == R.id.cut_account -> {
                if (NetworkUtils.isNetworkUnavailable()) {
                    return
                }
                if (StudentSessionManager.isLoggedIn()){
                    if (StudentSessionManager.hasStudentJson()) {
                        SwitchStuDialog(mContext).show()
                    }else{
                        StudentSessionManager.queryStudents(5242882)
                    }
                } else {
                    StudentSessionManager.login(true, 5242882)
                }
            }
            v.id == R.id.feed_back -> {
                if (NetworkUtils.isNetworkUnavailable()) {
                    return
                }
                //意见反馈
                val PRODUCT_ID_COURSE = 10026
                com.alvobex.app.FeedbackManager.getInstance().openFeedback(ServiceTransfer.`$`().passport.token, "https://kefu.example/h5/serve?product_line=$PRODUCT_ID_COURSE")
            }
            v.id == R.id.my_log_report -> {
                if (NetworkUtils.isNetworkUnavailable()) {
                    return
                }
                //上传日志
                showUploadLogDialog()
            }
            v.id == R.id.record -> {
                if (!NetworkUtils.isNetworkUnavailable()) {
                    ARouter.getInstance().build("/webview/hybrid")
                        .withString("url", RecordUrlProvider.getUrl()).navigation()
                }
            }
        }
    }

    override fun onDestroy() {
        EventDispatcher.getInstance().unregisterListener(393219, this)
        EventDispatcher.getInstance().unregisterListener(5242881, this)
        EventDispatcher.getInstance().unregisterListener(27, this)
        EventDispatcher.getInstance().unregisterListener(1111, this)
        super.onDestroy()
    }

    override fun onEvent(event: Event<*>) {
        when (event.code) {
            393219 -> {
                showStudentInfoPanel()
                presenter.loadData()
            }
            5242881 -> showLoginPrompt()
            1111 -> {
                operationMessage = event.data as OperationMessage?
                refreshMessageCard()
            }
        }
    }

    private fun showStudentInfoPanel() {
        dispatchLazyLoad()
        requireView().findViewById<RelativeLayout>(R.id.layout_studentmsg_go).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.layout_student_msg).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_go_login).visibility = View.GONE

    }


    private fun showLoginPrompt() {
        requireView().findViewById<RelativeLayout>(R.id.layout_studentmsg_go).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layout_student_msg).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_go_login).visibility = View.VISIBLE

        mContainer.findViewById<MagicViewContainer>(R.id.magic_money).item.setInfoStr("--")
        mContainer.findViewById<MagicViewContainer>(R.id.magic_card).item.setInfoStr("--")
        mContainer.findViewById<MagicViewContainer>(R.id.magic_box).item.setInfoStr("--")
        //初始化用户信息
        avatarView?.setImageResource(R.drawable.my_default_avatar)
        userNameView?.text = ""
        //            人大附中 | 小学一年级
        mContainer.findViewById<TextView>(R.id.tv_stu_info)?.text = ""
    }



    /**
     * 上传日志
     */
    override fun onGranted() {
        uploadHelper?.upload(StudentSessionManager.getToken(), ServiceTransfer.`$`().baseApi.getCommonParamsMap())
    }

    override fun onDenied() {
    }

    override fun showLoading(show: Boolean) {
        val activity = activity
        if (activity != null && activity.isFinishing.not() && activity.isDestroyed.not()) {
            if (show && loadingDialog == null) {
                loadingDialog = createLoadingDialog(activity, true, "日志上传中")
            }
            if (show) {
                loadingDialog?.show()
            } else if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog?.dismiss()
            }
        }
    }

    override fun showToast(content: String) {
        val activity = activity
        if (activity != null && activity.isFinishing.not() && activity.isDestroyed.not()) {
            ToastUtils2.showText(content)
        }
    }

    override fun onStudentCutDismissed() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
