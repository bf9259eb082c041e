/*
 * Holds one video's details and passes it between Android components as a Serializable stored in a
 * Bundle under the class's simple name.
 */
package com.midedor.rakhispecialsongs.model

import android.os.Bundle
import java.io.Serializable

data class Video(val id : Int,val imageUrl : String,val videoId : String,val description : String) : Serializable {

    val bundle: Bundle
        get() {
            val bundle = Bundle()
            bundle.putSerializable(Video::class.java.simpleName, this)
            return bundle
    }

    companion object {
        fun fromBundle(bundle: Bundle?): Video? {
            var video: Video? = null
            // Yields null when the bundle is null or lacks that key.
            if (bundle != null && bundle.containsKey(Video::class.java.simpleName)) {
                video = bundle.getSerializable(Video::class.java.simpleName) as Video
            }
            return video
        }
    }
}
