// Stand-in for xUtils 2's ViewUtils: binds @ViewInject fields and @OnClick methods by reflection,
// and sets an Activity's @ContentView layout.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    public static void inject(Activity activity) {
        ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void inject(View view) {
        inject(view, view);
    }

    /** Binds the handler's annotated members (its own and its app superclasses') to views under root. */
    public static void inject(final Object handler, View root) {
        for (Class<?> c = handler.getClass(); c != null && !c.getName().startsWith("android.")
                && !c.getName().startsWith("java."); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                ViewInject vi = f.getAnnotation(ViewInject.class);
                if (vi != null) {
                    f.setAccessible(true);
                    try {
                        f.set(handler, root.findViewById(vi.value()));
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            for (final Method m : c.getDeclaredMethods()) {
                OnClick onClick = m.getAnnotation(OnClick.class);
                if (onClick == null) {
                    continue;
                }
                m.setAccessible(true);
                for (int id : onClick.value()) {
                    View v = root.findViewById(id);
                    if (v != null) {
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View clicked) {
                                try {
                                    if (m.getParameterTypes().length == 0) {
                                        m.invoke(handler);
                                    } else {
                                        m.invoke(handler, clicked);
                                    }
                                } catch (InvocationTargetException e) {
                                    throw e.getCause() instanceof RuntimeException
                                            ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
                                } catch (IllegalAccessException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        });
                    }
                }
            }
        }
    }
}
