package com.valsaro.minebex.core;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Subclasses must extend this with a concrete type argument, because getType reads T from the
 * generic superclass at runtime.
 */
public abstract class AbstractAction<T> implements ActionHandler<T> {

    @Override
    public Object handleParams(Map<String, String> params, ActionCallback callback) {
        // Null or empty params go to the parameterless overloads. Otherwise the map is turned into
        // JSON and parsed into T, and a String T receives the raw JSON text.
        if (params != null && params.size() > 0) {
            String json = GsonUtils.toJsonWithoutNulls(params);
            Type type = getType();
            Object param = json;
            if (type != String.class) {
                Gson gson = GsonUtils.getGson();
                param = gson.fromJson(json, type);
            }
            // With a callback, the result is delivered through it and null is returned.
            if (callback != null) {
                action((T) param, callback);
                return null;
            } else {
                return action((T) param);
            }
        } else {
            if (callback != null) {
                action(callback);
                return null;
            } else {
                return action();
            }
        }
    }

    // Get the actual type parameter
    private Type getType() {
        Type superClass = getClass().getGenericSuperclass();
        // Only the direct superclass is inspected, so a raw subclass or a subclass of a concrete
        // subclass fails here.
        if (superClass instanceof Class<?>) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameter = (ParameterizedType)superClass;
        return parameter.getActualTypeArguments()[0];
    }

    /**
     * An action that doesn't require any parameters
     */
    public Object action() {
        return null;
    }

    /**
     * An action that receives parameters
     *
     * @param param The action parameters, which will be parsed according to the generic type.
     */
    public Object action(T param) {
        return null;
    }

    /**
     * An action that doesn't require any parameters, but has callback
     */
    public void action(ActionCallback callback) {

    }

    /**
     * An action that receives parameters, and has callback
     *
     * @param param The action parameters, which will be parsed according to the generic type.
     * @param callback The callback of the action.
     */
    public void action(T param, ActionCallback callback) {

    }
}
