/*
 * Handles retry and exit taps, given the tapped view and its dialog.
 */
package com.midedor.rakhispecialsongs.listener

import android.view.View
import androidx.appcompat.app.AlertDialog

interface AlertClickListener {
    fun onRetryClick(v: View, alertDialog: AlertDialog)
    fun onExitClick(v: View, alertDialog: AlertDialog)
}
