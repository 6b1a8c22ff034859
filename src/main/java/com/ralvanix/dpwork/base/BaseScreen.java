/*
 * Base fragment for app screens: it wraps each subclass's view binding inside a shared outer
 * layout, sets the presenter and flags from class annotations, and offers navigation, loading
 * dialog, permission, overlay and language helpers. On attach it registers with EventBus, casts
 * the host activity to DpInitCore and reads the annotations; onCreateView then inflates the
 * binding named by the generic argument by reflection, calls initView and styles the status bar.
 * Most navigation methods share one clickTime stamp, so a call within 300 ms of the last accepted
 * one is ignored. open and doubleOpen can also slide the current screen aside and back through a
 * listener handed to the opened screen.
 */
package com.ralvanix.dpwork.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import com.ralvanix.dpwork.annotation.DpChild;
import com.ralvanix.dpwork.annotation.DpIPresenter;
import com.ralvanix.dpwork.annotation.DpLayout;
import com.ralvanix.dpwork.annotation.DpStatus;
import com.ralvanix.dpwork.core.DpInitCore;
import com.ralvanix.dpwork.data.BaseData;
import com.ralvanix.dpwork.databinding.BaseFragmentBinding;
import com.ralvanix.dpwork.event.NullEvent;
import com.ralvanix.dpwork.itface.PermissionListener;
import com.ralvanix.dpwork.itface.RunUi;
import com.ralvanix.dpwork.lang.MultiLanguageUtil;
import com.ralvanix.dpwork.mvp.IMvp.MvpPresenter;
import com.ralvanix.dpwork.mvp.IMvp.MvpView;
import com.ralvanix.dpwork.util.CountDownTimeTextUtil;
import com.ralvanix.dpwork.util.DTimeUtil;
import com.ralvanix.dpwork.util.DisplayUtil;
import com.ralvanix.dpwork.util.Lag;
import com.ralvanix.dpwork.weight.DialogMaker;
import com.github.florent37.viewanimator.ViewAnimator;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** base dp模式下的所有自己创建的Fragment都需要继承的基类
 * <p>
 *     T 必须是viewBing<p/>
 *     例:LoginScreenBinding
 *     public class LoginScreen extends BaseScreen<LoginScreenBinding>{ ... }
 */
public abstract class BaseScreen<T extends ViewBinding> extends SwipeBackFragment implements IBaseScreen, MvpView {
    //region 成员变量

    /** 这个超级VB用于继承一些固定属性 例如状态栏，固定标题 等 */
    protected BaseFragmentBinding superVB;
    /**
     * Host activity, cast in onAttach; the cast throws ClassCastException if the activity is not a
     * DpInitCore. Resource, window and orientation helpers below all go through it.
     */
    public DpInitCore _dpInitCore;
    /** 这个是页面的View绑定 viewBinding */
    protected T thisVB;
    /** Presenter接口 使用注解@DpIPresenter绑定 后由框架初始化 */
    protected MvpPresenter mvpPresenter;
    /** P层回调的View接口 由框架继承初始化 */
    protected MvpView mvpView;
    /** 通过注解@DpLayout绑定的布局id */
    @Deprecated
    protected int dpLayoutId;
    /** 从前页面开启本页面携带的数据封装 */
    protected BaseData baseData;
    /** loadingDialog*/
    private Dialog loadingDialog;
    /**
     * Number of showDia calls not yet matched by disDia; the dialog is created only when this goes
     * from 0 to 1 and dismissed only when it goes from 1 to 0.
     */
    private int isShow = 0;
    /** 是否为子界面 使用注解@DpChild标记 */
    protected boolean isChildScreen = false;
    /** 状态栏颜色是否设置为黑字 */
    protected boolean isBlackFont = false;
    /**
     * When true on the current screen, open and doubleOpen slide this screen left while the new
     * one opens and slide it back when that screen pops (see closeAnim); the flag is cleared after
     * one slide back.
     */
    public boolean afterHorAnim = false;
    /**
     * Slide distance in dip, negative so the root moves left; converted to pixels by
     * DisplayUtil.dip2px each time it is used.
     */
    private final int horAnimValue = -80;
    /**
     * Set on this screen by the screen that opened it (closeAnim), and run by pop() so the opener
     * can slide back.
     */
    public CloseListener closeListener;
    /**
     * Bound to the main looper, so runUi always executes on the UI thread.
     */
    private Handler sUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Time in ms of the last accepted navigation call; 0 means none yet, which skips the 300 ms
     * debounce check.
     */
    private long clickTime = 0;

    /**
     * 根布局中的windowBefore视图
     */
    protected View windowBefore;

    /**
     * Declares a field with the same name as the superclass field; this class reads the superclass
     * one explicitly as super._mActivity.
     */
    @Deprecated
    protected FragmentActivity _mActivity;

    private static int BaseScreenUiUpdate = 102900;

    //endregion 成员变量


    //region 导出静态类
    public enum SCREEN {
        /** 垂直屏幕 */
        Vertical,
        /** 水平屏幕 */
        Horizontal,
        /** 没有动画 */
        No
    }
    //endregion 


    @Override
    public void showDia(String text) {
        // First request creates the dialog; later overlapping requests only retitle it. Example:
        // showDia("A") makes count 1, showDia("B") retitles and makes count 2, then two disDia
        // calls leave it shown at 1 and dismiss it at 0.
        if (isShow == 0) {
            loadingDialog = DialogMaker.showCommenWaitDialog(getActivity(), text, null, false, "");
        } else {
            if (loadingDialog != null) {
                loadingDialog.setTitle(text);
            }
        }
        isShow++;
    }


    @Override
    public void disDia() {
        // Only the call that balances the first showDia dismisses the dialog; earlier calls just
        // lower the count.
        if (isShow == 1) {
            loadingDialog.dismiss();
        }
        isShow--;
    }

    //region 生命周期相关

    @CallSuper
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Registration is undone in onDetach; EventBus requires the class to have at least one
        // @Subscribe method, which onMessageEvent below supplies for every subclass.
        EventBus.getDefault().register(this);
        _dpInitCore = (DpInitCore) super._mActivity;
        // mvpView must be set before bindPresenter, which passes it to the presenter through
        // line().
        mvpView = thisView();
        bindPresenter(this);
        // bindChild and bindStatus run here so isChildScreen and isBlackFont are ready before
        // onCreateView reads them.
        bindChild(this);
        bindStatus(this);
    }

    @CallSuper
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 后退简化方法 直接pop 代替手势
     */
    @Override
    public void onBack() {
        pop();
    }

    /**
     * 全局后退键
     * @return 是否拦截掉本次回退
     */
    @Override
    public boolean onBackPressedSupport() {
        // The screen is popped first; the checks below only decide whether the back event is
        // reported as consumed.
        onBack();
        List<Fragment> fragments = _dpInitCore.getSupportFragmentManager().getFragments();
        Lag.i("onBack:" + fragments.get(fragments.size() - 1).getClass().getName());
        // Glide may add a view-less request fragment on top; if that sits directly above this
        // screen, the event is consumed as though this screen were on top.
        if (fragments.get(fragments.size() - 1).getClass().getName().equals("com.bumptech.glide.manager.SupportRequestManagerFragment") && fragments.get(fragments.size() - 2) == this) {
            //glide是透明的fragment
            return true;
        } else if (fragments.get(fragments.size() - 1) == this) {
            return true;
        }

        // Not the top screen, so the default back handling of the swipe-back base decides.
        return super.onBackPressedSupport();
    }

    /**
     * View相关的自动创建和绑定
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Outer layout shared by all screens; the subclass layout is added into its content
        // container.
        superVB = BaseFragmentBinding.inflate(inflater, container, false);
        thisVB = bindDpLayout(inflater);
        if (thisVB == null) {
            Lag.i(getClass().getName()+" T is null!!!");
            // Without a binding, initView and the status bar setup are skipped and only the empty
            // outer layout is shown.
            return superVB.getRoot();
        }
        View view = thisVB.getRoot();
        superVB.content.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //初始化状态栏
        windowBefore = superVB.windowBefore;
        // Called after thisVB and windowBefore are set, so subclasses can use both inside
        // initView.
        initView();
        // Child screens leave the status bar to their parent screen.
        if (!isChildScreen) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(isBlackFont, 0.2f)
                    .init();
        }

        // isSwipe is read once here, so changing its result after the view exists has no effect.
        if (isSwipe()) {
            return attachToSwipeBack(superVB.getRoot());
        } else {
            return superVB.getRoot();
        }
    }

    /**
     * 当Fragment显示或者隐藏的时候
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!isChildScreen){
                // Another screen may have changed the status bar while this one was hidden, so the
                // style is applied again on show.
                ImmersionBar.with(this).statusBarDarkFont(isBlackFont, 0.2f).init();
            }
            showScreen();
        } else {
            hideScreen();
        }
    }

    /**
     * 在onAttach中调用一次，通过注解DpIPresenter来绑定对应业务的P层接口
     * @param object 绑定类的值 本场景下为 this
     */
    public void bindPresenter(Object object) {
        // getFields returns only public fields, including inherited ones, so a presenter field
        // must be public to be filled.
        Field[] fields = object.getClass().getFields();
        for (Field field : fields) {
            DpIPresenter dpIPresenter = field.getAnnotation(DpIPresenter.class);
            if (dpIPresenter != null) {
                try {
                    field.setAccessible(true);
                    // The annotation value must be a class with an accessible no-arg constructor;
                    // on failure the stack trace is printed and the field stays unset.
                    mvpPresenter = (MvpPresenter) dpIPresenter.value().newInstance();
                    mvpPresenter.line(mvpView);
                    // mvpPresenter holds the last annotated field's presenter if several fields
                    // carry the annotation.
                    field.set(this, mvpPresenter);
                } catch (IllegalAccessException | Fragment.InstantiationException | java.lang.InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Deprecated
    public void bindLayout(Object object) {
        Annotation[] declaredAnnotations = object.getClass().getDeclaredAnnotations();
        for (Annotation an : declaredAnnotations) {
            if (an instanceof DpLayout) {
                dpLayoutId = ((DpLayout) an).value();
            }
        }
    }


    public void bindChild(Object object) {
        // getDeclaredAnnotations sees only annotations placed on the runtime class itself, not
        // ones on a parent screen class.
        Annotation[] declaredAnnotations = object.getClass().getDeclaredAnnotations();
        for (Annotation an : declaredAnnotations) {
            if (an instanceof DpChild) {
                // The flag is only ever set to true here; nothing in this class resets it.
                isChildScreen = true;
            }
        }
    }

    public void bindStatus(Object object) {
        Annotation[] declaredAnnotations = object.getClass().getDeclaredAnnotations();
        for (Annotation an : declaredAnnotations) {
            if (an instanceof DpStatus) {
                isBlackFont = ((DpStatus) an).blackFont();
            }
        }
    }


    public T bindDpLayout(LayoutInflater inflater) {
        // The generic superclass is parameterized only when the concrete screen directly extends
        // BaseScreen<SomeBinding>; a screen extending another screen class gets its parent here
        // and falls through to null.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Class c = (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
            try {
               // Calls the binding class's static inflate(LayoutInflater), hence the null
               // receiver; any reflection failure is printed and null is returned.
               return (T) c.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    @Override
    public Bitmap bit(int res) {
        // The resource must resolve to a BitmapDrawable; a missing resource throws from
        // requireNonNull and another drawable type fails the cast.
        return ((BitmapDrawable) Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), res, _dpInitCore.getTheme()))).getBitmap();
    }

    @Override
    public String lang(int res) {
        return getResources().getString(res);
    }


    @Override
    public int color(int res) {
        return ContextCompat.getColor(_dpInitCore,res);
    }


    @Override
    public View createView(int ref) {
        // Inflated with no parent, so the layout root's XML layout params are not applied until
        // the view is added to a container.
        return LayoutInflater.from(getContext()).inflate(ref, null);
    }

    /**
     * 显示软键盘
     * @param view
     */
    @Override
    public void showInput(View view) {
        showSoftInput(view);
    }

    @Override
    public void hideInput() {
        hideSoftInput();
    }


    //region 页面跳转相关

    @Override
    public void open(IBaseScreen selectPage) {
        BaseScreen t = (BaseScreen) getTopFragment();
        Lag.i("当前界面:"+t.getClass().getName()+" 正打开的界面:"+selectPage.getClass().getName());
        // Debounce shared with the other navigation calls: with an accepted call at t=1000 ms, a
        // call at t=1250 is ignored (250 <= 300) and one at t=1301 proceeds.
        if (clickTime != 0 && System.currentTimeMillis() - clickTime <= 300) {
            Lag.i("时间过短不同意打开新界面 时间:"+ CountDownTimeTextUtil.nowTime());
            return;
        }
        // Refuses to push a screen of the same class as the one already on top.
        if (t.getClass().getName().equals(selectPage.getClass().getName())){
            Lag.i("尝试打开新的界面相同，不同意打开 时间:"+CountDownTimeTextUtil.nowTime());
            return;
        }
        clickTime = System.currentTimeMillis();
        // Must be set up before start so the new screen already holds the slide-back listener when
        // it can be popped.
        closeAnim((BaseScreen) selectPage);
        start(selectPage);
        Lag.i("尝试打开新的界面 时间:"+CountDownTimeTextUtil.nowTime());
    }


    @Override
    public void open(IBaseScreen selectPage, BaseData data) {
        BaseScreen t = (BaseScreen) getTopFragment();
        Lag.i("当前界面:"+t.getClass().getName()+" 正打开的界面:"+selectPage.getClass().getName());
        if (clickTime != 0 && System.currentTimeMillis() - clickTime <= 300) {
            Lag.i("时间过短不同意打开新界面 时间:"+CountDownTimeTextUtil.nowTime());
            return;
        }
        if (t.getClass().getName().equals(selectPage.getClass().getName())){
            Lag.i("尝试打开新的界面相同，不同意打开 时间:"+CountDownTimeTextUtil.nowTime());
            return;
        }
        clickTime = System.currentTimeMillis();
        ((BaseScreen) selectPage).baseData = data;
        closeAnim((BaseScreen) selectPage);
        start(selectPage);
        Lag.i("尝试打开新的界面 时间:"+CountDownTimeTextUtil.nowTime());
    }

    @Override
    public void open(Class clazz) {
        try {
            if (BaseScreen.class.isAssignableFrom(clazz)) {
                BaseScreen topFragment = (BaseScreen) getTopFragment();
                // The instance is created before the checks, so the class needs a public no-arg
                // constructor; a class that is not a BaseScreen is ignored without any log.
                BaseScreen selectPage = (BaseScreen) clazz.newInstance();
                Lag.i("当前界面:"+selectPage.getClass().getName()+" 正打开的界面:"+clazz.getName());
                if (clickTime != 0 && System.currentTimeMillis() - clickTime <= 300) {
                    Lag.i("时间过短不同意打开新界面 时间:"+CountDownTimeTextUtil.nowTime());
                    return;
                }
                if (topFragment.getClass().getName().equals(clazz.getName())){
                    Lag.i("尝试打开新的界面相同，不同意打开 时间:"+CountDownTimeTextUtil.nowTime());
                    return;
                }
                clickTime = System.currentTimeMillis();
                closeAnim(selectPage);
                start(selectPage);
                Lag.i("尝试打开新的界面 时间:"+CountDownTimeTextUtil.nowTime());
            }
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void open(Class clazz, BaseData data) {
        try {
            if (BaseScreen.class.isAssignableFrom(clazz)) {
                BaseScreen topFragment = (BaseScreen) getTopFragment();
                BaseScreen selectPage = (BaseScreen) clazz.newInstance();
                // Data is set on the fresh instance even when the checks below reject the open.
                selectPage.baseData = data;
                Lag.i("当前界面:"+selectPage.getClass().getName()+" 正打开的界面:"+clazz.getName());
                if (clickTime != 0 && System.currentTimeMillis() - clickTime <= 300) {
                    Lag.i("时间过短不同意打开新界面 时间:"+CountDownTimeTextUtil.nowTime());
                    return;
                }
                if (topFragment.getClass().getName().equals(clazz.getName())){
                    Lag.i("尝试打开新的界面相同，不同意打开 时间:"+CountDownTimeTextUtil.nowTime());
                    return;
                }
                clickTime = System.currentTimeMillis();
                closeAnim(selectPage);
                start(selectPage);
                Lag.i("尝试打开新的界面 时间:"+CountDownTimeTextUtil.nowTime());
            }
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doubleOpen(IBaseScreen selectPage) {
        // Unlike open, no same-class check is made, so a second screen of the top screen's type
        // can be pushed.
        if (clickTime != 0 && System.currentTimeMillis() - clickTime <= 300) {
            Lag.i("时间过短不同意打开新界面 时间:"+CountDownTimeTextUtil.nowTime());
            return;
        }
        clickTime = System.currentTimeMillis();
        closeAnim((BaseScreen) selectPage);
        start(selectPage);
        Lag.i("尝试打开新的界面 时间:"+CountDownTimeTextUtil.nowTime());
    }

    @Override
    public void doubleOpen(IBaseScreen selectPage, BaseData data) {
        if (clickTime != 0 && System.currentTimeMillis() - clickTime <= 300) {
            Lag.i("时间过短不同意打开新界面 时间:"+CountDownTimeTextUtil.nowTime());
            return;
        }
        clickTime = System.currentTimeMillis();
        ((BaseScreen) selectPage).baseData = data;
        closeAnim((BaseScreen) selectPage);
        start(selectPage);
        Lag.i("尝试打开新的界面 时间:"+CountDownTimeTextUtil.nowTime());
    }

    @Override
    public void doubleOpen(Class clazz) {
        try {
            if (BaseScreen.class.isAssignableFrom(clazz)) {
                BaseScreen selectPage = (BaseScreen) clazz.newInstance();
                Lag.i("当前界面:"+selectPage.getClass().getName()+" 正打开的界面:"+clazz.getName());
                if (clickTime != 0 && System.currentTimeMillis() - clickTime <= 300) {
                    Lag.i("时间过短不同意打开新界面 时间:"+CountDownTimeTextUtil.nowTime());
                    return;
                }
                clickTime = System.currentTimeMillis();
                closeAnim(selectPage);
                start(selectPage);
                Lag.i("尝试打开新的界面 时间:"+CountDownTimeTextUtil.nowTime());
            }
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doubleOpen(Class clazz, BaseData data) {
        try {
            if (BaseScreen.class.isAssignableFrom(clazz)) {
                BaseScreen selectPage = (BaseScreen) clazz.newInstance();
                selectPage.baseData = data;
                Lag.i("当前界面:"+selectPage.getClass().getName()+" 正打开的界面:"+clazz.getName());
                if (clickTime != 0 && System.currentTimeMillis() - clickTime <= 300) {
                    Lag.i("时间过短不同意打开新界面 时间:"+CountDownTimeTextUtil.nowTime());
                    return;
                }
                clickTime = System.currentTimeMillis();
                closeAnim(selectPage);
                start(selectPage);
                Lag.i("尝试打开新的界面 时间:"+CountDownTimeTextUtil.nowTime());
            }
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pops with the shared debounce; the accepted close also blocks any navigation call in the
     * next 300 ms.
     */
    @Override
    public void close() {
        if (clickTime != 0 && System.currentTimeMillis() - clickTime <= 300) {
            Lag.i("时间过短不同意关闭界面 时间:"+CountDownTimeTextUtil.nowTime());
            return;
        }
        clickTime = System.currentTimeMillis();
        pop();
        Lag.i("尝试关闭界面 时间:"+CountDownTimeTextUtil.nowTime());
    }

    @Override
    public void closeEx() {
        // Pops without checking or updating clickTime, so it is neither blocked by nor blocks
        // other navigation calls.
        pop();
    }


    @Override
    public void openAndClose(IBaseScreen selectPage, BaseData data) {
        if (clickTime != 0 && System.currentTimeMillis() - clickTime <= 300) {
            Lag.i("时间过短不同意打开新界面 时间:"+CountDownTimeTextUtil.nowTime());
            return;
        }
        clickTime = System.currentTimeMillis();
        ((BaseScreen) selectPage).baseData = data;
        // Replaces this screen with the new one; no closeAnim setup is made, so afterHorAnim has
        // no effect on this path.
        startWithPop(selectPage);
        Lag.i("尝试打开新的界面 时间:"+CountDownTimeTextUtil.nowTime());
    }

    @Override
    public void openAndClose(IBaseScreen selectPage) {
        if (clickTime != 0 && System.currentTimeMillis() - clickTime <= 300) {
            Lag.i("时间过短不同意打开新界面 时间:"+CountDownTimeTextUtil.nowTime());
            return;
        }
        clickTime = System.currentTimeMillis();
        ((BaseScreen) selectPage).baseData = baseData;
        startWithPop(selectPage);
        Lag.i("尝试打开新的界面 时间:"+CountDownTimeTextUtil.nowTime());
    }

    @Override
    public void openAndClose(Class clazz) {
        try {
            if (BaseScreen.class.isAssignableFrom(clazz)) {
                BaseScreen selectPage = (BaseScreen) clazz.newInstance();
                Lag.i("当前界面:"+selectPage.getClass().getName()+" 正打开的界面:"+clazz.getName());
                if (clickTime != 0 && System.currentTimeMillis() - clickTime <= 300) {
                    Lag.i("时间过短不同意打开新界面 时间:"+CountDownTimeTextUtil.nowTime());
                    return;
                }
                clickTime = System.currentTimeMillis();
                startWithPop(selectPage);
                Lag.i("尝试打开新的界面 时间:"+CountDownTimeTextUtil.nowTime());
            }
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openAndClose(Class clazz, BaseData data) {
        try {
            if (BaseScreen.class.isAssignableFrom(clazz)) {
                BaseScreen selectPage = (BaseScreen) clazz.newInstance();
                selectPage.baseData = data;
                Lag.i("当前界面:"+selectPage.getClass().getName()+" 正打开的界面:"+clazz.getName());
                if (clickTime != 0 && System.currentTimeMillis() - clickTime <= 300) {
                    Lag.i("时间过短不同意打开新界面 时间:"+CountDownTimeTextUtil.nowTime());
                    return;
                }
                clickTime = System.currentTimeMillis();
                startWithPop(selectPage);
                Lag.i("尝试打开新的界面 时间:"+CountDownTimeTextUtil.nowTime());
            }
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openAndCloseTo(IBaseScreen to, Class<?> popTo, boolean includeTargetFragment, BaseData data) {
        if (clickTime != 0 && System.currentTimeMillis() - clickTime <= 300) {
            Lag.i("时间过短不同意打开新界面 时间:"+CountDownTimeTextUtil.nowTime());
            return;
        }
        clickTime = System.currentTimeMillis();
        ((BaseScreen) to).baseData = data;
        // Pops down to the popTo screen (including it when includeTargetFragment is true) and then
        // starts the target.
        startWithPopTo(to, popTo, includeTargetFragment);
        Lag.i("尝试打开新的界面 时间:"+CountDownTimeTextUtil.nowTime());
    }


    @Override
    public void openAndCloseTo(IBaseScreen to, Class<?> popTo, boolean includeTargetFragment) {
        if (clickTime != 0 && System.currentTimeMillis() - clickTime <= 300) {
            Lag.i("时间过短不同意打开新界面 时间:"+CountDownTimeTextUtil.nowTime());
            return;
        }
        clickTime = System.currentTimeMillis();
        startWithPopTo(to, popTo, includeTargetFragment);
        Lag.i("尝试打开新的界面 时间:"+CountDownTimeTextUtil.nowTime());
    }

    @Override
    public void openAndCloseTo(Class clazz, Class<?> popTo, boolean includeTargetFragment, BaseData baseData) {
        try {
            // clickTime is updated before the instance is made, so a failed instantiation still
            // starts a 300 ms debounce window.
            if (clickTime != 0 && System.currentTimeMillis() - clickTime <= 300) {
                Lag.i("时间过短不同意打开新界面 时间:"+CountDownTimeTextUtil.nowTime());
                return;
            }
            clickTime = System.currentTimeMillis();
            // No isAssignableFrom check here; clazz must be a BaseScreen subclass or the cast
            // throws ClassCastException.
            BaseScreen selectPage = (BaseScreen) clazz.newInstance();
            selectPage.baseData = baseData;
            startWithPopTo(selectPage, popTo, includeTargetFragment);
            Lag.i("尝试打开新的界面 时间:"+CountDownTimeTextUtil.nowTime());
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void openAndCloseTo(Class clazz, Class<?> popTo, boolean includeTargetFragment) {
        try {
            if (clickTime != 0 && System.currentTimeMillis() - clickTime <= 300) {
                Lag.i("时间过短不同意打开新界面 时间:"+CountDownTimeTextUtil.nowTime());
                return;
            }
            clickTime = System.currentTimeMillis();
            BaseScreen selectPage = (BaseScreen) clazz.newInstance();
            startWithPopTo(selectPage, popTo, includeTargetFragment);
            Lag.i("尝试打开新的界面 时间:"+CountDownTimeTextUtil.nowTime());
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void closeExt(BaseScreen screen) {
        // Searches only this screen's child fragment manager, and the matching child pops itself
        // through closeEx.
        for (int i = 0; i < fragmentManager().getFragments().size(); i++) {
            if (fragmentManager().getFragments().get(i) == screen){
                ((BaseScreen)fragmentManager().getFragments().get(i)).closeEx();
            }
        }
    }


    @Override
    public FragmentManager fragmentManager() {
        // Child manager of this fragment, not the activity's; closeExt relies on this.
        return getChildFragmentManager();
    }

    //endregion 页面跳转相关

    //region 工具类包装

    @Override
    public void setStatusBarBlackFont(boolean blackFont) {
        isBlackFont = blackFont;
        // The new choice is stored in isBlackFont so onHiddenChanged keeps it when the screen is
        // shown again.
        ImmersionBar.with(this)
                .statusBarDarkFont(isBlackFont, 0.2f)
                .init();
    }


    @Override
    public void initPermissions(PermissionListener permissionListener, String... permissions) {
        XXPermissions.with(this)
                .permission(permissions)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The listener may be null, in which case the result is dropped.
                        if (permissionListener != null){
                            permissionListener.onGranted(permissions,all);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (permissionListener != null){
                            permissionListener.onDenied(permissions,never);
                        }
                    }
                });
    }

    @Override
    public void createToucher(View view) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        WindowManager windowManager = (WindowManager) _dpInitCore.getSystemService(Context.WINDOW_SERVICE);
        // TYPE_APPLICATION_OVERLAY is needed from Android 8.0 on, where TYPE_PHONE is no longer
        // allowed for apps; either type needs the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.format = PixelFormat.RGBA_8888;
        // Not focusable and not touchable, so the overlay only draws and all input passes through
        // to what lies below it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;//window的宽高
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        windowManager.addView(view, params);
    }


    @Override
    public void removeToucher(View view) {
        WindowManager windowManager = (WindowManager) _dpInitCore.getSystemService(Context.WINDOW_SERVICE);
        // view must be the one added by createToucher, since WindowManager removes only views it
        // holds.
        windowManager.removeView(view);
    }

    @Override
    public void addFloatWindow(View view) {
        View decorView = super._mActivity.getWindow().getDecorView();
        View rootView = decorView.getRootView();
        FrameLayout contentView = rootView.findViewById(android.R.id.content);
        // The tag lets removeAllFloatWindow find this view among other children of the content
        // frame.
        view.setTag("floatView");
        contentView.addView(view);
    }

    @Override
    public void removeFloatWindow(View view) {
        View decorView = super._mActivity.getWindow().getDecorView();
        View rootView = decorView.getRootView();
        FrameLayout contentView = rootView.findViewById(android.R.id.content);
        contentView.removeView(view);
    }

    @Override
    public int removeAllFloatWindow() {
        View decorView = super._mActivity.getWindow().getDecorView();
        View rootView = decorView.getRootView();
        FrameLayout contentView = rootView.findViewById(android.R.id.content);
        int removeCount = 0;
        for (int i = 0; i < contentView.getChildCount(); i++) {
            if (contentView.getChildAt(i).getTag() != null && contentView.getChildAt(i).getTag().equals("floatView")) {
                // After removal the next child moves into index i, so i is stepped back to check
                // it. Example: children [float, float, other] gives removal at 0, again at 0, then
                // keeps the last; result 2.
                contentView.removeViewAt(i);
                i -= 1;
                removeCount++;
            }
        }
        return removeCount;
    }

    @Override
    public void setLang(IBaseScreen toScreen, int ranking) {
        // The language value is saved first; the restart then rebuilds screens so the new setting
        // is applied.
        MultiLanguageUtil.getInstance().updateLanguage(ranking);
        restartApp(_dpInitCore);
    }

    @Override
    public void restartApp(Context context){
        PackageManager packageManager = context.getPackageManager();
        if (null == packageManager) {
            Lag.e("null == packageManager");
            return;
        }
        Intent intent;
        // No launch intent (for example no launcher activity) means no restart and no error.
        intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // CLEAR_TOP brings the existing launch activity to the top and finishes the activities
            // above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLang() {
        return MultiLanguageUtil.getInstance().getLanguageType();
    }

    @Override
    public void runUi(final RunUi runUi) {
        // Posted even when already on the main thread, so the action runs after the current
        // message rather than right away.
        sUiHandler.post(new Runnable() {
            @Override
            public void run() {
                runUi.run();
            }
        });
    }

    @Override
    public DpInitCore getDpActivity() {
        return _dpInitCore;
    }

    //endregion 工具类包装

    //region M层监听

    protected <V extends MvpView> V thisView(){
        // Unchecked cast: the subclass must implement the requested view type or a
        // ClassCastException appears where the result is used.
        return (V) this;
    }

    //endregion M层监听

    //region 可覆写的回调
    /**
     * 显示界面时候会回调的函数
     */
    @Override
    public void showScreen() {}
    /**
     * 隐藏界面时候会回调的函数
     */
    @Override
    public void hideScreen() {}
    /**
     * 初始化View相关的属性
     */
    protected abstract void initView();
    /**
     * 如果返回true  则界面支持滑动返回 默认为否
     * @return 是
     */
    @Override
    public boolean isSwipe() {
        return false;
    }

    //endregion 可覆写的回调

    //region 可覆写的父类
    /**
     * 该界面是否竖屏 默认为是
     * @return
     */
    @Override
    @Deprecated
    public boolean screenVertical() {
        return true;
    }

    @Override
    public void setScreenVertical(boolean isVer){
        if (isVer){
            // setRequestedOrientation is called only when the orientation actually changes.
            if (_dpInitCore.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                _dpInitCore.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }else {
            if (_dpInitCore.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                _dpInitCore.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

    }
    /**
     * 设置fragmentation 界面 push pop 动画
     * 有三种默认的动画 推荐。直接继承SCREEN 枚举 选择一个返回 不需要动画 需要竖向直接 竖向滑动效果 需要水平 水平滑动效果
     * <p>
     *  SCREEN.Vertical 直接使用此动画
     * @return
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Chosen from screenOpenAnim: Vertical and Horizontal map to the sliding animators,
        // anything else to no animation.
        if (screenOpenAnim() == SCREEN.Vertical)
            return new DefaultVerticalAnimator();
        else if (screenOpenAnim() == SCREEN.Horizontal)
            return new DefaultHorizontalAnimator();
        else
            return new DefaultNoAnimator();
    }

    @Override
    public SCREEN screenOpenAnim() {
        // Default used by onCreateFragmentAnimator; subclasses override to change push and pop
        // animations.
        return SCREEN.Vertical;
    }
    //endregion 可覆写的父类

    //region 核心EventBus

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NullEvent nullEvent) {}

    //endregion

    /**
     * 关闭结束动画关闭回调
     */
    private interface CloseListener{
        /**
         * Run by the opened screen's pop() to return the opener to its resting position.
         */
        void runClose();
    }

    /**
     * Only when this screen's afterHorAnim is set: after 100 ms this root slides horAnimValue dip
     * left over 300 ms, and the listener given to the new screen slides it back when that screen
     * pops.
     */
    private void closeAnim(final BaseScreen selectPage) {
        if (afterHorAnim) {
            selectPage.closeListener = new CloseListener() {
                @Override
                public void runClose() {
                    if (afterHorAnim) {
                        afterHorAnim = false;
                        ViewAnimator.animate(superVB.getRoot())
                                .translationX(DisplayUtil.dip2px(getContext(), horAnimValue), 0)
                                .duration(300)
                                .start();
                    }
                }
            };
            DTimeUtil.run(100, new DTimeUtil.DTimeUtilListener() {
                @Override
                public void run() {
                    ViewAnimator.animate(superVB.getRoot())
                            .translationX(0, DisplayUtil.dip2px(getContext(), horAnimValue))
                            .duration(300)
                            .start();
                }
            });
        }
    }

    @Override
    public void pop() {
        // The opener's slide-back is started before the pop so both animations run together.
        if (closeListener != null) {
            closeListener.runClose();
        }
        super.pop();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing from unmatched showDia calls, and hides the keyboard
        // before the screen goes away.
        hideSoftInput();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
