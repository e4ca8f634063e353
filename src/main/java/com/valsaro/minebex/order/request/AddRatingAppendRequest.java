/*
 * Defines the payload for appending to an existing rating. AppendItem carries the follow-up
 * comment, an image string and the rate_id of the rating it extends.
 */
package com.valsaro.minebex.order.request;

import com.google.gson.annotations.Expose;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.BaseApiRequest;

public class AddRatingAppendRequest extends BaseApiRequest<CommonData> {
    public static class AppendItem extends MineBexBaseModel {
        @Expose
        public String append_comment;
        @Expose
        public String append_imgs;
        @Expose
        public int rate_id;
    }
}
