// Stand-in for the YouTube Android Player API, which no registry serves: it plays nothing and checks
// no key; its player only keeps the id of the video it was told to load.
package com.google.android.youtube.player

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View

open class YouTubeBaseActivity : Activity()

class YouTubeInitializationResult

class YouTubePlayer {
    var videoId: String? = null
        private set

    fun setPlayerStyle(style: PlayerStyle) {}

    fun loadVideo(videoId: String?) {
        this.videoId = videoId
    }

    enum class PlayerStyle { DEFAULT }

    interface Provider

    interface OnInitializedListener {
        fun onInitializationSuccess(provider: Provider?, player: YouTubePlayer?, wasRestored: Boolean)
        fun onInitializationFailure(provider: Provider?, result: YouTubeInitializationResult?)
    }
}

/** initialize hands the listener this view's player at once. */
class YouTubePlayerView(context: Context, attrs: AttributeSet?) : View(context, attrs), YouTubePlayer.Provider {
    val player = YouTubePlayer()

    fun initialize(developerKey: String, listener: YouTubePlayer.OnInitializedListener) {
        listener.onInitializationSuccess(this, player, false)
    }
}
