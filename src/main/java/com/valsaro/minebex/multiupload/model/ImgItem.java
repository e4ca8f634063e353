package com.valsaro.minebex.multiupload.model;

/**
 * One picked image: the local file and, once uploaded, its URL.
 */
public class ImgItem {
    public String filePath;
    public String mUrl;
}
