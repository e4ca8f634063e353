/*
 * Stands in for a service's IBinder. When a client asks it for its local interface, it returns a
 * proxy whose calls go through the given MockProxyHandler. Every other binder method is forwarded
 * to the real binder. Both the binder and the handler are fixed at construction.
 */
package com.minebex.app.bbdevsdk.kits.gpsmock;

import android.annotation.SuppressLint;
import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class BinderProxyHandler implements InvocationHandler {
    private IBinder binder;
    private MockProxyHandler handler;

    public BinderProxyHandler(IBinder binder, MockProxyHandler handler) {
        this.binder = binder;
        this.handler = handler;
    }

    // queryLocalInterface returns a proxy of the requested interface backed by the mock handler.
    @Override
    @SuppressLint("PrivateApi")
    public final Object invoke(Object proxy, Method method, Object[] args) throws InvocationTargetException, IllegalAccessException {
        String name = method.getName();
        char c = 65535;
        // The hash test is only a quick filter. equals must also match, so c becomes 0 only for
        // the exact name queryLocalInterface.
        if (name.hashCode() == -554320650 && name.equals("queryLocalInterface")) {
            c = 0;
        }
        if (c != 0) {
            try {
                return method.invoke(this.binder, args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so the caller sees the real binder's own
                // exception.
                throw MockProxyHandler.<RuntimeException>rethrow(e.getCause());
            }
        }
        try {
            // args[0] is loaded as a class name, and the proxy is built with the real binder's
            // class loader. If that class can't be found, the call falls back to the real binder.
            return Proxy.newProxyInstance(this.binder.getClass().getClassLoader(), new Class[]{IInterface.class, IBinder.class, Class.forName(String.valueOf(args[0]))}, this.handler);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return method.invoke(this.binder, args);
        }
    }
}
