/*
 * Submits the use case to a ThreadTask worker. The worker catches any Exception, logs it through
 * XLogger, and posts the outcome to the main thread.
 */
package com.alvobex.passportservicecontainer

import com.component.XLogger
import component.thread.ThreadTask
import component.toolkit.helper.MainHandlerHelper
import java.util.concurrent.Callable

/**
 * Runs a use case off the main thread and hands its result (null when it failed) to the callback
 * on the main thread.
 */
object UseCaseHandler {
    fun <T> execute(useCase: Callable<T>, callback: (T?) -> Unit) {
        ThreadTask.start().submit {
            // A use case that returns null cannot be told apart from one that threw, since both
            // reach the callback as null.
            val result = try {
                useCase.call()
            } catch (e: Exception) {
                XLogger.error("UseCaseHandler", "$e")
                null
            }
            // The callback is posted on failure too, so it runs once per execute whether the use
            // case returned or threw an Exception.
            MainHandlerHelper.runTaskOnUiThread { callback(result) }
        }.execute()
    }
}
