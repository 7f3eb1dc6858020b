/*
 * JSON model for the splash ad setup: ad entries with a time window, optional version bounds,
 * image variants, display seconds and a link.
 */
package com.sydetra.dsjyhd.splash.data.model

import com.alibaba.fastjson.annotation.JSONField
import uniform.custom.kt.noarg.NoArg

@NoArg
data class AdConfigEntity(
	var detail: List<Detail>?
) {
	/**
	 * JSON key is_config_open; stays false if the key is absent.
	 */
	@set:JSONField(name="is_config_open")
	var isConfigOpen: Boolean = false

	@NoArg
	data class Detail(
		var backgroundSeconds: Int,
		var channel_id: String,
		var end_time: Long,
		var end_ver: Int?,
		var img: Img?,
		var seconds: Int,
		var start_time: Long,
		var start_ver: Int?,
		var url: String?
	)

	@NoArg
	data class Img(
		var img_1_14: String,
		var img_1_16: String,
		var img_1_18: String
	)
}
