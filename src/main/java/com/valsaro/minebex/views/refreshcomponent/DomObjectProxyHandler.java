package com.valsaro.minebex.views.refreshcomponent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stands behind the DOM object the refresh component gives out: every call goes to the
 * component's original DOM object.
 */
class DomObjectProxyHandler implements InvocationHandler {
    private final Object target;

    DomObjectProxyHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
