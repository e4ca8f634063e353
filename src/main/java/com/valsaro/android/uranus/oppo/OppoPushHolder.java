/*
 * Exposes one shared OppoPushProvider instance as a PushProvider outside the package, because that
 * class itself is package-private.
 */
package com.valsaro.android.uranus.oppo;

import com.valsaro.android.uranus.PushDispatcher;

public final class OppoPushHolder {

    public static final PushDispatcher.PushProvider provider = new OppoPushProvider();
}
