package com.sydetra.dsjyhd.splash.presentation.view.helper

import com.sydetra.dsjyhd.splash.data.model.AdConfigEntity
import component.toolkit.helper.MarketChannelHelper
import component.toolkit.utils.App
import component.toolkit.utils.AppUtils
import service.interfaces.zwwl.ZwwlServiceTransfer
import uniform.custom.utils.JsonUtils

/**
 * The launch-ad rules, over the config key that the app fetches at start.
 */
object StartupHelper {
	private var adConfig: AdConfigEntity? = null

	fun init() {
		adConfig = JsonUtils.parseBean(
			ZwwlServiceTransfer.`$`().getiConfig().getConfig("eduhd_android_sydetra_launchad_config_new"),
			AdConfigEntity::class.java
		)
	}

	/**
	 * The first detail for this install's market channel (an empty channel_id serves every
	 * channel); null when the config is missing or switched off. The splash asks before its
	 * init call, so a first ask reads the config.
	 */
	fun getCurrentDetail(): AdConfigEntity.Detail? {
		if (adConfig == null) init()
		val config = adConfig ?: return null
		if (!config.isConfigOpen) return null
		val channel = MarketChannelHelper.getInstance(App.getInstance().app).getChannelID()
		return config.detail?.firstOrNull { it.channel_id.isNullOrEmpty() || it.channel_id == channel }
	}

	// start_time and end_time are Unix seconds, both included.
	fun isInDateRange(detail: AdConfigEntity.Detail): Boolean =
		System.currentTimeMillis() / 1000 in detail.start_time..detail.end_time

	// start_ver and end_ver bound the app's version code, both included; a missing bound is open.
	fun isVersionMatched(detail: AdConfigEntity.Detail): Boolean {
		val code = AppUtils.getAppVersionCode()
		return (detail.start_ver == null || code >= detail.start_ver!!) &&
				(detail.end_ver == null || code <= detail.end_ver!!)
	}

	// The image drawn for the screen's shape: long side / short side nearest 1.4, 1.6 or 1.8.
	fun getImageKey(img: AdConfigEntity.Img): String {
		val metrics = App.getInstance().app.resources.displayMetrics
		val ratio = maxOf(metrics.widthPixels, metrics.heightPixels).toFloat() /
				minOf(metrics.widthPixels, metrics.heightPixels)
		return when {
			ratio < 1.5f -> img.img_1_14
			ratio < 1.7f -> img.img_1_16
			else -> img.img_1_18
		}
	}
}
