/*
 * Base for dynamic-proxy handlers that stand in for a system service. Subclasses name the service
 * and its descriptor and supply interceptors keyed by method name. target holds the real object
 * that unintercepted calls fall through to.
 */
package com.minebex.app.bbdevsdk.kits.gpsmock;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public abstract class MockProxyHandler implements InvocationHandler {
    public Object target;

    public interface Interceptor {
        Object intercept(Object proxy, Method method, Object[] args) throws InvocationTargetException, IllegalAccessException;
    }

    // Calls with a registered interceptor go to it, all others go straight to the target.
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws InvocationTargetException, IllegalAccessException {
        try {
            if (getInterceptors().containsKey(method.getName())) {
                // The interceptor gets target, not the proxy, as its first argument. Lookup is by
                // name only, so all overloads of a method share one interceptor.
                return getInterceptors().get(method.getName()).intercept(this.target, method, args);
            }
            return method.invoke(this.target, args);
        } catch (InvocationTargetException e) {
            throw MockProxyHandler.<RuntimeException>rethrow(e.getCause());
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    public abstract String getServiceName();

    public abstract String getDescriptor();

    public abstract Map<String, Interceptor> getInterceptors();
}
