package com.alvobex.passportservicecontainer.config

import com.alvobex.passportservicecontainer.data.model.XPageIdentifyTimes
import service.interfaces.zwwl.ZwwlServiceTransfer
import uniform.custom.utils.JsonUtils

object IdentifyConfig {

    fun getIgnoreImageCodeCount(): Int {
        return try {
            val baseConfig = JsonUtils.parseBean(
                ZwwlServiceTransfer.`$`()
                    .getiConfig().getConfig("eduhd_base_config"),
                XPageIdentifyTimes::class.java
            )
            baseConfig.ignore_image_code_count
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}
