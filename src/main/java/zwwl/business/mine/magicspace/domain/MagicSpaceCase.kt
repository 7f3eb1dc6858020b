/*
 * A Callable that makes a blocking OkHttp GET for the current student's magic-space counts. It
 * sends the stored token as Authorization and parses the body into MagicSpaceEntity. Because it
 * blocks, it has to run off the main thread.
 */
package zwwl.business.mine.magicspace.domain

import com.alibaba.fastjson.JSON
import com.alvobex.passportservicecontainer.StudentSessionManager
import component.net.util.OkHttpUtil
import okhttp3.Request
import uniform.custom.constants.api.BaseApiConstant
import zwwl.business.mine.magicspace.data.model.MagicSpaceEntity
import java.io.IOException
import java.util.concurrent.Callable

/**
 * Asks the magic-space endpoint for the current student's amounts.
 */
class MagicSpaceCase : Callable<MagicSpaceEntity?> {
    override fun call(): MagicSpaceEntity? {
        val request = Request.Builder()
            .url(BaseApiConstant.BASEURL + "magicspace?studentId=" + StudentSessionManager.getUserId())
            .header("Authorization", StudentSessionManager.getToken())
            .build()
        // use closes the response on every path, including the throw below.
        OkHttpUtil.getClient().newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("magic space answer ${response.code}")
            // Only a 2xx response gets here. The body is read in full and parsed with fastjson.
            return JSON.parseObject(response.body!!.string(), MagicSpaceEntity::class.java)
        }
    }
}
