package com.valsaro.minebex.api;

import com.valsaro.minebex.activity.ImageCheckActivity;
import com.valsaro.minebex.core.AbstractAction;

/**
 * Gives the class of the image picking screen (get_img_check_activity_clazz).
 */
public class ImageCheckActivityAction extends AbstractAction<Void> {
    @Override
    public Object action() {
        return ImageCheckActivity.class;
    }
}
