package com.calroria.tvplus;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's layout-to-binding mapper, which DataBindingUtil loads by name. As the data-binding
 * compiler's mapper does, it picks the binding by the inflated root's tag
 * "&lt;folder&gt;/&lt;layout&gt;_0": layout/activity_tv_main_v1_0 gives
 * com.calroria.revox.databinding.ActivityTvMainV1BindingImpl, and a qualified folder
 * (layout-xlarge/...) the Impl of that variant (ActivityTvMainV1BindingXlargeImpl).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String BINDING_PACKAGE = "com.calroria.revox.databinding.";

    private final Map<String, Constructor<?>> constructors = new HashMap<>();

    public DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        String layoutName = view.getResources().getResourceEntryName(layoutId);
        String text = tag.toString();
        int slash = text.indexOf('/');
        if (slash < 0 || !text.equals(text.substring(0, slash + 1) + layoutName + "_0")) {
            throw new IllegalArgumentException("The tag for " + layoutName + " is invalid. Received: " + tag);
        }
        String className = BINDING_PACKAGE + camelCase(layoutName) + "Binding"
                + camelCase(text.substring(0, slash).replace("layout", "")) + "Impl";
        try {
            return (ViewDataBinding) constructor(className).newInstance(component, view);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            // a layout without a binding class
            return null;
        }
    }

    /** No layout of the app is a merge of several roots. */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    private synchronized Constructor<?> constructor(String className) throws ReflectiveOperationException {
        Constructor<?> constructor = constructors.get(className);
        if (constructor == null) {
            constructor = Class.forName(className).getConstructor(DataBindingComponent.class, View.class);
            constructors.put(className, constructor);
        }
        return constructor;
    }

    /** "activity_tv_main_v1" gives "ActivityTvMainV1", "-xlarge" gives "Xlarge". */
    private static String camelCase(String name) {
        StringBuilder result = new StringBuilder();
        boolean upper = true;
        for (char c : name.toCharArray()) {
            if (c == '_' || c == '-') {
                upper = true;
            } else {
                result.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return result.toString();
    }
}
