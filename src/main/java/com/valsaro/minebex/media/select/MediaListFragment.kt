/*
 * Lists the image or video buckets and fills each row's cover and count lazily. Loader -1 queries
 * the distinct buckets and backs a MediaBucketAdapter, which is handed this fragment.
 * startHolderLoader stores a row holder under a bucket id and starts a loader with that same id.
 * When that loader finishes, its holder is removed from holders and gets the cover from the
 * cursor's last row and the row count. A row tap, or the jumpAlbum argument, goes through
 * openBucket, which saves the bucket to preferences and asks MediaSelectActivity to show the grid.
 */
package com.valsaro.minebex.media.select

import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.torvilia.xretail.compat.R
import com.valsaro.minebex.AppContext
import com.valsaro.minebex.fragment.BaseFragment
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.utils.PreferenceUtils

class MediaListFragment : BaseFragment(), LoaderManager.LoaderCallbacks<Cursor> {

    private lateinit var listView: ListView
    private var bucketAdapter: MediaBucketAdapter? = null
    // 0 lists image buckets, 1 lists video buckets
    private var mediaType: Int = 0

    /**
     * Loader ids separate the bucket list (-1) from per-row cover loaders, whose ids are bucket
     * ids.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        when (loader.id) {
            -1 -> {
                if (bucketAdapter == null) {
                    // A null cursor leaves the adapter null and the list empty, so the next result
                    // tries creating the adapter again.
                    bucketAdapter = if (data != null) {
                        MediaBucketAdapter(activity, data, this, mediaType)
                    } else {
                        null
                    }
                    listView.adapter = bucketAdapter
                } else {
                    bucketAdapter?.swapCursor(data)
                }
                val args = arguments
                // Each time the bucket list arrives with jumpAlbum set, the grid for the whole
                // collection is opened directly, with a title chosen by the media type.
                if (args != null && args.getBoolean("jumpAlbum", false)) {
                    openBucket("-2147483648", if (mediaType == 0) "全部图片" else "全部视频")
                }
            }
            else -> {
                // Removing the holder means a row is updated at most once per startHolderLoader
                // call.
                val holder = holders.remove(loader.id)
                if (holder != null && data != null) {
                    // moveToLast fails on an empty cursor, which leaves the cover and count
                    // untouched. A cursor with 12 rows shows "(12)".
                    if (data.moveToLast()) {
                        val filePath = data.getString(data.getColumnIndex(MediaStore.Images.Media.DATA))
                        ImageLoader.with(this).load("file://$filePath").into(holder.coverView)
                        holder.countView.text = String.format("(${data.count})")
                    }
                }
            }
        }
    }

    /**
     * Maps a loader id, which is the bucket id, to the row waiting for it. An entry leaves the map
     * on load finish or loader reset.
     */
    private val holders = HashMap<Int, MediaBucketAdapter.BucketViewHolder>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Id -1 is reserved for the bucket list, so startHolderLoader must never be called with
        // bucket id -1.
        LoaderManager.getInstance(this).initLoader(-1, null, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = inflater.inflate(R.layout.xretail_fragment_select_pic_list, container, false)
        // The layout root must be a ListView, or this cast throws.
        listView = view as ListView
        // Each row's tag must be a BucketViewHolder. A null bucketId is passed on as an empty
        // string.
        listView.setOnItemClickListener { _, v, _, _ ->
            val holder = v.tag as MediaBucketAdapter.BucketViewHolder
            openBucket(holder.bucketId.orEmpty(), holder.nameView.text.toString())
        }
        // mediaType is set here, before onActivityCreated starts any loader that reads it.
        mediaType = arguments?.getInt("media_type") ?: 0

        return listView
    }

    fun startHolderLoader(bucketId: Int, args: Bundle, holder: MediaBucketAdapter.BucketViewHolder) {
        holders[bucketId] = holder
        // initLoader reuses an existing loader with the same id, and if that loader already has
        // data, it delivers the data again to this holder.
        LoaderManager.getInstance(this).initLoader(bucketId, args, this)
    }

    private fun openBucket(bucketId: String, bucketName: String?) {
        val args = Bundle()
        args.putString("bucket_id", bucketId)
        args.putString("bucket_name", bucketName)
        args.putInt("media_type", mediaType)
        // Saves the last opened bucket id and name to preferences as well as passing them to the
        // grid.
        PreferenceUtils.putString(AppContext.getApplication(), "bucket_id", bucketId)
        PreferenceUtils.putString(AppContext.getApplication(), "bucket_name", bucketName)
        (activity as? MediaSelectActivity)?.showMediaGrid(args)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        if (id == -1) {
            // Appends a "distinct" query parameter and aliases the bucket id column as the id
            // column, giving one row per bucket.
            val uri = getContentUri(mediaType).buildUpon().appendQueryParameter("distinct", "true").build()
            val columns: Array<String> = arrayOf(getBucketIdColumn(mediaType) + " AS " + getIdColumn(mediaType), MediaStore.Video.Media.BUCKET_DISPLAY_NAME)
            return HotfixCursorLoader(activity, uri, columns, null, null, null)
        } else if (args != null && args.containsKey("bucket_id")) {
            val columns: Array<String> = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA)
            // "-2147483648" queries the whole collection. Other ids filter by bucket, and both
            // apply the path filter.
            return if ("-2147483648" == args.getString("bucket_id")) {
                HotfixCursorLoader(
                    activity,
                    getContentUri(mediaType),
                    columns,
                    "${getDataColumn(mediaType)}>'/0'",
                    null,
                    null)
            } else {
                HotfixCursorLoader(
                    activity,
                    getContentUri(mediaType),
                    columns,
                    getBucketIdColumn(mediaType) + "=? AND ${getDataColumn(mediaType)}>'/0'",
                    arrayOf(args.getString("bucket_id")),
                    null)
            }
        }
        // Loaders with any other id, or without a bucket_id argument, are built from the activity
        // alone.
        return HotfixCursorLoader(activity)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        when (loader.id) {
            -1 -> bucketAdapter?.swapCursor(null)
            else -> {
                // Dropping the holder stops any later result for this id from updating that row.
                holders.remove(loader.id)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
