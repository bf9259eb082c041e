/*
 * Stateless helpers on a Context: a connected-network check, short toasts and activity launches.
 * Sharing wraps a plain-text ACTION_SEND in a chooser. shareApp shares the store page for the
 * app's own package name. launchMarket and privacyPolicy both go through view, which starts
 * ACTION_VIEW on the parsed address.
 */
package com.midedor.rakhispecialsongs.utils

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.widget.Toast
import com.midedor.rakhispecialsongs.R

object Utility {

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network counts as offline, as does a network that exists but is not
        // connected.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    fun showToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /** Sends the text through an ACTION_SEND chooser. */
    fun shareVideo(context: Context, text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(send, null))
    }

    fun shareApp(context: Context) {
        shareVideo(context, "https://play.google.com/store/apps/details?id=${context.packageName}")
    }

    fun launchMarket(context: Context) {
        view(context, "market://details?id=${context.packageName}")
    }

    fun privacyPolicy(context: Context) {
        view(context, context.getString(R.string.privacy_policy_url))
    }

    /**
     * startActivity throws ActivityNotFoundException when no installed app handles the address.
     */
    private fun view(context: Context, address: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(address)))
    }
}
