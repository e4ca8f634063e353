/*
 * Shows a list of media albums from a cursor and puts one extra "all" entry in front of the cursor
 * rows. getCount, getItem and getView all shift positions by one: position 0 is built here, and
 * every later position goes to CursorAdapter with one subtracted. CursorAdapter then moves the
 * cursor and calls newView or bindView. Each row stores an album id in its holder and calls the
 * fragment's startHolderLoader with a loader id. The "all" row uses Integer.MIN_VALUE as its id,
 * and the real rows use their cursor position.
 */
package com.valsaro.minebex.media.select

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CursorAdapter
import android.widget.ImageView
import android.widget.TextView

import com.torvilia.xretail.compat.R

class MediaBucketAdapter(private val context: Context?, private val pCursor: Cursor, private val fragment: MediaListFragment, private val mediaType: Int) : CursorAdapter(context, pCursor, false) {

    /**
     * One more than the cursor's row count, so 5 albums give 6 rows, with the extra one at
     * position 0.
     */
    override fun getCount(): Int {
        return super.getCount() + 1
    }

    /**
     * Position 0 has no cursor row behind it, so it returns null. Any other position reads one row
     * earlier, so position 3 returns cursor row 2.
     */
    override fun getItem(position: Int): Any? {
        return if (position == 0) {
            null
        } else super.getItem(position - 1)

    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        if (position == 0) {
            /**
             * 添加一个ALL选项，ALL选项的相册id为Integer.MIN_VALUE
             */
            var view = convertView ?: newView(context, pCursor, parent)
            // A view made by newView always carries a holder in its tag. If the cast fails, the
            // view is returned without being filled in.
            val holder = view.tag as? BucketViewHolder
            if (holder != null) {
                holder.bucketId = Integer.MIN_VALUE.toString()
                holder.nameView.text = if (mediaType == 0) "全部图片" else "全部视频"
                // The count is cleared so that a recycled row does not keep the count it showed
                // before.
                holder.countView.text = null
                /**
                 * 获取该相册的封面
                 */
                val extraBundle = Bundle()
                extraBundle.putString("bucket_id", holder.bucketId)
                // Cursor positions are never negative, so Integer.MIN_VALUE as the loader id
                // cannot match the id of any album row.
                fragment.startHolderLoader(Integer.MIN_VALUE, extraBundle, holder)
            }
            return view
        }
        // The position is shifted down so that list position 1 binds cursor row 0.
        return super.getView(position - 1, convertView, parent)
    }

    // 新建列表项View
    override fun newView(context: Context?, cursor: Cursor?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.xretail_item_select_pic_list, parent, false)
        val holder = BucketViewHolder(view)
        // The holder is stored on the same root view that is returned, so getView and bindView can
        // get it back from a recycled view.
        holder.rootView.tag = holder
        return holder.rootView
    }

    // 更新列表项具体View
    override fun bindView(view: View, context: Context?, cursor: Cursor) {
        val holder = view.tag as? BucketViewHolder
        if (holder != null) {
            holder.bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID))
            holder.nameView.text = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME))
            holder.countView.text = null
            /**
             * 获取该相册的封面
             */
            val extraBundle = Bundle()
            extraBundle.putString("bucket_id", holder.bucketId)
            // The loader id is the cursor position, so each album row gets its own id and none of
            // them matches the "all" row's id.
            fragment.startHolderLoader(cursor.position, extraBundle, holder)
        }
    }

    /**
     * 相册ViewHolder
     */
    class BucketViewHolder(val rootView: View) {
        val coverView: ImageView = rootView.findViewById(R.id.iv_bucket_cover) // 封面
        val nameView: TextView = rootView.findViewById(R.id.tv_bucket_name) // 相册名称
        val countView: TextView = rootView.findViewById(R.id.tv_image_count) // 该相册中图片的总数
        /**
         * Set again on each bind, and sent to the fragment under "bucket_id".
         */
        var bucketId: String? = null
    }
}
