package com.midedor.rakhispecialsongs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The start (README): MainActivity in its host against the video service; prints what it shows. */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        val activity = launchMain()
        val list = awaitList(activity)
        println("title: ${activity.title}\ndrawer header: ${activity.findViewById<TextView>(R.id.tvVersion).text}")
        rowTexts(list).forEach { println("row: $it") }
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { println("dialog: " + texts(it.window!!.decorView)) }
    }
}
