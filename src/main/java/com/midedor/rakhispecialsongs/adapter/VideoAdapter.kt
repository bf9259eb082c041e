/*
 * Feeds a RecyclerView with Video rows, each showing the description as its title and a thumbnail
 * loaded from imageUrl through Glide. notifyDataChanged replaces the contents of the list the
 * adapter was built with, then redraws every row. A row tap goes to the listener from setListener,
 * with that row's Video and the position it was bound at. Until a listener is set, taps do
 * nothing.
 */
package com.midedor.rakhispecialsongs.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.midedor.rakhispecialsongs.R
import com.midedor.rakhispecialsongs.listener.OnItemClickListener
import com.midedor.rakhispecialsongs.model.Video

class VideoAdapter(private val videos: ArrayList<Video>) : RecyclerView.Adapter<VideoAdapter.ViewHolder>() {

    private var listener: OnItemClickListener<Video>? = null

    fun setListener(onItemClickListener: OnItemClickListener<Video>) {
        listener = onItemClickListener
    }

    fun notifyDataChanged(list: List<Video>) {
        // This changes the constructor's list object itself, so any caller holding that list sees
        // the new contents.
        videos.clear()
        videos.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.video_item, parent, false))

    override fun getItemCount() = videos.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val video = videos[position]
        holder.tvTitle.text = video.description
        Glide.with(holder.ivThumbnail).load(video.imageUrl).into(holder.ivThumbnail)
        holder.itemView.setOnClickListener { listener?.onItemClick(it, video, position) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivThumbnail: ImageView = view.findViewById(R.id.ivThumbnail)
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
    }
}
