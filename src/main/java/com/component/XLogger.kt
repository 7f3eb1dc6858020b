/*
 * error always writes to logcat first. Unless setWritable(false) is in effect, it then appends a
 * timestamped line to xlog/app.log under the files directory, creating the folder when needed.
 */
package com.component

import android.content.Context
import component.toolkit.utils.App
import component.toolkit.utils.LogUtils
import java.io.File
import java.util.Date

/**
 * The app's error log: each entry goes to logcat and, while writable, to the log file that the log
 * upload sends.
 */
object XLogger {
    /**
     * Volatile, so a change made on one thread is seen by error on another.
     */
    @Volatile
    private var isWritable = true

    /**
     * LogUploadHelper reads this same path to send the log.
     */
    fun logFile(context: Context) = File(context.filesDir, "xlog/app.log")

    fun setWritable(writable: Boolean) {
        isWritable = writable
    }

    /**
     * Synchronized, so concurrent entries are appended whole, one after another.
     */
    @Synchronized
    fun error(tag: String, msg: String) {
        LogUtils.e(tag, msg)
        if (!isWritable) return
        try {
            val file = logFile(App.getInstance().app)
            file.parentFile?.mkdirs()
            file.appendText("${Date()} E/$tag: $msg\n")
        } catch (e: Exception) {
            LogUtils.e("XLogger", "$e")
        }
    }
}
