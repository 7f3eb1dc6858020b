/*
 * Carries settings parsed from the JSON config; IdentifyConfig reads only ignore_image_code_count
 * from it, using 0 if parsing throws.
 */
package com.alvobex.passportservicecontainer.data.model

import java.io.Serializable
import uniform.custom.kt.noarg.NoArg

@NoArg
data class XPageIdentifyTimes(var ignore_image_code_count: Int,
                              var commitment_public_url: String,
                              var hide_live_tv_play: Boolean,
                              var hide_replay_tv_play: Boolean) :
    Serializable
