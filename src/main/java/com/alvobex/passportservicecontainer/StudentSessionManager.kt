package com.alvobex.passportservicecontainer

import android.app.Application
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.alvobex.passport.PassportClient
import com.alvobex.passport.PassportInit
import com.alvobex.passportservicecontainer.config.IdentifyConfig
import com.alvobex.passportservicecontainer.data.repository.StudentRepository
import com.alvobex.passportservicecontainer.data.model.StudentMsgDetailEntity
import com.alvobex.passportservicecontainer.data.model.StudentMsgHolderEntity
import component.event.Event
import component.event.EventDispatcher
import component.event.EventListener
import component.toolkit.utils.LogUtils
import component.toolkit.utils.SPUtils
import service.interfaces.ServiceTransfer
import service.passport.PassportManager

/**
 * 学生信息管理类
 */
object StudentSessionManager : EventListener {

    fun init(app: Application) {
        PassportInit.init(app,
            false,
            "10026",
            "YOUR_PROJECT_KEY")
        PassportClient.getInstance().ignoreImageCodeCount =
            IdentifyConfig.getIgnoreImageCodeCount()
        // 设置服务器地址
        PassportInit.setBaseUrls(
            "https://passport.app.example/",
            "https://passport.dev.app.example/")
        val list = ArrayList<String>()
        list.add("010-00000000")
        list.add("010-00000001")
        PassportManager.getInstance().setServiceTelList(list)
        PassportManager.getInstance()
            .setThemeColors(ContextCompat.getColor(app, R.color.color_6059a0),
                ContextCompat.getColor(app, R.color.color_6d51ac))
        PassportManager.getInstance().setAgreementTitle("\u793a\u4f8bHD\u7528\u6237\u534f\u8bae")
        PassportManager.getInstance().setAgreementTitleSize(35)
        PassportManager.getInstance()
            .setAgreementColor(ContextCompat.getColor(app, R.color.color_FF635D7B))
        //自定义登录协议
        val agreementContentUrl: String = ServiceTransfer.`$`().getBaseApi()
            .buildH5Url("agreementContentHD")
        PassportManager.getInstance().setAgreementUrl(agreementContentUrl)
        PassportManager.getInstance().setShowAgreement(false)
        PassportManager.getInstance().setAgreementRequired(false)
        // 监听学生登录、退出事件
        EventDispatcher.getInstance()
            .registerListener(5242880, this)
        EventDispatcher.getInstance()
            .registerListener(5242881, this)
    }

    /**
     * 学生是否已授权
     */
    fun isLoggedIn(): Boolean {
        return PassportManager.getInstance().isLoggedIn
    }

    /**
     * 获取当前学生ID，已登录但无缓存时重新拉取
     */
    fun getUserId(): String {
            var userId = SPUtils.getInstance("zgxt_sp_common_config")
                .getString("user_id", "")
            if (isLoggedIn() && TextUtils.isEmpty(userId)) {
                fetchStudents(userId, -1, false)
            }
            return userId

    }

    /**
     * 是否有studentJson缓存
     */
    fun hasStudentJson(): Boolean
        = !TextUtils.isEmpty(
            SPUtils.getInstance("zgxt_sp_common_config")
                .getString("user_json", "")
        )

    fun getPassportUserName(): String {
        return PassportManager.getInstance().userName
    }

    /**
     * 保存学生信息
     */
    private fun saveStudentMsg(holderEntity: StudentMsgHolderEntity) {
        if (null != holderEntity.student) {
            SPUtils.getInstance("zgxt_sp_common_config")
                .put("user_json", JSON.toJSONString(holderEntity))
            val student: StudentMsgDetailEntity = holderEntity.student
            SPUtils.getInstance("zgxt_sp_common_config")
                .put("user_id", student.id)
            SPUtils.getInstance("zgxt_sp_common_config")
                .put("user_name", student.name)
            SPUtils.getInstance("zgxt_sp_common_config")
                .put("user_icon", student.pic)
            SPUtils.getInstance("zgxt_sp_common_config")
                .put("water_mark_url", student.watermark_url)
        }
        SPUtils.getInstance("zgxt_sp_common_config").put("user_json", JSON.toJSONString(holderEntity)
        )
    }

    /**
     * 获取运营消息ID
     */
    fun getOperationMessageId(): String {
        return SPUtils.getInstance("zgxt_sp_common_config")
            .getString("operation_message_id", "")
    }

    /**
     * 是否有运营消息
     */
    fun isHasMessage(): Boolean {
        return SPUtils.getInstance("zgxt_sp_common_config")
            .getBoolean(getUserId() + getOperationMessageId() + "is_has_message", false)
    }

    /**
     * 是否有我的消息
     */
    fun isHasMyMessage(): Boolean {
        return SPUtils.getInstance("zgxt_sp_common_config")
            .getBoolean(getUserId() + getOperationMessageId() + "is_has_my_message", false)
    }

    fun setHasMyMessage(isHasMyMessage: Boolean) {
        SPUtils.getInstance("zgxt_sp_common_config").putBoolean(
            getUserId()
                    + getOperationMessageId()
                    + "is_has_my_message",
            isHasMyMessage
        )
    }

    fun setHasMessage(isHasMessage: Boolean) {
        SPUtils.getInstance("zgxt_sp_common_config").putBoolean(
            getUserId()
                    + getOperationMessageId()
                    + "is_has_message",
            isHasMessage
        )
    }

    /**
     * 是否彈出運營消息
     */
    fun isShowOperationMessage(): Boolean {
        return SPUtils.getInstance("zgxt_sp_common_config").getBoolean(
            getUserId() + getOperationMessageId()
                    + "is_show_operation_message", false
        )
    }

    fun setShowOperationMessage(isShow: Boolean) {
        SPUtils.getInstance("zgxt_sp_common_config").putBoolean(
            getUserId() + getOperationMessageId()
                    + "is_show_operation_message", isShow
        )
    }

    /**
     * 清空学生信息
     */
    fun clearStudentInfo() {
        SPUtils.getInstance("zgxt_sp_common_config").put("user_id", "")
        SPUtils.getInstance("zgxt_sp_common_config").put("user_name", "")
        SPUtils.getInstance("zgxt_sp_common_config").put("user_icon", "")
        SPUtils.getInstance("zgxt_sp_common_config")
            .put("water_mark_url", "")
        SPUtils.getInstance("zgxt_sp_common_config").put("user_json", "")
    }

    /**
     * 登录
     */
    fun login(isSetPassport: Boolean, pageTag: Int) {
        PassportManager.getInstance().login(isSetPassport, pageTag)
    }

    /**
     * 获取studentHolder，解析失败返回null
     */
    fun getStudentMsgHolder(): StudentMsgHolderEntity? {
        val studentJson = userJson
        if (TextUtils.isEmpty(studentJson)) return null
        return try {
            JSON.parseObject(studentJson, StudentMsgHolderEntity::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 获取studentJson
     */
    val userJson: String
        get() = SPUtils.getInstance("zgxt_sp_common_config")
            .getString("user_json", "")

    /**
     * 获取绑定的学生数量
     *
     * @return count
     */
    fun getStudentCount(): Int {
        val holderEntity: StudentMsgHolderEntity? = getStudentMsgHolder()
        if (null != holderEntity?.students) {
            return holderEntity.students!!.size
        }
        return 0
    }

    /**
     * 获取用户头像
     */
    fun getUserIcon(): String
        = SPUtils.getInstance("zgxt_sp_common_config")
            .getString("user_icon", "")

    /**
     * 获取用户名称
     */
    fun getStudentName(): String
        = SPUtils.getInstance("zgxt_sp_common_config")
            .getString("user_name", "")

    fun queryStudents(pageTag: Any) {
        fetchStudents(getUserId(), pageTag)
    }

    fun fetchStudents(userId: String, pageTag: Any, notifyPages: Boolean = true) {
        StudentRepository.getInstance().fetchStudents(userId, StudentCallback(notifyPages, pageTag))
    }

    /**
     * Saves the fetched pupils; with notifyPages the pages hear of them (event 393219, data the
     * page tag). A failed fetch keeps what was saved before.
     */
    class StudentCallback(private val notifyPages: Boolean, private val pageTag: Any?) : StudentRepository.Callback {
        override fun onSuccess(holder: StudentMsgHolderEntity) {
            StudentSessionManager.saveStudentMsg(holder)
            if (notifyPages) EventDispatcher.getInstance().dispatch(Event(393219, pageTag))
        }

        override fun onFail(message: String) {
            LogUtils.e("StudentSessionManager", "students not fetched: $message")
        }
    }

    fun getToken(): String {
            val token = PassportManager.getInstance().token
            return if ("Bearer " == token) "" else token
        }

    fun logout() {
        clearStudentInfo()
        PassportManager.getInstance().logout()
    }

    fun setKeepEye(enable: Boolean) {
        PassportManager.getInstance().setKeepEye(enable)
    }

    fun modifyPhone(isShowDialog: Boolean, pageTag: Int) {
        PassportManager.getInstance().modifyPhone(isShowDialog, pageTag)
    }

    fun modifyPassword(isWeak: Boolean, pageTag: Int) {
        PassportManager.getInstance().modifyPassword(isWeak, pageTag)
    }

    fun getUserTel(): String {
        return PassportManager.getInstance().userTel
    }

    fun getUserUid(): String {
        return PassportManager.getInstance().userUid
    }

    /**
     * 清空用户信息
     */
    fun clearPassportSession() {
        PassportManager.getInstance().clearSession()
    }

    override fun onEvent(event: Event<*>?) {
        val code = event?.code
        when {
            (code != null && code == 5242881) -> {
                clearStudentInfo()
            }
            (code != null && code == 5242880) -> {
                queryStudents(event.data)
            }
        }

    }
}
