package com.valsaro.minebex.imageloader;

/**
 * Sizes for {@link ImageRequest#size}: the largest width in pixels the image is decoded at.
 */
public final class ImageSize {
    /** For screens up to 720 px wide. */
    public static final String SMALL = "720";
    /** For wider screens. */
    public static final String LARGE = "1440";

    private ImageSize() {
    }
}
