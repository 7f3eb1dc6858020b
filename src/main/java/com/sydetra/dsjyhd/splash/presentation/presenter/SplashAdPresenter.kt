/*
 * Picks the current ad entry, checks its date and version, and loads its image with Glide into the
 * view. A successful load shows the skip view, starts a per-second countdown and saves the image
 * key. Each failure path calls onAdFailed. The saved key is what isCacheValid compares against,
 * and release nulls the view so later callbacks do nothing.
 */
package com.sydetra.dsjyhd.splash.presentation.presenter

import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sydetra.dsjyhd.splash.presentation.contract.SplashAdView
import com.sydetra.dsjyhd.splash.presentation.view.activity.SplashActivity
import com.sydetra.dsjyhd.splash.presentation.view.helper.StartupHelper

import component.toolkit.utils.SPUtils

import uniform.custom.utils.CountdownTimer

class SplashAdPresenter(
	private val activity: SplashActivity,
	private var view: SplashAdView?
) {

	private var countdownTimer: CountdownTimer? = null
	private var adUrl: String? = null

	companion object {
		val cacheKey = "cached_adurl"
	}

	// True when the current ad applies and its image is the one last shown successfully.
	fun isCacheValid(): Boolean {
		val detail = StartupHelper.getCurrentDetail() ?: return false
		return StartupHelper.isInDateRange(detail) &&
				StartupHelper.isVersionMatched(detail) &&
				detail.img != null &&
				StartupHelper.getImageKey(detail.img!!) ==
				SPUtils.getInstance("zgxt_sp_common_config").getString(cacheKey, "")
	}

	fun loadAd() {
		try {
			val detail = StartupHelper.getCurrentDetail()

			// A missing entry, or one outside its date range, fails at once without loading
			// anything.
			if (detail == null ||!StartupHelper.isInDateRange(detail)) {
				view?.onAdFailed()
			} else if (StartupHelper.isVersionMatched(detail)) {
				// Set before the image loads, so getAdUrl returns it even if the load later
				// fails.
				adUrl = detail.url
				loadImage(StartupHelper.getImageKey(detail.img!!), detail.seconds)
			} else {
				// On a version mismatch the image is still fetched into Glide's cache, but the ad
				// is reported as failed.
				Glide.with(activity).load(StartupHelper.getImageKey(detail.img!!)).preload()
				view?.onAdFailed()
			}
		} catch (e: Exception) {
			// A null img hits the !! above and lands here as a failure.
			view?.onAdFailed()
			e.printStackTrace()
		}
	}
	fun getAdUrl() = adUrl

	private fun loadImage(url: String, seconds: Int) {
		Glide.with(activity)
			.load(url)
			.listener(object : RequestListener<String, GlideDrawable> {
				override fun onException(e: Exception, model: String?, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
					view?.onAdFailed()
					// Returning false leaves Glide's default handling of the result in place.
					return false
				}

				override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
					view?.getSkipView()?.visibility = View.VISIBLE
					view?.onAdShown()
					startCountdown(seconds)
					// Stored only after a successful load, so isCacheValid matches just images
					// that were displayed.
					SPUtils.getInstance("zgxt_sp_common_config").put(cacheKey, url)
					return false
				}
			})
			.into(view?.getImageView())
	}

	private fun startCountdown(seconds: Int) {
		countdownTimer = object : CountdownTimer((seconds * 1000).toLong(), 1000) {
			override fun onTick(millisUntilFinished: Long) {
				// Adds one to the whole seconds left: 4999 ms shows 5 and 999 ms shows 1.
				val sec = millisUntilFinished / 1000 + 1
				view?.getSkipView()?.text = "$sec 跳过"
			}

			override fun onFinish() {
				view?.onCountdownFinished()
			}
		}.start()
	}

	fun cancelCountdown() {
		countdownTimer?.cancel()
		countdownTimer = null
	}

	/**
	 * Clearing the view first turns any pending image or tick callback into a no-op.
	 */
	fun release() {
		view = null
		cancelCountdown()
	}
}
