/*
 * Holds the header layout whose alpha HeaderAlphaHolder$1 sets while the header scrolls.
 */
package com.torvilia.xretail.member.home.viewholder;

import android.widget.RelativeLayout;

public final class HeaderAlphaHolder {
    RelativeLayout headerLayout;
}
