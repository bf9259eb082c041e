/*
 * Builds an interstitial for a placement and keeps it so that onInterstitialDestroy can destroy
 * it. The listener is set before loadAd because a listener set later could miss the loaded report.
 * The ad is shown from that report, not right after the load call.
 */
package com.midedor.rakhispecialsongs.ads

import android.content.Context
import android.view.View
import com.facebook.ads.Ad
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

class InterstitialAds(private val context: Context) {

    private var interstitialAd: InterstitialAd? = null

    /** Loads an interstitial and shows it once it has loaded. */
    fun interstitialAdView(view: View, placementId: String) {
        interstitialAd = InterstitialAd(context, placementId).apply {
            setAdListener(object : InterstitialAdListener {
                override fun onAdLoaded(ad: Ad) {
                    show()
                }
            })
            loadAd()
        }
    }

    fun onInterstitialDestroy() {
        interstitialAd?.destroy()
    }
}
