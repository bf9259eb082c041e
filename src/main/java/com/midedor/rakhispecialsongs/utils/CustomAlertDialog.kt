/*
 * Builds and shows a styled dialog from the no_internet_alert layout, with retry and exit buttons
 * that forward their taps to a listener registered through setListener. The dialog shown is a new
 * one from the Builder, not this AlertDialog instance.
 */
package com.midedor.rakhispecialsongs.utils

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.midedor.rakhispecialsongs.R
import com.midedor.rakhispecialsongs.listener.AlertClickListener

class CustomAlertDialog(context: Context) : AlertDialog(context) {


    private  var listener: AlertClickListener? = null

    fun setListener(alertClickListener: AlertClickListener) {
        listener = alertClickListener
    }

    fun showExitDialog(view:View, activity:Activity)
    {
        val builder = AlertDialog.Builder(activity,R.style.CustomAlertDialog)

        val viewGroup: ViewGroup? = findViewById(android.R.id.content)

        // With attachToRoot false, the nullable parent only supplies layout parameters and the
        // view is not added to it.
        val dialogView: View = LayoutInflater.from(view.context).inflate(R.layout.no_internet_alert, viewGroup, false)
        builder.setView(dialogView)
        val alertDialog = builder.create()

        val retryButton: Button = dialogView.findViewById(R.id.btnRetry)
        val exitButton: Button = dialogView.findViewById(R.id.btnExit)


        // Set click listener for buttons
        retryButton.setOnClickListener {
            // With no listener set, taps do nothing; the created dialog is passed along, so
            // closing it is left to the listener.
            listener?.onRetryClick(view,alertDialog)
        }

        exitButton.setOnClickListener {
            listener?.onExitClick(view,alertDialog)
        }

        alertDialog.show()
    }
}
