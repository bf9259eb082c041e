package com.midedor.rakhispecialsongs.listener

import android.os.Handler
import android.os.Looper
import com.midedor.rakhispecialsongs.model.Video
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

/**
 * The video service: a JSON array of Video. Its address is the system property videoServiceUrl,
 * else the service on this machine.
 */
interface ApiInterface {
    @GET("videos.json")
    fun getVideos(): Call<List<Video>>

    companion object {
        const val DEVELOPER_KEY = "YOUR_YOUTUBE_DEVELOPER_KEY"

        fun create(): ApiInterface {
            val mainThread = Handler(Looper.getMainLooper())
            return Retrofit.Builder()
                .baseUrl(System.getProperty("videoServiceUrl", "http://localhost:8000/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor { mainThread.post(it) }
                .build()
                .create(ApiInterface::class.java)
        }
    }
}
