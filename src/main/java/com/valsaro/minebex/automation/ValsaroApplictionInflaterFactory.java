/*
 * Creates views for a LayoutInflater as its Factory2 and attaches the shared accessibility
 * delegate from AccessibilityDelegateManager to each view it creates. A tag name with no dot goes
 * through LayoutInflater's protected three-argument onCreateView, called by reflection. A dotted
 * name is treated as a full class name and built with createView. Failures are logged and printed,
 * and the factory then returns null, in which case LayoutInflater falls back to creating the view
 * itself.
 */
package com.valsaro.minebex.automation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import com.valsaro.minebex.analyse.AutoDataLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 主App的布局生成工厂类
 */
public class ValsaroApplictionInflaterFactory implements LayoutInflater.Factory2 {

    private LayoutInflater mInflater = null;

    public ValsaroApplictionInflaterFactory(LayoutInflater inflaterFactory) {
        mInflater = inflaterFactory;
    }

    /**
     * Delegates to the four-argument form with no parent.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = null;
        // The view gets the context it is inflated in (an activity's), not this inflater's.
        LayoutInflater inflater = context == null || context == mInflater.getContext() ? mInflater : mInflater.cloneInContext(context);

        // 1. 名称不含'.'：系统控件，反射调用LayoutInflater的onCreateView
        if (-1 == name.indexOf('.')) {
            try {
                // getDeclaredMethod only sees methods declared on that exact class, so the lookup
                // must target LayoutInflater itself. An inflater whose direct superclass is not
                // LayoutInflater is handled by stepping up one more level.
                Class<?> superClass = inflater.getClass().getSuperclass();
                if (superClass.getName().equals("android.view.LayoutInflater")) {
                } else {
                    superClass = superClass.getSuperclass();
                }
                // This three-argument onCreateView is protected, hence setAccessible. Invoking it
                // on the inflater dispatches to the inflater's own override, which resolves bare tag
                // names.
                Method onCreateViewMethod = superClass.getDeclaredMethod("onCreateView", new Class[]{
                        View.class, String.class, AttributeSet.class});
                if (null != onCreateViewMethod) {
                    onCreateViewMethod.setAccessible(true);
                    view = (View) onCreateViewMethod.invoke(inflater, parent, name, attrs);
                }
            } catch (NoSuchMethodException e) {
                AutoDataLogger.getInstance().log("autodata_tag", "onCreateView method ; e:" + e.toString());
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                AutoDataLogger.getInstance().log("autodata_tag", "onCreateView method ; e1:" + e.toString());
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                AutoDataLogger.getInstance().log("autodata_tag", "onCreateView method ; e2:" + e.toString());
                e.printStackTrace();
            }
        } else {
            // 2. 全类名：直接通过createView创建
            try {
                // A null prefix makes createView use the name as it is, as the full class name. A
                // class that cannot be found or built is logged, and the view stays null.
                view = inflater.createView(name, null, attrs);
            } catch (ClassNotFoundException e) {
                AutoDataLogger.getInstance().log("autodata_tag", "onCreateView method ; e:" + e.toString());
                e.printStackTrace();
            } catch (InflateException e) {
                AutoDataLogger.getInstance().log("autodata_tag", "onCreateView method ; e1:" + e.toString());
                e.printStackTrace();
            }
        }
        // Only views created by this factory get the delegate; a null result is returned
        // untouched.
        if (null != view) {
            view.setAccessibilityDelegate(AccessibilityDelegateManager.getAccessibilityDelegate());
        }
        return view;
    }
}
