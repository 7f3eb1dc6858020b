/*
 * upload posts the raw bytes of the XLogger file as text/plain to log/upload on a ThreadTask
 * worker. The common parameters go into the query and the token into the Authorization header. The
 * upload counts as a success when the JSON code in the answer is 0.
 */
package com.component.upload

import android.content.Context
import com.alibaba.fastjson.JSON
import com.component.XLogger
import component.net.util.OkHttpUtil
import component.thread.ThreadTask
import component.toolkit.helper.MainHandlerHelper
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import uniform.custom.constants.api.BaseApiConstant

/**
 * Sends the XLogger file to the log-upload endpoint, then lets the log be written again. Unless
 * silent, the callback shows loading meanwhile and toasts the result.
 */
class LogUploadHelper(private val context: Context, private val callback: LogUploadCallback, private val silent: Boolean) {

    fun upload(token: String, commonParams: Map<String, String>) {
        // Loading is shown on the calling thread before the worker starts, so upload is meant to
        // be called from the main thread.
        if (!silent) callback.showLoading(true)
        ThreadTask.start().submit {
            val success = try {
                val url = (BaseApiConstant.BASEURL + "log/upload").toHttpUrl().newBuilder()
                commonParams.forEach { (key, value) -> url.addQueryParameter(key, value) }
                val file = XLogger.logFile(context)
                // A missing log file sends an empty body instead of failing.
                val body = (if (file.exists()) file.readBytes() else ByteArray(0)).toRequestBody("text/plain".toMediaType())
                val request = Request.Builder().url(url.build()).header("Authorization", token).post(body).build()
                OkHttpUtil.getClient().newCall(request).execute().use {
                    // Only the code in the body decides the outcome; for example, code 0 is
                    // success and code 1 is failure.
                    JSON.parseObject(it.body!!.string()).getIntValue("code") == 0
                }
            } catch (e: Exception) {
                // The error entry goes to logcat, and to the file only if writing is enabled at
                // that moment.
                XLogger.error("LogUploadHelper", "$e")
                false
            }
            // Writing is re-enabled on every outcome, before the result is posted. This class
            // never disables it itself.
            XLogger.setWritable(true)
            MainHandlerHelper.runTaskOnUiThread {
                if (!silent) {
                    callback.showLoading(false)
                    // Shows the success text or the failure text, depending on the outcome.
                    callback.showToast(if (success) "日志上传成功" else "日志上传失败")
                }
            }
        }.execute()
    }
}
