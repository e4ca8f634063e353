/*
 * Unchecked exception that BottomCropStrategy throws for a gravity code outside 0–7.
 */
package com.torvilia.xretail.sdk.view.crop.error;

/**
 * gravity 不被支持时抛出
 */
public final class IllegalTransformationType extends IllegalStateException {
    public IllegalTransformationType(String message) {
        super(message);
    }
}
