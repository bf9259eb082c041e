/*
 * Runs MainActivity under Robolectric against the video service and prints its title, the drawer
 * header text, each list row and the visible texts of every showing dialog. Shared preferences are
 * copied in from target/start-prefs before launch and back out afterward, so state persists
 * between runs. If the tap system property is set, the first dialog text equal to it is clicked.
 */
package com.midedor.rakhispecialsongs

import android.app.QueuedWork
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The start (README): MainActivity in its host against the video service; prints what it shows. */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    private fun texts(view: View): List<TextView> = when {
        // Hidden views and everything under them are skipped, so only texts a user could see are
        // printed.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        val saved = File("target/start-prefs")
        val prefs = File(RuntimeEnvironment.getApplication().dataDir, "shared_prefs")
        if (saved.exists()) saved.copyRecursively(prefs, true)
        val activity = launchMain()
        val list = awaitList(activity)
        println("title: ${activity.title}\ndrawer header: ${activity.findViewById<TextView>(R.id.tvVersion).text}")
        rowTexts(list).forEach { println("row: $it") }
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { texts(it.window!!.decorView) }
        dialogs.forEach { println("dialog: " + it.map(TextView::getText)) }
        // first throws when no dialog text matches the tap value.
        System.getProperty("tap")?.let { tap -> dialogs.flatten().first { it.text.toString() == tap }.performClick() }
        shadowOf(getMainLooper()).idle()
        // waitToFinish flushes pending SharedPreferences apply writes to disk before the files are
        // copied back.
        QueuedWork.waitToFinish()
        if (prefs.exists()) prefs.copyRecursively(saved, true)
    }
}
