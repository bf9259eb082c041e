/*
 * Shows a navigation-drawer screen that lists videos fetched from the network and opens a player
 * when one is tapped. onCreate sets up the ad SDK, the drawer and an empty adapter. With a
 * connection, it fetches the list asynchronously and always hides the progress bar when the
 * request ends. Without one, it shows a dialog whose retry and exit buttons call back into
 * onRetryClick and onExitClick. A disclaimer is shown on each launch until the user taps Proceed,
 * which stores a first-run flag in shared preferences.
 */
package com.midedor.rakhispecialsongs

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.navigation.NavigationView
import com.midedor.rakhispecialsongs.adapter.VideoAdapter
import com.midedor.rakhispecialsongs.ads.InterstitialAds
import com.midedor.rakhispecialsongs.listener.AlertClickListener
import com.midedor.rakhispecialsongs.listener.ApiInterface
import com.midedor.rakhispecialsongs.listener.OnItemClickListener
import com.midedor.rakhispecialsongs.model.Video
import com.midedor.rakhispecialsongs.utils.CustomAlertDialog
import com.midedor.rakhispecialsongs.utils.Utility
import com.startapp.android.publish.adsCommon.StartAppAd
import com.startapp.android.publish.adsCommon.StartAppSDK

import kotlin.system.exitProcess

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    OnItemClickListener<Video>, AlertClickListener {
    /**
     * Preference file name and key for the first-run flag; checkFirstOpen and alertDisclaimer must
     * use the same pair or the disclaimer would never stop showing.
     */
    companion object {
        private const val PREFERENCE = "PREFERENCE"
        private const val isFirstRun = "isFirstRun"
    }

    private var videoAdapter: VideoAdapter? = null
    private var interstitialAds: InterstitialAds? = null
    private var customAlertDialog: CustomAlertDialog? = null
    /**
     * Set by the first back press and cleared by a runnable posted 2000 ms later; onBackPressed
     * reads it to decide whether to exit.
     */
    private var doubleBackToExitPressedOnce = false


    /**
     * While still offline the dialog is left open, so the user can tap retry again; only a
     * successful check dismisses it and starts the fetch.
     */
    override fun onRetryClick(v: View, alertDialog: AlertDialog) {
        if (Utility.isNetworkAvailable(this)) {
            alertDialog.dismiss()
            getVideoList()
        } else
            Utility.showToast(this, getString(R.string.connect_internet_first))
    }

    /**
     * The dialog is dismissed before the process is ended.
     */
    override fun onExitClick(v: View, alertDialog: AlertDialog) {
        alertDialog.dismiss()
        Process.killProcess(Process.myPid())
        exitProcess(1)
    }


    /**
     * A missing key reads as true, so a fresh install shows the disclaimer, and it keeps showing
     * until Proceed writes false.
     */
    private fun checkFirstOpen() {
        val sharedPreferences: SharedPreferences = getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
        val isFirst = sharedPreferences.getBoolean(isFirstRun, true)
        if (isFirst) {
            alertDisclaimer()
        }
    }

    override fun onItemClick(view: View, t: Video, position: Int) {
        YouTubePlayerActivity.launchPlayerActivity(this, t, position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ad SDK is initialized before the interstitial below is created.
        StartAppSDK.init(this, getString(R.string.start_app_id), true)
        setContentView(R.layout.activity_main)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        interstitialAds = InterstitialAds(this).apply {
            this.interstitialAdView(window.decorView.rootView, getString(R.string.interstitial_placement_id))
        }
        customAlertDialog = CustomAlertDialog(this)


        val drawer: DrawerLayout = findViewById(R.id.drawer_layout)
        val navigationView: NavigationView = findViewById(R.id.nav_view)

        val toggle = ActionBarDrawerToggle(
            this,
            drawer,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawer.addDrawerListener(toggle)
        toggle.syncState()

        navigationView.setNavigationItemSelectedListener(this)
        val header: View = navigationView.getHeaderView(0)
        val tvVersion = header.findViewById<TextView>(R.id.tvVersion)
        tvVersion?.text = "V-1.0.6"

        // The adapter starts empty; getVideoList fills it later through notifyDataChanged, and the
        // listener routes taps to onItemClick.
        videoAdapter = VideoAdapter(arrayListOf())
        val rvVideo = findViewById<RecyclerView>(R.id.recycler_View)
        rvVideo.layoutManager = LinearLayoutManager(this)
        videoAdapter?.setListener(this)
        rvVideo.adapter = videoAdapter
        // Offline, nothing is fetched here; the dialog's retry button calls getVideoList once a
        // connection exists.
        if (Utility.isNetworkAvailable(applicationContext)) {
            getVideoList()
        } else {
            customAlertDialog?.setListener(this)
            customAlertDialog?.showExitDialog(window.decorView.rootView,this)
        }
        // Runs whether or not the network is available.
        checkFirstOpen()
    }

    /**
     * Retrofit's enqueue runs the request in the background and calls back on the main thread. A
     * null body, as with an error status, leaves the list unchanged but still hides the progress
     * bar.
     */
    private fun getVideoList() {
        val call = ApiInterface.create().getVideos()
        call.enqueue(object : Callback<List<Video>> {

            override fun onResponse(call: Call<List<Video>>?, response: Response<List<Video>>?) {
                response?.body()?.let { data ->
                    videoAdapter?.notifyDataChanged(data)
                }
                findViewById<ContentLoadingProgressBar>(R.id.progressBar).visibility = View.GONE
                Log.e("response", response?.body().toString())

            }

            override fun onFailure(call: Call<List<Video>>?, t: Throwable?) {
                findViewById<ContentLoadingProgressBar>(R.id.progressBar).visibility = View.GONE
                Log.e("failed", t?.message.toString())
            }

        })
    }


    override fun onBackPressed() {
        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        // An open drawer takes priority: that press only closes it and never counts toward
        // exiting.
        when {
            drawerLayout.isDrawerOpen(GravityCompat.START) ->
                drawerLayout.closeDrawer(GravityCompat.START)

            else -> {
                if (doubleBackToExitPressedOnce) {
                    StartAppAd.onBackPressed(this)
                    super.onBackPressed()
                    return
                }
                // A second back press within two seconds leaves the app
                this.doubleBackToExitPressedOnce = true
                Utility.showToast(this, "Please click BACK again to exit")

                // For example, presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s only
                // re-arm the flag and show the toast again.
                Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
            }

        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The settings item is consumed without any action.
            R.id.action_settings -> true
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Unmatched items only close the drawer, and true is returned so the item counts as handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_rate_us -> Utility.launchMarket(this)
            R.id.nav_share -> Utility.shareApp(this)
            R.id.nav_privacy -> Utility.privacyPolicy(this)
        }
        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }


    private fun alertDisclaimer() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        // Because the dialog is not cancelable, back and outside taps can't close it; only Proceed
        // does, and apply writes the flag asynchronously.
        builder.setMessage(getString(R.string.disclaimer_message))
            .setCancelable(false)
            .setPositiveButton("Proceed") { _, _ ->
                getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean(isFirstRun, false)
                    .apply()
            }
        val alert: AlertDialog = builder.create()
        alert.setTitle(getString(R.string.disclaimer))
        alert.show()
    }

    /**
     * The interstitial is released before the activity is torn down.
     */
    override fun onDestroy() {
        interstitialAds?.onInterstitialDestroy()
        super.onDestroy()
    }
}
