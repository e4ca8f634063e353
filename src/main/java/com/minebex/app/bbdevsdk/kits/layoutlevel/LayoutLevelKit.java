package com.minebex.app.bbdevsdk.kits.layoutlevel;

import android.content.Context;

import com.minebex.app.bbdevsdk.R;
import com.minebex.app.bbdevsdk.base.PageConfig;
import com.minebex.app.bbdevsdk.base.page.PageRouter;
import com.minebex.app.bbdevsdk.config.DevFlags;
import com.minebex.app.bbdevsdk.kits.IKit;
import com.minebex.app.bbdevsdk.kits.SwitcherKit;

public class LayoutLevelKit extends SwitcherKit {
    @Override
    public int getTitleRes() {
        return R.string.dev_layout_level;
    }

    @Override
    public void init(Context context){
        DevFlags.layoutLevelOpen = false;
    }

    @Override
    public int getPosition() {
        return 1;
    }

    @Override
    public void open(Context context){
        PageConfig config = new PageConfig(LayoutLevelFloatPage.class);
        config.tag = "page_layout_level_result";
        config.mode = 1;
        PageRouter.getInstance().addPage(config);
        DevFlags.layoutLevelOpen = true;
    }

    @Override
    public void close(){
        PageRouter.getInstance().removePage(LayoutLevelFloatPage.class);
        DevFlags.layoutLevelOpen = false;
    }

    @Override
    public IKit.TYPE getType() {
        return IKit.TYPE.SWITCHER;
    }
}
