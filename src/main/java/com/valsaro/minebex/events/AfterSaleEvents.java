package com.valsaro.minebex.events;

import com.valsaro.minebex.aftersale.model.RefundFooterButton;

import java.util.ArrayList;

/**
 * Events of the after-sale detail page.
 */
public final class AfterSaleEvents {
    private AfterSaleEvents() {
    }

    /** Reload the after-sale detail. */
    public static class RefreshEvent {
    }

    /** Open url in the web page. */
    public static class WebViewEvent {
        public String url;

        public WebViewEvent(String url) {
            this.url = url;
        }
    }

    /** Show images full screen, starting at index. */
    public static class ImagePreviewEvent {
        public ArrayList<String> images;
        public int index;

        public ImagePreviewEvent(ArrayList<String> images, int index) {
            this.images = images;
            this.index = index;
        }
    }

    /** A footer button of the after-sale detail was tapped. */
    public static class ActionEvent {
        public RefundFooterButton data;

        public ActionEvent(RefundFooterButton data) {
            this.data = data;
        }
    }
}
