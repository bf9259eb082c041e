// Stand-in for Audience Network ads, which no registry serves: a banner is a plain empty view, an
// interstitial reports itself loaded to its listener and shows nothing.
package com.facebook.ads

import android.content.Context
import android.view.View

enum class AdSize { BANNER_HEIGHT_90 }

interface Ad

interface InterstitialAdListener {
    fun onAdLoaded(ad: Ad)
}

class AdView(context: Context, placementId: String, adSize: AdSize) : View(context) {
    fun loadAd() {}

    fun destroy() {}
}

class InterstitialAd(context: Context, placementId: String) : Ad {
    private var listener: InterstitialAdListener? = null

    fun setAdListener(adListener: InterstitialAdListener) {
        listener = adListener
    }

    fun loadAd() {
        listener?.onAdLoaded(this)
    }

    fun show() {}

    fun destroy() {
        listener = null
    }
}
