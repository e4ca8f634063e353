/*
 * Base activity whose subclasses must supply their DrawerLayout and the DrawerHolder shown in it.
 */
package com.torvilia.xretail.sdk.base;

import androidx.drawerlayout.widget.DrawerLayout;

import com.torvilia.xretail.sdk.view.DrawerHolder;

public abstract class DrawerBaseActivity extends BasePosterActivity {

    public abstract DrawerLayout getDrawerLayout();

    public abstract DrawerHolder getDrawerView();

}
