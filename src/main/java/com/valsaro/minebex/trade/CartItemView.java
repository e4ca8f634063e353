package com.valsaro.minebex.trade;

/**
 * A list item holder that follows its screen's lifecycle (count-downs, timers).
 * The screens keep the bound holders and call pause/resume/destroy when they pause,
 * resume or go away; a holder implements the on* callbacks it needs.
 */
public interface CartItemView {

    void onPause();

    default void onResume() {
    }

    void onDestroy();

    default void pause() {
        onPause();
    }

    default void resume() {
        onResume();
    }

    default void destroy() {
        onDestroy();
    }
}
