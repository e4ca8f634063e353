/*
 * Tag values for Alert's type; ALL is the default, and NormalAllPicQualifyVH uses Normal.
 */
package com.torvilia.xretail.brand.detail.contents.allPics;

public enum VHTagType {
    Normal,
    Self,
    ALL
}
