package com.valsaro.android.uranus.vivo;

import com.valsaro.android.uranus.PushDispatcher;

/**
 * Public access point to the package-private vivo provider, one shared instance.
 */
public final class VivoPushHolder {

    public static final PushDispatcher.PushProvider provider = new VivoPushProvider();
}
