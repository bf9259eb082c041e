// Stand-in for the StartApp ads SDK, which no registry serves: both calls do nothing.
package com.startapp.android.publish.adsCommon

import android.content.Context

object StartAppSDK {
    fun init(context: Context, appId: String, returnAds: Boolean) {}
}

object StartAppAd {
    fun onBackPressed(context: Context) {}
}
