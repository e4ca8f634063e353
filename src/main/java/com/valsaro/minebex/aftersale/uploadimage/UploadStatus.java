package com.valsaro.minebex.aftersale.uploadimage;

/**
 * State of one image slot: hidden, ready to take an image, uploading, uploaded, or failed.
 */
public enum UploadStatus {
    None, Ready, Uploading, Done, Failed
}
