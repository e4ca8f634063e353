package com.minebex.common.share.view.listener;

/** Told which channel of the share panel was clicked (its channel id), and when it closes. */
public interface ShareDialogListener {
    void onShareDialogClick(int channel);

    void onShareDialogDismiss();
}
