/*
 * init picks the base url. fetchConfigs sends the keys to that url's config endpoint on a worker,
 * writes each returned key and value into the xpage_config SharedPreferences, and then reports on
 * the main thread. getConfig reads those preferences directly.
 */
package com.alvobex.xpageconfigservice

import android.app.Application
import android.content.Context
import com.alibaba.fastjson.JSON
import component.net.util.OkHttpUtil
import component.thread.ThreadTask
import component.toolkit.utils.App
import java.net.URLEncoder
import okhttp3.Request

/**
 * Remote config: fetchConfigs asks the config endpoint for the listed keys and keeps each answer,
 * across restarts, for getConfig.
 */
object XPageConfigManager {
    /**
     * Set only by init, so fetchConfigs must run after init.
     */
    private var url = ""

    /**
     * debug chooses debugUrl, otherwise onlineUrl. The chosen url is joined to config?keys= with
     * no separator, so it must end where the path continues.
     */
    fun init(application: Application, debug: Boolean, debugUrl: String, onlineUrl: String) {
        url = if (debug) debugUrl else onlineUrl
    }

    /**
     * The values kept from earlier fetches, readable before init.
     */
    private fun store() = App.getInstance().app.getSharedPreferences("xpage_config", Context.MODE_PRIVATE)

    /**
     * keys is comma-separated, sent as written. Values already stored stay when the fetch fails.
     */
    fun fetchConfigs(keys: String, onSuccess: () -> Unit, onFail: () -> Unit) {
        // keys is URL-encoded as a whole, so commas become %2C; for example, a,b is sent as
        // keys=a%2Cb.
        val request = Request.Builder().url(url + "config?keys=" + URLEncoder.encode(keys, "UTF-8")).build()
        ThreadTask.start().submit {
            val ok = try {
                // use closes the response even when the status check throws.
                OkHttpUtil.getClient().newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IllegalStateException("config answer " + response.code)
                    // The body must be a JSON object, and each top-level entry becomes one stored
                    // key.
                    val configs = JSON.parseObject(response.body!!.string())
                    val editor = store().edit()
                    for ((key, value) in configs) {
                        // Strings are stored as they are, and any other value is stored as its
                        // JSON text; for example, the number 3 becomes 3 and an object becomes its
                        // JSON.
                        editor.putString(key, value as? String ?: JSON.toJSONString(value))
                    }
                    // commit writes synchronously on the worker, so the new values are readable by
                    // the time onSuccess runs. Keys missing from the answer keep their old values.
                    editor.commit()
                }
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            // Exactly one of the two callbacks runs, on the main thread.
            ThreadTask.start().submit { if (ok) onSuccess() else onFail() }.onMainThread().execute()
        }.execute()
    }

    /**
     * The stored value of key, or "" for a key never fetched.
     */
    fun getConfig(key: String): String = store().getString(key, "") ?: ""
}
