/*
 * Plays one video passed in through intent extras. launchPlayerActivity packs the Video into a
 * bundle, and onCreate unpacks it, keeps it in a field, starts initializing the YouTube player
 * view and shows the description. The player then calls onInitializationSuccess, which loads the
 * stored video's id. Banner and interstitial ads are created in onCreate and released in
 * onDestroy. If the extras yield no video, the player isn't initialized and the description is
 * left unset.
 */
package com.midedor.rakhispecialsongs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.facebook.ads.AdSize
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import com.midedor.rakhispecialsongs.ads.BannerAds
import com.midedor.rakhispecialsongs.ads.InterstitialAds
import com.midedor.rakhispecialsongs.listener.ApiInterface
import com.midedor.rakhispecialsongs.model.Video
import com.midedor.rakhispecialsongs.utils.Utility

class YouTubePlayerActivity : YouTubeBaseActivity(), YouTubePlayer.OnInitializedListener {

    companion object {
        /**
         * Kept in the companion, so it is shared by all instances and overwritten on every launch.
         */
        private var pos :Int = 0
        fun launchPlayerActivity(context: Context, video: Video,position : Int){
            pos = position
            val starter = Intent(context, YouTubePlayerActivity::class.java).putExtras(
                video.bundle
            )
            context.startActivity(starter)
        }
    }
    private var bannerAds:BannerAds? = null
    private var interstitialAds: InterstitialAds? = null

    override fun onInitializationFailure(youtubeProvider: YouTubePlayer.Provider?, result: YouTubeInitializationResult?) {
    }

    override fun onInitializationSuccess(
        youtubeProvider: YouTubePlayer.Provider?,
        youtubePlayer: YouTubePlayer?,
        wasRestored: Boolean
    ) {
        // When wasRestored is true, the player brings back its own state, so only a fresh
        // initialization loads the video.
        if (!wasRestored) {
            youtubePlayer?.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT)
            // The video field is set in setVideoItem before initialize is called, so it is already
            // assigned when this callback runs.
            youtubePlayer?.loadVideo(video?.videoId)
        }
    }

    /**
     * Assigned only by setVideoItem; shareVideo reads it.
     */
    private var video:Video? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_view)

        val video = Video.fromBundle(intent.extras)
        setVideoItem(video)
        bannerAds = BannerAds(this).apply {
            this.bannerView(window.decorView.rootView, getString(R.string.banner_placement_id), AdSize.BANNER_HEIGHT_90)
        }

        interstitialAds = InterstitialAds(this).apply {
            this.interstitialAdView(window.decorView.rootView, getString(R.string.interstitial_placement_id))
        }

    }
    private fun setVideoItem(video: Video?) {
        // A null video returns early, so no player initialization or description update happens.
        video?: return
        this.video = video
        initializeYoutubePlayer(video)
        findViewById<AppCompatTextView>(R.id.tvDescription).text = video.description
    }

    private fun initializeYoutubePlayer(video: Video) {
        findViewById<YouTubePlayerView>(R.id.youtube_player_view).initialize(ApiInterface.DEVELOPER_KEY, this)
    }

    fun shareVideo(v: View) {
        Utility.shareVideo(this,video!!.description + " " +"https://youtu.be/${video!!.videoId}")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity, and every item is reported as handled.
        if (item.itemId == android.R.id.home) {
            finish()
        }
      return true
    }

    override fun onDestroy() {
        // Both ad views are released before the activity is torn down.
        bannerAds?.onDestroyBanner()
        interstitialAds?.onInterstitialDestroy()
        super.onDestroy()
    }


}
