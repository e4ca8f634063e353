package com.valsaro.android.hbaccessibilitywxshare;

/**
 * Options of a moments share: the text to go with the images.
 */
public class ShareOptions {
    private String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
