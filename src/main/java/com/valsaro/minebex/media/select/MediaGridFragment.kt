/*
 * Shows the media of one bucket as a selectable grid of images or videos, chosen by the media_type
 * argument. onCreate reads the bucket, the type and the duration limits from the arguments.
 * onActivityCreated then starts one loader whose id follows the type, and onCreateLoader builds
 * the MediaStore query for it. The first finished cursor creates a MediaSelectAdapter that is
 * handed the host MediaSelectActivity's selectedPaths list, and later cursors are swapped into
 * that adapter. imageGridView must already be set in onCreateView before any result arrives.
 */
package com.valsaro.minebex.media.select

import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.torvilia.xretail.compat.R
import com.valsaro.minebex.fragment.BaseFragment

class MediaGridFragment : BaseFragment(), LoaderManager.LoaderCallbacks<Cursor> {

    companion object {
        private const val IMAGE_LOADER_ID = 0
        private const val VIDEO_LOADER_ID = 1
    }

    private var bucketId: String? = null
    private var bucketName: String? = null
    private lateinit var imageGridView: GridView
    private var gridAdapter: MediaSelectAdapter? = null
    // 0 selects images, 1 selects videos
    private var mediaType: Int = 0
    /**
     * Duration bounds handed to the adapter, defaulting to 3 and 60 * 60 = 3600 unless the
     * minDuration and maxDuration arguments override them.
     */
    private var minDuration = 3L
    private var maxDuration = 60L * 60L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bucketId = getArguments()?.getString("bucket_id")
        bucketName = getArguments()?.getString("bucket_name")
        // Bundle.getInt and getLong return 0 for an absent key, so the elvis defaults here take
        // effect only when the fragment has no arguments at all.
        mediaType = getArguments()?.getInt("media_type") ?: 0
        maxDuration = getArguments()?.getLong("maxDuration") ?: 60L * 60L
        minDuration = getArguments()?.getLong("minDuration") ?: 3
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.xretail_fragment_select_pic_grid, container, false)
        imageGridView = view.findViewById(R.id.gridview)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!TextUtils.isEmpty(bucketName)) {
            activity?.setTitle(bucketName)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Any mediaType other than 0 or 1 starts no loader, so the grid never gets an adapter.
        when (mediaType) {
            0 -> LoaderManager.getInstance(this).initLoader(IMAGE_LOADER_ID, null, this)
            1 -> LoaderManager.getInstance(this).initLoader(VIDEO_LOADER_ID, null, this)
        }
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {

        if (id == IMAGE_LOADER_ID || id == VIDEO_LOADER_ID) {
            // The third column is the duration for videos. For images, _ID is requested again in
            // that slot, so the projection always has three columns.
            val columns = arrayOf(getIdColumn(mediaType), getDataColumn(mediaType), if (mediaType == 1) MediaStore.Video.Media.DURATION else MediaStore.Video.Media._ID)
            // This is a string comparison on the data column: it keeps only rows whose path sorts
            // after '/0'.
            var selection = "${getDataColumn(mediaType)}>'/0'"
            if (mediaType == 1) {
                // Only videos get a MIME filter, limited to four container types. The image branch
                // inside is never reached, because the enclosing check already requires mediaType
                // == 1.
                selection += (" AND " + (if (mediaType == 1) {
                    "${MediaStore.Video.VideoColumns.MIME_TYPE} IN (" +
                            "'video/mp4','video/mpeg4','video/3gpp','video/3gpp2'" +
                            ")"
                } else {
                    "${MediaStore.Images.ImageColumns.MIME_TYPE} IN (" +
                            "'image/png','image/jpeg'" +
                            ")"
                }))
            }

            // The bucket id "-2147483648" drops the bucket filter and uses the selection built
            // above. Any other id is bound as a selection argument, and that branch builds its own
            // path-only selection, without the MIME filter. Both branches sort by id, newest id
            // first.
            return if ("-2147483648" == bucketId) {
                HotfixCursorLoader(
                        context,
                        getContentUri(mediaType),
                        columns,
                        selection,
                        null,
                        getIdColumn(mediaType) + " DESC")
            } else {
                HotfixCursorLoader(
                        context,
                        getContentUri(mediaType),
                        columns,
                        getBucketIdColumn(mediaType) + "=? AND ${getDataColumn(mediaType)}>'/0'",
                        arrayOf(bucketId),
                        getIdColumn(mediaType) + " DESC")
            }

        }

        // Unknown loader ids get a loader built from the context alone.
        return HotfixCursorLoader(context)

    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        // The first cursor creates the adapter. If the host is not a MediaSelectActivity, a fresh
        // empty list is used, so its selections reach no other screen.
        if (gridAdapter == null) {
            val selectedPaths = (activity as? MediaSelectActivity)?.selectedPaths ?: ArrayList()
            gridAdapter = MediaSelectAdapter(activity, data, selectedPaths, mediaType, minDuration, maxDuration)
            imageGridView.adapter = gridAdapter
        } else {
            gridAdapter?.swapCursor(data)
            gridAdapter?.notifyDataSetChanged()
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        // Detaches the cursor, because the loader is about to close it and the adapter must not
        // read it afterwards.
        gridAdapter?.swapCursor(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the bucket and type under the same keys that onCreate reads from the arguments.
        outState.putString("bucket_id", bucketId)
        outState.putString("bucket_name", bucketName)
        outState.putInt("media_type", mediaType)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
