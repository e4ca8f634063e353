/*
 * Binds MediaStore rows into a three-column grid of thumbnails, each with a selection checkbox. In
 * image mode a camera cell occupies position 0, so getCount and getView shift cursor positions by
 * one, while newView and bindView serve the real rows. Checkbox taps do not change the selection
 * list here. Instead they post a MediaPickEvent with a duration status and redraw, so whoever owns
 * the list must update it from the event. Thumbnail taps open the image viewer or the video
 * player.
 */
package com.valsaro.minebex.media.select

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CursorAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.torvilia.xretail.compat.R
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.utils.DensityUtils
import de.greenrobot.event.EventBus
import java.util.Locale

/**
 * Grid adapter over a media cursor. Mode 0 lists images behind a leading camera cell,
 * mode 1 lists videos.
 */
class MediaSelectAdapter internal constructor(
        private val context: Context?,
        c: Cursor?,
        private val list: ArrayList<String>,
        private val mode: Int,
        private val minSeconds: Long,
        private val maxSeconds: Long
) : CursorAdapter(context, c, false) {

    override fun getCount(): Int {
        var count = super.getCount()
        // image mode adds the camera cell in front of the cursor rows
        if (mode == 0) {
            count += 1
        }
        return count
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        if (mode == 1) {
            return super.getView(position, convertView, parent)
        }
        // Grid position n shows cursor row n-1 because the camera cell takes position 0; for
        // example, position 3 binds cursor row 2.
        if (position > 0) {
            return super.getView(position - 1, convertView, parent)
        }
        // Position 0 never reads the cursor. It reuses or inflates a row view and turns it into
        // the camera button.
        var v = convertView
        if (v == null) {
            v = newView(context, cursor, parent)
        }
        val tag = v!!.tag as? ViewHolder
        tag?.picView?.setImageResource(R.drawable.xretail_ic_fabu_paishe)
        tag?.selectIcon?.visibility = View.GONE
        tag?.picView?.setOnClickListener(CameraButtonListener)
        return v
    }

    override fun newView(context: Context?, cursor: Cursor?, group: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.xretail_sdk_image_grid_item, group, false)
        val holder = ViewHolder(view)
        val screenWidth = DensityUtils.getScreenWidth(context)
        val padding = DensityUtils.dip2px(context, 6f)
        // Each cell side is a third of the screen width after 6dp of padding; for example, a
        // 1080px screen with 18px of padding gives 354px squares.
        val size = (screenWidth - padding) / 3
        holder.picView.layoutParams = RelativeLayout.LayoutParams(size, size)
        view.tag = holder
        return view
    }

    override fun bindView(view: View?, context: Context?, cursor: Cursor?) {
        // DATA is read in both modes, because image and video rows use the same column name.
        val path = cursor?.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
        var duration: Long = 0
        if (mode == 1 && cursor != null) {
            // getColumnIndexOrThrow requires a video cursor to include DURATION, which MediaStore
            // stores in milliseconds.
            duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
        }
        // A row with no path clears the recycled view and leaves it without actions.
        val holder = view?.tag as? ViewHolder
        if (path.isNullOrEmpty()) {
            holder?.picView?.setImageDrawable(null)
            holder?.picView?.setOnClickListener(null)
            holder?.selectIcon?.visibility = View.GONE
            holder?.selectIcon?.setOnClickListener(null)
            holder?.durationText?.text = ""
            return
        }
        // The path is loaded as a local file URI.
        ImageLoader.with(context).load("file://$path").into(holder?.picView)
        holder?.selectIcon?.visibility = View.VISIBLE
        // The check state only reads the list passed in; this adapter never changes it.
        holder?.selectIcon?.setImageResource(
                if (list.contains(path)) R.drawable.xretail_img_check_box_on
                else R.drawable.xretail_img_check_box_off
        )
        holder?.selectIcon?.setOnClickListener {
            // 0: accepted, 1: longer than the maximum, -1: shorter than the minimum
            var status = 0
            if (mode == 1) {
                // Duration is truncated to whole seconds before the limits are tested; for
                // example, 30999ms counts as 30s. If both tests match, the minimum result wins
                // because it is checked last. Image mode always posts status 0.
                if (duration / 1000 > maxSeconds) {
                    status = 1
                }
                if (duration / 1000 < minSeconds) {
                    status = -1
                }
            }
            EventBus.getDefault().post(MediaPickEvent(path, status))
            // Redraws every cell so the check icons re-read the list.
            notifyDataSetChanged()
        }
        when (mode) {
            0 -> holder?.picView?.setOnClickListener(OpenImageListener(path, context))
            1 -> {
                holder?.durationText?.visibility = View.VISIBLE
                holder?.videoShadow?.visibility = View.VISIBLE
                // A zero duration clears the text from the view's previous binding.
                if (duration > 0) {
                    // Example: 3725000ms gives 3725s, which splits into 1 hour, 2 minutes and 5
                    // seconds and shows as 1:02:05. 65000ms has no hours and shows as 01:05.
                    val totalSeconds = duration.toInt() / 1000
                    val hours = totalSeconds / 3600
                    val minutes = (totalSeconds - hours * 3600) / 60
                    val seconds = totalSeconds - (hours * 3600 + minutes * 60)
                    holder?.durationText?.text = if (hours == 0) {
                        String.format(Locale.getDefault(), "%1\$02d:%2\$02d", minutes, seconds)
                    } else {
                        String.format(Locale.getDefault(), "%1\$d:%2\$02d:%3\$02d", hours, minutes, seconds)
                    }
                } else {
                    holder?.durationText?.text = ""
                }
                holder?.picView?.setOnClickListener(PlayVideoListener(path, context))
            }
        }
    }

    /**
     * Finds the child views once per inflated cell, so rebinding a recycled view skips the
     * lookups.
     */
    class ViewHolder internal constructor(view: View) {
        val picView: ImageView
        val durationText: TextView
        val videoShadow: View
        val selectIcon: ImageView
        val root: View

        init {
            root = view
            selectIcon = view.findViewById(R.id.iv_select)
            picView = view.findViewById(R.id.iv_pic)
            videoShadow = view.findViewById(R.id.iv_video_shadow)
            durationText = view.findViewById(R.id.tv_video_duration)
        }
    }
}
