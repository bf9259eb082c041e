/*
 * Robolectric tests that run MainActivity and YouTubePlayerActivity against a MockWebServer
 * serving two videos. serveTwoVideos queues one list response and points the videoServiceUrl
 * property, which ApiInterface.create reads, at that server, so it must run before an activity
 * launches. awaitList then pumps the main looper until the progress bar is gone. It lays the
 * RecyclerView out so that its rows exist as children, and rowTexts reads each row's title.
 */
package com.midedor.rakhispecialsongs

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.android.youtube.player.YouTubePlayerView
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The video service on this machine, answering the list call with two videos. */
fun serveTwoVideos() = MockWebServer().apply {
    // These ids and descriptions are what the tests below check the rows and the player against.
    enqueue(MockResponse().setBody("""[{"id":1,"imageUrl":"","videoId":"idOne","description":"First song"},
        {"id":2,"imageUrl":"","videoId":"idTwo","description":"Second song"}]"""))
    // url("/") ends with a slash, which Retrofit requires of a base URL.
    System.setProperty("videoServiceUrl", url("/").toString())
}

/**
 * setup() takes the activity through create, start and resume and makes it visible, so dialogs
 * shown at startup are live on return.
 */
fun launchMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/** Loops the main thread until the list call has hidden the spinner, then lays the rows out. */
fun awaitList(activity: MainActivity): RecyclerView {
    // 500 rounds of 10 ms give the network call about five seconds before the test fails.
    repeat(500) {
        if (activity.findViewById<View>(R.id.progressBar).visibility == View.GONE)
            // Laying the list out at 500 by 900 makes it create and bind row children, which it
            // lacks before any layout.
            return activity.findViewById<RecyclerView>(R.id.recycler_View).apply { layout(0, 0, 500, 900) }
        // The sleep gives the HTTP thread time to finish; idle then runs the callback, which
        // ApiInterface's executor posts to the main looper.
        Thread.sleep(10)
        shadowOf(getMainLooper()).idle()
    }
    throw AssertionError("the list call never ended")
}

fun rowTexts(list: RecyclerView) =
    (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() }

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and property
     * value.
     */
    private val server = serveTwoVideos()

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun listShowsTheServiceVideos() {
        assertEquals(listOf("First song", "Second song"), rowTexts(awaitList(launchMain())))
        // The recorded request shows the call went to videos.json under the base URL.
        assertEquals("/videos.json", server.takeRequest().path)
    }

    @Test
    fun failedCallHidesSpinnerAndLeavesListEmpty() {
        // With the server shut down, the call fails, yet the spinner must still disappear, leaving
        // no rows.
        server.shutdown()
        assertEquals(0, awaitList(launchMain()).childCount)
    }

    @Test
    fun disclaimerComesBackUntilProceed() {
        launchMain()
        val disclaimer = ShadowDialog.getLatestDialog() as AlertDialog
        launchMain()
        disclaimer.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // This runs any work the click posted before the next launch checks again.
        shadowOf(getMainLooper()).idle()
        launchMain()
        assertEquals(2, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun retryWaitsForTheNetworkThenFetches() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Kept so that the same connected network can be restored later.
        val online = manager.activeNetworkInfo
        val network = shadowOf(manager)
        network.setActiveNetworkInfo(null)
        val activity = launchMain()
        // With no active network, the launch shows a dialog holding btnRetry; firstNotNullOf takes
        // the first shown dialog that has one.
        val retry = ShadowDialog.getShownDialogs().firstNotNullOf { it.findViewById<View>(R.id.btnRetry) }
        retry.performClick()
        // Retrying while offline only toasts and leaves the dialog up.
        assertEquals("Please connect to the internet first", ShadowToast.getTextOfLatestToast())
        assertTrue(retry.isShown)
        network.setActiveNetworkInfo(online)
        retry.performClick()
        // Once online, retry closes the dialog and starts the list call that awaitList waits for.
        assertFalse(retry.isShown)
        assertEquals(2, awaitList(activity).childCount)
    }

    @Test
    fun drawerItemsStartTheirIntents() {
        val activity = launchMain()
        // Each drawer item is fired in turn and its started activity is taken, so indices 0, 1 and
        // 2 hold the rate, share and privacy intents.
        val started = listOf(R.id.nav_rate_us, R.id.nav_share, R.id.nav_privacy).map {
            activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(it, 0)
            shadowOf(activity).nextStartedActivity
        }
        assertEquals("market://details?id=com.midedor.rakhispecialsongs", started[0].dataString)
        // Sharing goes through a chooser, so the shared text sits inside the chooser's
        // EXTRA_INTENT.
        assertEquals("https://play.google.com/store/apps/details?id=com.midedor.rakhispecialsongs",
            started[1].getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("https://example.com/privacy-policy", started[2].dataString)
    }

    @Test
    fun secondBackWithinTwoSecondsLeaves() {
        val activity = launchMain()
        activity.onBackPressed()
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast())
        // The first press only warns. After 2000 ms of looper time the window has passed, so the
        // next press warns again, and a press right after that finishes the activity.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000))
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}

@RunWith(RobolectricTestRunner::class)
class YouTubePlayerActivityTest {
    private fun launchPlayer(intent: Intent?) = Robolectric.buildActivity(YouTubePlayerActivity::class.java, intent).setup().get()

    /**
     * This is the id the view's player was told to load, which stays null until loadVideo gets
     * one.
     */
    private fun YouTubePlayerActivity.loadedId() = findViewById<YouTubePlayerView>(R.id.youtube_player_view).player.videoId

    @Test
    fun rowTapOpensThatVideoAndSharesIt() {
        val server = serveTwoVideos()
        val main = launchMain()
        // Tapping the row at index 1 starts the player activity for the second video.
        awaitList(main).getChildAt(1).performClick()
        server.shutdown()
        val player = launchPlayer(shadowOf(main).nextStartedActivity)
        assertEquals("Second song", player.findViewById<TextView>(R.id.tvDescription).text)
        assertEquals("idTwo", player.loadedId())
        player.findViewById<TextView>(R.id.btnShare).performClick()
        // The shared text is the description, a space, and the short video link built from the
        // video id.
        assertEquals("Second song https://youtu.be/idTwo", shadowOf(player).nextStartedActivity
            .getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun noVideoShowsNothingAndLoadsNothing() {
        val player = launchPlayer(null)
        // Without a video, the description stays empty and loadVideo never receives an id.
        assertEquals("", player.findViewById<TextView>(R.id.tvDescription).text.toString())
        assertNull(player.loadedId())
    }
}
