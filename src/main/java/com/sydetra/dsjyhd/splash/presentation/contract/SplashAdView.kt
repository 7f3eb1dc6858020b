/*
 * Callbacks through which the presenter reaches the splash screen's image and skip views and
 * reports outcomes.
 */
package com.sydetra.dsjyhd.splash.presentation.contract

import android.widget.ImageView
import android.widget.TextView

interface SplashAdView {
	fun getImageView(): ImageView?
	fun getSkipView(): TextView?
	fun onAdShown()
	fun onAdFailed()
	fun onCountdownFinished()
}
