package com.minebex.app.bbdevsdk.kits.gpsmock;

import android.location.Location;
import android.location.LocationManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands between the app and the system location service: while a mock point is set, the last
 * known location asked for is that point; every other call reaches the real service.
 */
final class LocationProxyHandler extends MockProxyHandler {
    private final Map<String, Interceptor> interceptors = new HashMap<>();

    LocationProxyHandler() {
        interceptors.put("getLastLocation", new Interceptor() {
            @Override
            public Object intercept(Object target, Method method, Object[] args)
                    throws InvocationTargetException, IllegalAccessException {
                MockLocation mock = MockLocation.MockLocationHolder.getInstance();
                if (!mock.isValid()) {
                    return method.invoke(target, args);
                }
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(mock.latitude);
                location.setLongitude(mock.longitude);
                location.setAccuracy(1f);
                location.setTime(System.currentTimeMillis());
                return location;
            }
        });
    }

    @Override
    public String getServiceName() {
        return "location";
    }

    @Override
    public String getDescriptor() {
        return "android.location.ILocationManager";
    }

    @Override
    public Map<String, Interceptor> getInterceptors() {
        return interceptors;
    }
}
