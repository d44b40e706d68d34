/*
 * Builds an Intent for a target screen, collects String, int or long extras through chained add
 * calls, and starts it from the stored context. The static inflate method serves BaseActivity,
 * BaseFragment and BaseKAdapter. It finds a binding class from a generic type argument and calls
 * that class's static inflate method by reflection.
 */
package com.king.base.utils;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Starts a screen with extras: launch(cls).add(key, value).start().
 */
public class Launcher {

    private final Context context;
    private final Intent intent;

    public Launcher(Context context, Class<?> cls) {
        this.context = context;
        this.intent = new Intent(context, cls);
    }

    public Launcher add(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public Launcher add(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public Launcher add(String key, long value) {
        intent.putExtra(key, value);
        return this;
    }

    public void start() {
        context.startActivity(intent);
    }

    /**
     * Inflates the binding named by the index-th type argument of cls's generic superclass.
     */
    @SuppressWarnings("unchecked")
    public static <VB> VB inflate(Class<?> cls, int index, LayoutInflater inflater, ViewGroup parent) {
        // Walks up until a parameterized superclass appears. For class B extends A and A extends
        // BaseActivity<XBinding>, B's superclass is plain A, so one more step gives
        // BaseActivity<XBinding>.
        Type type = cls.getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        // The chosen type argument must be a concrete class, not a type variable, for this cast to
        // hold.
        Class<?> vb = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[index];
        try {
            // The method is static, so the receiver is null. Attach is always false, which leaves
            // adding the root to the caller or the framework.
            return (VB) vb.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, false);
        } catch (ReflectiveOperationException e) {
            // A missing or failing inflate method surfaces as an unchecked exception.
            throw new RuntimeException(e);
        }
    }
}
