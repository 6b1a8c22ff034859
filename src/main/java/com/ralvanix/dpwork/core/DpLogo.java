/*
 * Abstract base activity that runs only as the root of its task. It builds its view binding by
 * reflection from the subclass's generic type argument, sets the status-bar font colour from an
 * annotation and then calls the subclass's initView. onCreate fixes the order of these steps.
 * bindStatus must set isBlackFont before ImmersionBar reads it, and initView runs last so that
 * subclasses see a populated here.
 */
package com.ralvanix.dpwork.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.ralvanix.dpwork.annotation.DpLayout;
import com.ralvanix.dpwork.annotation.DpStatus;
import com.ralvanix.dpwork.lang.MultiLanguageUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class DpLogo<T extends ViewBinding> extends Activity {
    @Deprecated
    protected int dpLayoutId;
    /**
     * Binding for the subclass's layout, assigned in onCreate before initView is called.
     */
    protected T here;
    /**
     * Dark status-bar font flag; it stays false unless the concrete class carries a DpStatus
     * annotation.
     */
    protected boolean isBlackFont = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the task root it closes at once, skipping inflation,
        // status-bar setup and initView.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        bindStatus(this);
        here = bindDpLayout(getLayoutInflater());
        setContentView(here.getRoot());

        ImmersionBar.with(this)
                .statusBarDarkFont(isBlackFont, 0.2f)
                .init();

        initView();
    }

    protected abstract void initView();

    public T bindDpLayout(LayoutInflater inflater) {
        // Only the direct superclass is read, e.g. for class Splash extends
        // DpLogo<ActivityCoreBinding> this yields ActivityCoreBinding, whose static
        // inflate(LayoutInflater) is then invoked with a null receiver; a class extending a
        // non-parameterized intermediate class gets null.
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            try {
                return (T) ((Class) ((ParameterizedType) superType).getActualTypeArguments()[0]).getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Deprecated
    public void bindLayout(Object context){
        Annotation[] annotations = context.getClass().getDeclaredAnnotations();
        for (Annotation item : annotations) {
            if (item instanceof DpLayout) {
                dpLayoutId = ((DpLayout) item).value();
            }
        }
    }

    public void bindStatus(Object context){
        // getDeclaredAnnotations reads only annotations placed directly on the runtime class, not
        // ones inherited from a superclass.
        Annotation[] annotations = context.getClass().getDeclaredAnnotations();
        for (Annotation item : annotations) {
            if (item instanceof DpStatus) {
                isBlackFont = ((DpStatus) item).blackFont();
            }
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Every base context is passed through MultiLanguageUtil before the activity uses it, so
        // resources resolve against the context that helper returns.
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(newBase));
    }
}
