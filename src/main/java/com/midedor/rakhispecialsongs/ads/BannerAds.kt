/*
 * Only the most recent AdView is kept, so onDestroyBanner destroys the last banner made and does
 * nothing if bannerView was never called. The view passed in must contain a banner_container
 * LinearLayout.
 */
package com.midedor.rakhispecialsongs.ads

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.midedor.rakhispecialsongs.R

class BannerAds(private val context: Context) {

    private var adView: AdView? = null

    /** Puts a banner of that size into the screen's banner_container and loads it. */
    fun bannerView(view: View, placementId: String, adSize: AdSize) {
        adView = AdView(context, placementId, adSize).also {
            view.findViewById<LinearLayout>(R.id.banner_container).addView(it)
            it.loadAd()
        }
    }

    fun onDestroyBanner() {
        adView?.destroy()
    }
}
