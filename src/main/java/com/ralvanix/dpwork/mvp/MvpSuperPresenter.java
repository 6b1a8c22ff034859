/*
 * Base presenter that fills its annotated public fields by reflection. At construction, each
 * public field marked DpIModel receives a new instance of the class named in that annotation.
 * Later, line stores the given view in each public field marked DpIView. Because both scans use
 * getFields, only public fields, declared or inherited, are seen.
 */
package com.ralvanix.dpwork.mvp;

import androidx.fragment.app.Fragment;

import com.ralvanix.dpwork.annotation.DpIModel;
import com.ralvanix.dpwork.annotation.DpIView;
import com.ralvanix.dpwork.mvp.IMvp.MvpPresenter;
import com.ralvanix.dpwork.mvp.IMvp.MvpView;

import java.lang.reflect.Field;

public class MvpSuperPresenter implements MvpPresenter {

    public MvpSuperPresenter() {
        // This runs inside the superclass constructor, before the subclass's own field
        // initializers. An annotated model field that has an initializer would therefore have the
        // created model overwritten.
        bindModel();
    }

    /**
     * 自动绑定model
     */
    protected void bindModel() {
        for (Field field : getClass().getFields()) {
            DpIModel dpBindModel = field.getAnnotation(DpIModel.class);
            if (dpBindModel != null) {
                try {
                    field.setAccessible(true);
                    // The model class needs an accessible no-argument constructor; on failure the
                    // error is rethrown as an unchecked exception.
                    field.set(this, dpBindModel.value().newInstance());
                } catch (IllegalAccessException | Fragment.InstantiationException | InstantiationException e) {
                    throw new IllegalStateException("Cannot create model for field " + field.getName(), e);
                }
            }
        }
    }

    /**
     * 关联view：把传入的view注入到带有@DpIView注解的公共字段
     *
     * @param view 要关联的view
     */
    @Override
    public void line(MvpView view) {
        for (Field field : getClass().getFields()) {
            DpIView dpIView = field.getAnnotation(DpIView.class);
            if (dpIView != null) {
                try {
                    field.setAccessible(true);
                    // Every DpIView field receives the same view object. A field whose type cannot
                    // hold it raises IllegalArgumentException, which is not caught here.
                    field.set(this, view);
                } catch (IllegalAccessException | Fragment.InstantiationException e) {
                    // Access failures are only printed, and the field keeps its previous value.
                    e.printStackTrace();
                }
            }
        }
    }
}
