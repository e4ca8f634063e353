/*
 * Controls the picture-or-video section of the publish page through a four-column grid adapter.
 * bindPics loads a saved model into the adapter and stores the media type in its maxImageCount
 * field; buildPicsModel reads the adapter back into a new model.
 */
package com.torvilia.xretail.brand.material.publish.viewcontainer;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.material.model.MaterialPublishPicsModel;
import com.torvilia.xretail.brand.material.publish.adapter.MaterialSelectedImageAdapter;

/**
 * <p>
 * 发布页 - 图/视频
 * </p>
 */
public class MaterialPublishPics {

    public MaterialPublishPicsModel picsModel;
    @BindView(R.id.rv_pics)
    RecyclerView mRecyclerView;

    private View itemView;

    public MaterialSelectedImageAdapter adapter;


    public static MaterialPublishPics create(View container) {
        return new MaterialPublishPics(container.findViewById(R.id.brand_detail_material_publish_fragment_pics));
    }

    private MaterialPublishPics(View itemView) {
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.itemView.getContext(), 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new MaterialSelectedImageAdapter(this.itemView.getContext(), null);
        mRecyclerView.setAdapter(adapter);
    }


    public final void bindPics(MaterialPublishPicsModel picsModel) {
        this.picsModel = picsModel;
        if (this.picsModel == null) {
            return;
        }

        // mediaType：0 图片，1 视频
        adapter.maxImageCount = picsModel.mediaType;
        if (picsModel.mediaType == 0) {
            adapter.setImages(picsModel.pics);
        } else if (picsModel.mediaType == 1) {
            if (TextUtils.isEmpty(picsModel.videoThumbUrl) || TextUtils.isEmpty(picsModel.videoUrl)) {
                adapter.maxImageCount = 2;
                adapter.clearAll();
            } else {
                adapter.setVideoThumb(picsModel.videoThumbUrl);
                // The thumbnail URL is kept as localPath and the video URL as uploadedUrl, the two
                // fields that buildPicsModel copies back.
                adapter.localPath = picsModel.videoThumbUrl;
                adapter.uploadedUrl = picsModel.videoUrl;
            }
        } else if (picsModel.mediaType == 2) {
            adapter.clearAll();
        }
        // A media type other than 0, 1 or 2 only changes maxImageCount before this refresh.
        adapter.notifyDataSetChanged();
    }


    public final MaterialPublishPicsModel buildPicsModel() {
        // No images gives null. Example: after binding mediaType 1 with both URLs, maxImageCount
        // is 1, so a non-empty adapter yields those two URLs with mediaType 1; for a value of 2,
        // only mediaType is set.
        if (adapter.getImages().size() == 0) {
            return null;
        }

        MaterialPublishPicsModel picsModel = new MaterialPublishPicsModel();
        if (adapter.maxImageCount == 0) {
            picsModel.pics.addAll(adapter.getImages());
        } else if (adapter.maxImageCount == 1) {
            picsModel.videoThumbUrl = adapter.localPath;
            picsModel.videoUrl = adapter.uploadedUrl;
        }
        picsModel.mediaType = adapter.maxImageCount;
        return picsModel;
    }
}
