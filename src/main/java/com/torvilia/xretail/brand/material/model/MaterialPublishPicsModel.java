/*
 * Picture or video part of a publish draft: image URLs, a media type (savePics always writes 0),
 * and video and thumbnail URLs.
 */
package com.torvilia.xretail.brand.material.model;

import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.ArrayList;
import java.util.List;

public class MaterialPublishPicsModel extends MineBexBaseModel {
    public List<String> pics = new ArrayList(9);
    public int mediaType;

    public String videoUrl;
    public String videoThumbUrl;
}
