package com.minebex.common.share.view.listener;

/** A {@link ShareDialogListener} under the name some callers use. */
public interface OnShareDialogListener extends ShareDialogListener {
}
