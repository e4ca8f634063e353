/*
 * Click handler for the back-to-top view: it scrolls the given BackToTopButton's list to position
 * 0 and then hides the button.
 */
package com.valsaro.minebex.views;

import android.view.View;

public final class BackToTopButton$1 implements View.OnClickListener {
    private BackToTopButton button;

    public BackToTopButton$1(BackToTopButton button) {
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        button.setSelection(0);

        if (button.onBackTopListener != null) {
            // the listener declares no callback to invoke
        }

        button.hideButton();
    }
}
