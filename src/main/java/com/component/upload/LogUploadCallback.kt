/*
 * LogUploadHelper calls these only when it is not silent.
 */
package com.component.upload

/**
 * The page that a log upload reports to, on the main thread.
 */
interface LogUploadCallback {
    fun showLoading(show: Boolean)

    fun showToast(content: String)
}
