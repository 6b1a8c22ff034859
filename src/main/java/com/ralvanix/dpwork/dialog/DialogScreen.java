/*
 * Base for full-screen dialog fragments: the content binding is inflated reflectively from the
 * type argument T and placed inside a shared base layout holding a mask, a blur image and a
 * content container. On attach it registers with EventBus, turns class annotations into presenter,
 * sliding, null-animation and blur settings, and listens for configuration changes. onCreateView
 * inflates the layout, calls initView, registers with DialogManger and, if blur is on, blurs what
 * lies beneath. onStart sizes the window per orientation and routes the back key to hooks. Opening
 * and closing go through DialogManger with a shared 300 ms timestamp throttle, and the end of the
 * mask's exit animation triggers dismissal.
 */
package com.ralvanix.dpwork.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import com.ralvanix.dpwork.R;
import com.ralvanix.dpwork.annotation.DpBlur;
import com.ralvanix.dpwork.annotation.DpIPresenter;
import com.ralvanix.dpwork.annotation.DpLayout;
import com.ralvanix.dpwork.annotation.DpNullAnim;
import com.ralvanix.dpwork.annotation.DpSlidingAnim;
import com.ralvanix.dpwork.core.DpApplication;
import com.ralvanix.dpwork.data.BaseData;
import com.ralvanix.dpwork.databinding.BaseDialogFragmentBinding;
import com.ralvanix.dpwork.dialog.dialogInterface.IDialogScreen;
import com.ralvanix.dpwork.event.NullEvent;
import com.ralvanix.dpwork.itface.RunUi;
import com.ralvanix.dpwork.mvp.IMvp.MvpPresenter;
import com.ralvanix.dpwork.mvp.IMvp.MvpView;
import com.ralvanix.dpwork.util.BitmapUtil;
import com.ralvanix.dpwork.util.CountDownTimeTextUtil;
import com.ralvanix.dpwork.util.DisplayUtil;
import com.ralvanix.dpwork.util.Lag;
import com.ralvanix.dpwork.util.NavigationBarUtil;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dialog 弹窗
 * 基于 DialogFragment 实现，由 DialogManger 统一管理
 */

public abstract class DialogScreen<T extends ViewBinding> extends DialogFragment implements IDialogScreen, MvpView {
    protected BaseDialogFragmentBinding superVB;//默认的Vb
    protected T thisVB;//继承的Vb



    protected LinearLayout baseView;//主view  子类的布局都添加到这个上面
    protected ImageView backBlurBg;
    /**
     * Bound to the main looper, so runUi always posts its task to the UI thread, whichever thread
     * calls it.
     */
    private Handler sUiHandler = new Handler(Looper.getMainLooper());
    protected Activity activityContext;//窗口环境
    protected MvpPresenter mvpPresenter;//窗口所绑定的逻辑层
    protected MvpView mvpView;//窗口所绑定的view层
    protected View windowBefore;//窗口下的遮罩view
    private ComponentCallbacks componentCallbacks;//系统配置回调 横竖屏


    /**
     * 弹窗显示的数据，相当于携带储存的数据
     */
    protected BaseData baseData;


    //---------------------------------------------------------------------------------
    /**
     * 弹窗布局文件的id
     */
    @Deprecated
    protected int dpLayoutId;
    /**
     * 弹窗是否开启了背景模糊
     */
    protected boolean isBlur = false;
    /**
     * 弹窗是否开启了模拟底层view的推拉动画
     */
    protected boolean isSlidingAnim = false;

    /**
     * 弹窗是否开启了空动画
     */
    protected boolean isNullAnim = false;

    /**
     * 静态获取一个新的窗口实体
     *
     * @param clazz 新窗口
     */
    public static DialogScreen prepare(Class clazz) {
        DialogScreen window = null;
        try {
            // Needs an accessible no-arg constructor. If construction fails, the fallback
            // anonymous window has a raw superclass, so bindDpLayout returns null and only the
            // base layout is shown.
            window = (DialogScreen) clazz.newInstance();
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
            Lag.e("打开窗口出现异常，转换打开无数据窗口");
            window = new DialogScreen() {
                @Override
                protected void initView() {

                }
            };
        }
        return window;
    }

    /**
     * 静态获取一个新的窗口实体
     *
     * @param clazz    新窗口
     * @param baseData 储存的数据
     */
    public static DialogScreen prepare(Class clazz, BaseData baseData) {
        DialogScreen window = null;
        try {
            window = (DialogScreen) clazz.newInstance();
            // baseData is assigned after construction, so it is still null inside the subclass
            // constructor.
            window.baseData = baseData;
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
            Lag.e("打开窗口出现异常，转换打开无数据窗口");
            window = new DialogScreen() {
                @Override
                protected void initView() {

                }
            };
        }
        return window;
    }


    //---------------------------------------------------------------------------------
    /**
     * 绑定fragment环境 并启用eventbus
     *
     * @param context 环境
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with unregister in onDetach. EventBus rejects a class with no @Subscribe method,
        // which onMessageEvent prevents.
        EventBus.getDefault().register(this);//启用eventBus
        // Assumes the host context is an Activity; any other Context throws ClassCastException
        // here.
        this.activityContext = (Activity) context;//获取弹窗的依附的窗口
        // These binders run before onCreateView and onStart, which read the flags they set.
        bindPresenter(this); //绑定逻辑层注解
        bindSlidingAnim(this); //绑定动画注解
        bindNullAnim(this); //绑定空动画注解
        bindBlur(this);//绑定模糊注解
        // The callback is registered on the application and unregistered only in onDestroy.
        bindScreenInit();//绑定屏幕配置事件
    }

    /**
     * 解绑定fragment环境 并关闭eventbus
     */
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);//关闭eventBus
    }

    /**
     * 宽/高配置事件
     */
    protected void bindScreenInit() {
        componentCallbacks = new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(@NonNull Configuration newConfig) {
                // On every configuration change, such as rotation, the window is reset to
                // match-parent and centred. getDialog() must be non-null at that moment.
                Window window = getDialog().getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
                attributes.gravity = Gravity.CENTER;
                window.setAttributes(attributes);
            }

            @Override
            public void onLowMemory() {

            }
        };
        ((Application) DpApplication.applicationCls).registerComponentCallbacks(componentCallbacks);//注册配置回调
    }

    //---------------------------------------------------------------------------------
    /**
     * 获取被绑定弹窗的真实环境
     */
    @Override
    public Activity getActivityContext() {
        return activityContext;
    }

    //---------------------------------------------------------------------------------
    /**
     * 弹窗内部变量组件绑定相关配置  尺寸布局
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set on the window attributes before onStart shows the dialog, so the style's window
        // transition is applied.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).getAttributes().windowAnimations = R.style.FragmentDialogSlidingAnimation;  //设置window弹出动画
    }

    /**
     * 弹窗生命周期
     *  加载完成
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // windowSize[1] is the screen height, used below as the start offset so the content rises
        // from fully off screen.
        int[] windowSize = DisplayUtil.getScreenSize(Objects.requireNonNull(getContext()));
        if(blurAnim()){
            ViewAnimator.animate(backBlurBg)
                    .alpha(0 , 1)
                    .interpolator(new DecelerateInterpolator())
                    .duration(300)
                    .start();
        }
        // Both branches fade the content from 0 to 1 over 300 ms. Sliding mode moves it from one
        // screen height down to 0; otherwise it grows from 80% to full scale.
        if(slidingAnim()){
            ViewAnimator.animate(baseView)
                    .alpha(0 , 1)
                    .translationY(windowSize[1] , 0)
                    .interpolator(new DecelerateInterpolator())
                    .duration(300)
                    .start();
        }else{
            ViewAnimator.animate(baseView)
                    .alpha(0 , 1)
                    .scale(0.8f , 1)
                    .interpolator(new DecelerateInterpolator())
                    .duration(300)
                    .start();
        }


    }

    //---------------------------------------------------------------------------------

    /**
     * 绑定presenter
     *
     * @param target this
     */
    public void bindPresenter(Object target) {
        //获取fiel
        Field[] fields = target.getClass().getFields();
        //遍历查fiel
        for (Field field : fields) {
            //获取fiel注解
            DpIPresenter dpIPresenter = field.getAnnotation(DpIPresenter.class);
            // getFields returns only public fields, inherited ones included. For each annotated
            // field, the annotation's class is created by its no-arg constructor, linked to this
            // view and stored in the field. With several such fields, mvpPresenter keeps the last
            // one created.
            if (dpIPresenter != null) {
                //如果has Annotation 则绑上他的class
                try {
                    field.setAccessible(true);
                    mvpPresenter = (MvpPresenter) dpIPresenter.value().newInstance();
                    mvpView = this;
                    mvpPresenter.line(mvpView);//添加绑底层view的逻辑层
                    field.set(this , mvpPresenter);

                } catch (IllegalAccessException | Fragment.InstantiationException | java.lang.InstantiationException e) {
                    // A failure is only printed, which leaves the field and mvpPresenter unset.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 绑定layout
     *
     * @param target this
     */
    @Deprecated
    public void bindLayout(Object target) {
        //获取am
        Annotation[] am = target.getClass().getDeclaredAnnotations();
        //遍历annotation
        for (Annotation annotation : am) {
            if (annotation instanceof DpLayout) {
                //将注解的id获取
                dpLayoutId = ((DpLayout) annotation).value();
            }
        }
    }

    /**
     * 绑定背景模糊
     *
     * @param target this
     */
    public void bindBlur(Object target) {
        //获取am
        Annotation[] am = target.getClass().getDeclaredAnnotations();
        //遍历annotation
        for (Annotation annotation : am) {
            // Like the other annotation binders, this counts only annotations declared directly on
            // the concrete class, not inherited ones. The annotation's presence alone sets the
            // flag, and nothing here clears it.
            if (annotation instanceof DpBlur) {
                isBlur = true;
            }
        }
    }

    /**
     * 绑定动画推拉
     *
     * @param target this
     */
    public void bindSlidingAnim(Object target) {
        //获取am
        Annotation[] am = target.getClass().getDeclaredAnnotations();
        //遍历annotation
        for (Annotation annotation : am) {
            // Read by slidingAnim(), which chooses between translate and scale animations and sets
            // the exit duration.
            if (annotation instanceof DpSlidingAnim) {
                isSlidingAnim = true;
            }
        }
    }

    /**
     * 绑定空动画
     *
     * @param target this
     */
    public void bindNullAnim(Object target) {
        //获取am
        Annotation[] am = target.getClass().getDeclaredAnnotations();
        //遍历annotation
        for (Annotation annotation : am) {
            // When set, showAnimView makes the mask visible but leaves it fully transparent.
            if (annotation instanceof DpNullAnim) {
                isNullAnim = true;
            }
        }
    }

    /**
     * 获取一个继承于viewbinging的实现类对象 并执行
     * @return 获取inflater
     */
    public T bindDpLayout(LayoutInflater inflater) {
        Class<T> clazzT = null;
        // Resolves T only when the concrete class extends DialogScreen<X> directly. A deeper
        // subclass or a raw type gives a non-parameterized or different superclass, and null is
        // returned.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType){
            try {
                clazzT = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
                // Calls the static inflate(LayoutInflater) that view-binding classes generate,
                // passing null as the receiver. For a class that extends DialogScreen<XBinding>,
                // this runs XBinding.inflate(inflater).
                Method method = clazzT.getMethod("inflate" , LayoutInflater.class);
                return (T) method.invoke(null,inflater);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 设置沉浸式状态
     */
    private void setTranslucentStatus() {
        // On API 21 and up, layout extends under a transparent status bar; older versions fall
        // back to the translucent-status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //获取到窗口的引用
            Window window = Objects.requireNonNull(getDialog()).getWindow();
            //布局延伸到状态栏
            Objects.requireNonNull(window).getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏为透明
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    /**
     * 系统全面屏手势设置是否开启
     */
    private boolean miuiOpenScreenFouces() {
        int visible;
        // Reads a global setting that defaults to 0 when it is absent, so a missing key gives
        // false.
        visible = Settings.Global.getInt(getActivityContext().getContentResolver(), "force_fsg_nav_bar", 0);
        return visible != 0;
    }

    //---------------------------------------------------------------------------------
    /**
     * dialog相关配置 支持翻转横竖
     */
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).getAttributes();
        int[] windowSize = DisplayUtil.getScreenSize(Objects.requireNonNull(getContext()));
        int height = windowSize[1];
        int heightPixels = dm.heightPixels;
        //根据不同横竖屏尺寸变换
        int orientation = getResources().getConfiguration().orientation;
        /* 支持刘海 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and up, content may extend into short-edge display cutouts.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // Portrait pins the window to the top. Every branch below calls setLayout with the same
        // full-screen windowSize and differs only in the logged text.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {

            lp.gravity = Gravity.TOP;
            Objects.requireNonNull(getDialog().getWindow()).setAttributes(lp);//设置布局格式向上配
            if(slidingAnim()){
                if(miuiOpenScreenFouces()){ //开启了全屏模式
                    Lag.i("小米系统 - 高度：" + windowSize[1]);
                    getDialog().getWindow().setLayout(windowSize[0], windowSize[1]);
                }else{
                    Lag.i("高度：" + windowSize[1]);
                    getDialog().getWindow().setLayout(windowSize[0], windowSize[1]);
                }
            }else{
                if(miuiOpenScreenFouces()){ //开启了全屏模式
                    Lag.i("小米系统 - 高度：" + windowSize[1]);
                    getDialog().getWindow().setLayout(windowSize[0], windowSize[1]);
                }else{
                    Lag.i("高度存在导航栏：" + windowSize[1]);
                    getDialog().getWindow().setLayout(windowSize[0], windowSize[1]);
                }
            }
        } else {

            // Landscape aligns the window to the start edge, uses full-screen size and hides the
            // navigation bar.
            lp.gravity = Gravity.START;
            Objects.requireNonNull(getDialog().getWindow()).setAttributes(lp);//设置布局格式向左配
            getDialog().getWindow().setLayout(windowSize[0], windowSize[1]);
            NavigationBarUtil.hideNavigationBar(getDialog().getWindow());
            NavigationBarUtil.clearFocusNotAle(getDialog().getWindow());
        }
        // ColorDrawable(0) is fully transparent, so only the base layout's own views paint the
        // window.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // onDelListener runs on every dismissal, whether it comes from close, closeEx or dismiss.
        getDialog().setOnDismissListener(dialogInterface -> onDelListener());
        // Back and outside touches cannot dismiss, so closing must go through close or closeEx.
        getDialog().setCancelable(false);

        // The listener receives both key down and key up; onBack and onDelListener run only on
        // key up. The dialog itself is not closed here.
        getDialog().setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                //按下back键的响应事件
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    onBack();
                    onDelListener();
                }
                return true;//已处理 不再处理
            }
            return false;//未处理 继续返回处理
        });
        setTranslucentStatus();//沉浸式状态栏
    }

    //---------------------------------------------------------------------------------
    /**
     * 重新绑定界面布局
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //绑定基础模式
        superVB = BaseDialogFragmentBinding.inflate(inflater);
        backBlurBg = superVB.backBlurBg;//获得背景界面的截图
        baseView = superVB.contentView;//获取主控制器
        windowBefore = superVB.windowBefore;//获取遮罩
        //绑定this模式
        thisVB = bindDpLayout(inflater);
        // When T cannot be resolved, the base layout is returned without initView and without
        // registering. DialogManger never lists this window, so close() on it only logs.
        if(thisVB == null){
            Lag.i(getClass().getName() +  " T is null!!!");
            return superVB.getRoot();
        }else{
            // The subclass layout fills the content container, which hideAnimView and showAnimView
            // animate.
            baseView.addView(thisVB.getRoot(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        //初始化控件
        initView();
        //注册到栈管理
        DialogManger.registered(this);

        Log.i("注册",""+this);
        //背景模糊
        if (blurAnim()) {
            // By this point the window is already the last entry. A list size of 1 means nothing
            // lies beneath, so the activity is captured; otherwise the window just below, second
            // from the end, is blurred.
            if (DialogManger.isTopDialogScreen()) {//只有一个窗口时截取界面
                backBlurBg.setImageBitmap(BitmapUtil.screenBlur(getActivityContext()));
            } else {//否则截取下层窗口
                backBlurBg.setImageBitmap(BitmapUtil.screenBlur(Objects.requireNonNull(Objects.requireNonNull(DialogManger.getLastDialogScreen().getDialog()).getWindow()), getActivityContext()));
            }
        }
        return superVB.getRoot();
    }


    //---------------------------------------------------------------------------------
    private ViewAnimator viewAnimator;
    private boolean isShowDialogNum = false; //入场动画是否已显示

    /**
     * 显示darkbg 入场动画
     */
    @Override
    public void showAnimView() {
        // The flag makes repeat calls no-ops until hideAnimView's animation starts. It is set in
        // the animation's onStart, not at once.
        if(isShowDialogNum){
            return;
        }
        // Cancels any running mask animation so two animators never drive windowBefore at the same
        // time.
        if(viewAnimator != null){
            viewAnimator.cancel();
            viewAnimator = null;
        }
        if(windowBefore.getAlpha() == 1){
            windowBefore.setAlpha(0);
        }
        // With the null-animation flag, the mask becomes visible but animates to alpha 0 and stays
        // transparent. Otherwise it fades in to 1 over 300 ms.
        if(this.isNullAnim){
            viewAnimator = ViewAnimator.animate(windowBefore)
                    .alpha(0)
                    .duration(300)
                    .interpolator(new DecelerateInterpolator())
                    .onStart(() -> {
                        windowBefore.setAlpha(0);
                        windowBefore.setVisibility(View.VISIBLE);
                        isShowDialogNum = true;
                    })
                    .start();
        }else{
            viewAnimator = ViewAnimator.animate(windowBefore)
                    .alpha(1)
                    .duration(300)
                    .interpolator(new DecelerateInterpolator())
                    .onStart(() -> {
                        windowBefore.setAlpha(0);
                        windowBefore.setVisibility(View.VISIBLE);
                        isShowDialogNum = true;
                    })
                    .start();
        }

    }

    /**
     * 退出动画
     */
    @Override
    public void hideAnimView(AnimationListener.Stop stop) {

        // Ignored until the enter animation has started. In that case stop is never called, so
        // DialogManger does not dismiss the window.
        if(!isShowDialogNum){
            return;
        }
        if(viewAnimator != null){
            viewAnimator.cancel();
            viewAnimator = null;
        }

        if(windowBefore.getAlpha() == 0){
            windowBefore.setAlpha(1);
        }
        // The null-animation mask is forced to 0 from the start, so its exit fade is invisible.
        if(isNullAnim){
            windowBefore.setAlpha(0);
        }
        int[] windowSize = DisplayUtil.getScreenSize(Objects.requireNonNull(getContext()));
        // The blur image fades out over 200 ms, whatever the content duration.
        if(blurAnim()){
            ViewAnimator.animate(backBlurBg)
                    .alpha(1 , 0)
                    .interpolator(new DecelerateInterpolator())
                    .duration(200)
                    .start();
        }

        // The sliding exit lasts 400 ms, and stop is tied to the mask animation, which lasts as
        // long as the content exit.
        if(slidingAnim()){
            ViewAnimator.animate(baseView)
                    .alpha(1 , 0)
                    .translationY(0 , windowSize[1])
                    .interpolator(new DecelerateInterpolator())
                    .duration(400)
                    .start();
        }else{
            ViewAnimator.animate(baseView)
                    .alpha(1 , 0)
                    .scale(1 , 0.8f)
                    .interpolator(new DecelerateInterpolator())
                    .duration(200)
                    .start();
        }
        // The flag clears as the exit starts, which lets showAnimView run again. At the end the
        // mask is set to GONE before stop runs.
        viewAnimator =  ViewAnimator.animate(windowBefore)
                .alpha(0)
                .duration(slidingAnim() ? 400 : 200)
                .interpolator(new DecelerateInterpolator())
                .onStart(() -> {
                    isShowDialogNum = false;
                })
                .onStop(() -> {
                    windowBefore.setAlpha(0);
                    windowBefore.setVisibility(View.GONE);
                    if(stop != null){
                        stop.onStop();
                    }
                })
                .start();
    }

    @Override
    public int isAnimShow() {
        // Returns a View visibility constant: VISIBLE after the enter animation starts, GONE after
        // the exit ends.
        return windowBefore.getVisibility();
    }

    @Override
    public void animShowGone() {
        // Posted to the main thread, so callers on any thread can hide the mask.
        runUi(()->{
            windowBefore.setVisibility(View.GONE);
        });
    }

    @Override
    public String lang(int resId) {
        return getResources().getString(resId);
    }

    @Override
    public int color(Context context , int resId) {
        return ContextCompat.getColor(context , resId);
    }

    //---------------------------------------------------------------------------------
    /**
     * 依靠androidx释放
     */
    @Deprecated
    @Override
    public void dismiss() {
        // super.dismiss() runs at once, without waiting for this 300 ms fade.
        ViewAnimator.animate(baseView)
                .alpha(1 , 0)
                .duration(300)
                .start();
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keeps DialogManger's list in step with live windows, which isTopDialogScreen and later
        // blur captures rely on.
        DialogManger.remove(this);
        //图片清理
        if(blurAnim()) {
            if (backBlurBg != null) {
                // Drops the image view's reference to the blurred bitmap.
                backBlurBg.setImageBitmap(null);
            }

        }
        //回调清理
        ((Application) DpApplication.applicationCls).unregisterComponentCallbacks(componentCallbacks);
    }

    //---------------------------------------------------------------------------------
    /**
     * 关闭当前界面弹窗 距上次打开或关闭不足300毫秒时忽略
     */
    @Override
    public void close() {
        // Shares the 300 ms throttle with open. Example: an accepted open at t=1000 and close at
        // t=1250 gives 1000 >= 950, so it is ignored; close at t=1301 gives 1000 < 1001, so it
        // proceeds. A value of 0 means nothing has been accepted yet.
        if (DialogManger.dialogOpenTime != 0 && DialogManger.dialogOpenTime >= System.currentTimeMillis() - 300) {
            Lag.i("时间过短不同意关闭界面弹窗 时间:" + CountDownTimeTextUtil.nowTime());
        } else {
            Lag.i("尝试关闭界面弹窗 时间:" + CountDownTimeTextUtil.nowTime());
            // Stamped when the request is accepted, before any animation, so the next 300 ms
            // window counts from now.
            DialogManger.dialogOpenTime = System.currentTimeMillis();
            DialogManger.cancellation(DialogScreen.this,null);

        }
    }

    /**
     * 关闭界面弹窗 并执行回调
     */
    @Override
    public void close(AnimationListener.Stop stop) {
        // Same throttle as close(); when the call is ignored, stop is never invoked.
        if (DialogManger.dialogOpenTime != 0 && DialogManger.dialogOpenTime >= System.currentTimeMillis() - 300) {
            Lag.i("时间过短不同意关闭界面弹窗 时间:" + CountDownTimeTextUtil.nowTime());
        } else {
            Lag.i("尝试关闭界面弹窗 时间:" + CountDownTimeTextUtil.nowTime());
            DialogManger.dialogOpenTime = System.currentTimeMillis();
            DialogManger.cancellation(DialogScreen.this,stop);

        }
    }


    @Override
    public void closeEx() {
        // Skips the throttle and leaves dialogOpenTime unchanged.
        DialogManger.cancellation(DialogScreen.this,null);
    }

    /**
     * 关闭界面弹窗 并执行回调
     */
    @Override
    public void closeEx(AnimationListener.Stop stop) {
        DialogManger.cancellation(DialogScreen.this,stop);
    }


    /**
     * 打开一个新的窗口且不使当前窗口关闭
     */
    @Override
    public DialogScreen open(FragmentManager fragmentManager) {

        // Same throttle as close. this is returned whether or not the dialog was shown.
        if (DialogManger.dialogOpenTime != 0 && DialogManger.dialogOpenTime >= System.currentTimeMillis() - 300) {
            Lag.i("时间过短不同意打开新界面 时间:" + CountDownTimeTextUtil.nowTime());
        } else {
            Lag.i("尝试打开新的界面弹窗 时间:" + CountDownTimeTextUtil.nowTime());
            DialogManger.dialogOpenTime = System.currentTimeMillis();
            // The style must be set before show, since DialogFragment reads it when it creates the
            // dialog.
            setStyle(STYLE_NO_FRAME, R.style.NobackDialog);   //设置style
            // Every window is shown under the same tag.
            show(fragmentManager, DialogScreen.class.getName());

        }
        return this;
    }

    /**
     * 关闭传入的窗口后再打开当前窗口
     */
    @Override
    public DialogScreen opes(IDialogScreen self, FragmentManager fragmentManager) {
        // This window is shown only inside the other window's close callback, after its exit
        // animation ends. If that close is throttled or the window is unregistered, this window
        // never opens. The open itself is not throttle-checked, though the timestamp is updated.
        self.close(() -> {
            Lag.i("尝试打开新的界面弹窗 时间:" + CountDownTimeTextUtil.nowTime());
            DialogManger.dialogOpenTime = System.currentTimeMillis();
            setStyle(STYLE_NO_FRAME, R.style.NobackDialog);   //设置style
            show(fragmentManager, DialogScreen.class.getName());
        });

        return this;
    }

    @Override
    public FragmentManager fragmentManager() {
        // Windows opened with this manager become children of this fragment.
        return getChildFragmentManager();
    }

    /**
     * 界面动画的配置
     */
    @Override
    public boolean slidingAnim() {
        return isSlidingAnim;
    }

    //界面背景模糊的配置
    @Override
    public boolean blurAnim() {
        return isBlur;
    }



    //---------------------------------------------------------------------------------
    @Override
    public void runUi(RunUi runUi){
        // Always posts, even from the main thread, so the task runs after the current message
        // finishes.
        sUiHandler.post(new Runnable() {
            @Override
            public void run() {
                runUi.run();
            }
        });
    }


    //---------------------------------------------------------------------------------
    /**
     * DPannotation 绑定逻辑 Fragment初始化
     */
    protected abstract void initView();

    /**
     * Subclass hook, called on back-key release before onDelListener.
     */
    @Override
    public void onBack() {

    }

    /**
     * Subclass hook, called on back-key release and again from the dismiss listener, so it can run
     * more than once for one window.
     */
    @Override
    public void onDelListener() {

    }

    //---------------------------------------------------------------------------------
    /**
     * EventBus 绑定逻辑
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NullEvent event) {
    }
}
