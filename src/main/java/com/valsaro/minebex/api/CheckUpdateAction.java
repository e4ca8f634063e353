/*
 * Starts an update check on the activity currently in front, passing true, then returns what the
 * base action returns.
 */
package com.valsaro.minebex.api;

import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.core.AbstractAction;
import com.valsaro.minebex.update.UpdateChecker;

/**
 * 检查更新
 */
public class CheckUpdateAction extends AbstractAction<Void> {
    @Override
    public Object action() {
        UpdateChecker.checkUpdate(AppContext.getCurrentActivity(), true);
        return super.action();
    }
}
