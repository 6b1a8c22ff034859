/*
 * Base activity that builds its UI from annotations on the concrete subclass. onCreate reads flags
 * for full screen, permissions, Bluetooth, orientation and debug logging, and picks the root
 * screen from @DpMainScreenKt or from a package scan. It then sets the content layout, loads that
 * screen as the root fragment and calls initCore. Permissions are requested only after that, and
 * Bluetooth is checked directly only when there is no @DpPermission. Results come back through
 * overridable hooks such as initBluetooth and permissionOnGranted. It also offers helpers for
 * overlay windows and for views added to the content frame.
 */
package com.ralvanix.dpwork.core;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ralvanix.dpwork.R;
import com.ralvanix.dpwork.annotation.DpBluetooth;
import com.ralvanix.dpwork.annotation.DpDebug;
import com.ralvanix.dpwork.annotation.DpFullScreen;
import com.ralvanix.dpwork.annotation.DpMainScreenKt;
import com.ralvanix.dpwork.annotation.DpPermission;
import com.ralvanix.dpwork.annotation.DpScreen;
import com.ralvanix.dpwork.base.IBaseScreen;
import com.ralvanix.dpwork.lang.MultiLanguageUtil;
import com.ralvanix.dpwork.util.AnnotationUtil;
import com.ralvanix.dpwork.util.AppUtils;
import com.ralvanix.dpwork.util.ClassUtil;
import com.ralvanix.dpwork.util.DeBugLogWindowsUtil;
import com.ralvanix.dpwork.util.Lag;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.prohua.dove.Dove;

import java.lang.annotation.Annotation;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

@SuppressWarnings("ALL")
public class DpInitCore extends SupportActivity {

    /**
     * Set by bindUI and loaded as the root fragment in onCreate.
     */
    protected IBaseScreen mainScreen;                    //初始化一个界面
    private boolean haveBlue = false;             //是否含有蓝牙注解
    private boolean fullScreen = false;
    private String[] permissionList;            //权限参数
    private boolean screenVertical = true;              //屏幕状态
    private boolean debug = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every bind step runs before setContentView, because the flags they set decide the window
        // flags, orientation and root screen below.
        bindFullScreen(this); //初始化全屏注解
        bindUI(this);    //初始化主界面
        bindPermission(this); //初始化权限
        bindBluetooth(this); //初始化蓝牙注解
        bindScreen(this); //初始化页面状态
        bindDebug(this); //初始化日志

        Dove.workInit(this);

        // Applied to this activity before its layout is inflated.
        MultiLanguageUtil.changeAppLanguage(this);
        // Hides the navigation bar in immersive mode through the window attributes, before the
        // content view is set.
        if (fullScreen) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
            getWindow().setAttributes(params);
        }
        setContentView(R.layout.activity_core);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // Subclasses choose dark status-bar icons by overriding statusBarBlackFont.
        immersionBar.statusBarDarkFont(statusBarBlackFont(), 0.2f);
        immersionBar.init();

        // Goes through the overridable screenVertical(), so a subclass can override the
        // annotation. The orientation is only changed when the requested one differs.
        if (screenVertical()) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        // debug() is overridable as well. When it returns true, the log window observer starts
        // before the root fragment loads.
        if (debug()) {
            DeBugLogWindowsUtil.get().init(this).startLogObserver();
        }
        // Needs fl_container from activity_core, so it must come after setContentView.
        loadRootFragment(R.id.fl_container, mainScreen);
        initCore();

        // The permission request takes priority. With @DpPermission present, Bluetooth is checked
        // only if BLUETOOTH appears in the granted list inside onGranted.
        if (permissionList != null) {
            initPermissions();
        } else if (haveBlue) {
            checkOpenBluetooth();
        }
    }

    //初始化主界面
    public void bindUI(Object dp) {
        Annotation[] annotations = dp.getClass().getDeclaredAnnotations();
        for (Annotation annotation : annotations) {
            // The named class needs an accessible no-arg constructor. A failure is only printed,
            // which leaves mainScreen null and falls through to the package scan.
            if (annotation instanceof DpMainScreenKt) {
                DpMainScreenKt mainName = (DpMainScreenKt) annotation;
                try {
                    mainScreen = (IBaseScreen) mainName.value().newInstance();
                } catch (IllegalAccessException | InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
        if (mainScreen != null) {
            return;
        }
        // Fallback: scans the app package's classes and instantiates the class that
        // AnnotationUtil.findDpInitAnnotation returns.
        Class activitylist[] = ClassUtil.scan(getApplicationContext(), AppUtils.getPackageName(getBaseContext()));
        try {
            mainScreen = (IBaseScreen) AnnotationUtil.findDpInitAnnotation(activitylist).newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
    }

    //初始化权限
    public void bindPermission(Object dp) {
        Annotation[] annotations = dp.getClass().getDeclaredAnnotations();
        for (Annotation annotation : annotations) {
            if (annotation instanceof DpPermission) {
                DpPermission dpPermission = (DpPermission) annotation;
                // Keeps the annotation's array as is. An empty array is still non-null, so
                // onCreate still calls initPermissions.
                permissionList = dpPermission.value();
            }
        }
    }

    //初始化蓝牙注解
    public void bindBluetooth(Object dp) {
        Annotation[] annotations = dp.getClass().getDeclaredAnnotations();
        for (Annotation annotation : annotations) {
            if (annotation instanceof DpBluetooth) {
                haveBlue = true;
            }
        }
    }

    //初始化全屏注解
    public void bindFullScreen(Object dp) {
        Annotation[] annotations = dp.getClass().getDeclaredAnnotations();
        for (Annotation annotation : annotations) {
            if (annotation instanceof DpFullScreen) {
                fullScreen = true;
            }
        }
    }

    //初始化页面状态
    public void bindScreen(Object dp) {
        Annotation[] annotations = dp.getClass().getDeclaredAnnotations();
        for (Annotation annotation : annotations) {
            if (annotation instanceof DpScreen) {
                DpScreen dpScreen = (DpScreen) annotation;
                screenVertical = dpScreen.vertical();
            }
        }
    }

    //初始化日志
    public void bindDebug(Object dp) {
        Annotation[] annotations = dp.getClass().getDeclaredAnnotations();
        for (Annotation annotation : annotations) {
            if (annotation instanceof DpDebug) {
                debug = true;
            }
        }
    }

    //初始化蓝牙
    private void checkOpenBluetooth() {
        // A missing adapter is logged and reported as initBluetooth(false).
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Lag.e("Bluetooth is not support!");
            initBluetooth(false);
            return;
        }
        // A disabled adapter starts the system enable prompt with request code 0x400, and its
        // answer arrives in onActivityResult. An enabled adapter reports initBluetooth(true)
        // immediately.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, 0x400);
        } else {
            initBluetooth(true);
        }
    }

    //界面返回结果回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK and RESULT_CANCELED are mapped; any other result code calls neither
        // initBluetooth variant.
        if (requestCode == 0x400) {
            switch (resultCode) {
                case Activity.RESULT_OK: {
                    initBluetooth(true);
                    break;
                }
                case Activity.RESULT_CANCELED: {
                    initBluetooth(false);
                    break;
                }
            }
        }
        // This check uses 0x400, the same code as the Bluetooth prompt, so returning from that
        // prompt also reports permission states.
        if (requestCode == 0x400 && permissionList != null) {
            // Reports the current grant state of each requested permission, when any were
            // requested.
            for (int i = 0; i < permissionList.length; i++) {
                isGrantedPermissionResult(permissionList[i], XXPermissions.isGrantedPermission(this, permissionList[i]));
            }
        }
    }

    //初始化权限
    private void initPermissions() {
        // The whole list is requested at once, and the granted and denied subsets come back
        // through separate callbacks.
        XXPermissions.with(this)
                .permission(permissionList)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A granted BLUETOOTH triggers the adapter check once, before
                        // permissionOnGranted runs. If BLUETOOTH was not granted, the adapter is
                        // never checked.
                        for (int i = 0; i < permissions.size(); i++) {
                            if (permissions.get(i).equals(Manifest.permission.BLUETOOTH)) {
                                checkOpenBluetooth();
                                break;
                            }
                        }
                        permissionOnGranted(permissions, all);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        permissionOnDenied(permissions, never);
                    }
                });

    }

    //是否为竖屏
    protected boolean screenVertical() {
        return screenVertical;
    }

    protected boolean debug() {
        return debug;
    }

    //初始化核心模块
    protected void initCore() {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context with MultiLanguageUtil before the activity is built on it.
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(newBase));
    }

    /**
     * Empty hook. It receives true when the adapter is on or the user enabled it, and false when
     * there is no adapter or the user cancelled.
     */
    protected void initBluetooth(boolean isOpen) {

    }


    /**
     * Empty hook, called once per requested permission from onActivityResult with that
     * permission's current grant state.
     */
    protected void isGrantedPermissionResult(String oldPermission, boolean isGranted) {

    }

    protected void permissionOnGranted(List<String> permissions, boolean all) {

    }

    protected void permissionOnDenied(List<String> permissions, boolean never) {

    }

    protected boolean statusBarBlackFont() {
        return false;
    }

    public View createView(int res) {
        // Inflates with a null parent, so the root view's layout_ attributes are not applied.
        return LayoutInflater.from(getBaseContext()).inflate(res, null);
    }

    public void createToucher(View v) {

        // Adds v as a full-screen overlay that never takes focus or touches, so input passes to
        // the windows below. These overlay types require the draw-over-other-apps permission.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // API levels from O on use TYPE_APPLICATION_OVERLAY; older ones take
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        //设置效果为背景透明.
        params.format = PixelFormat.RGBA_8888;
        //设置flags.不可聚焦及不可使用按钮对悬浮窗进行操控.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        //设置窗口初始停靠位置.
        params.gravity = Gravity.LEFT | Gravity.TOP;

        //设置悬浮窗口长宽数据.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        windowManager.addView(v, params);
    }

    public void removeToucher(View v) {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Expects the same view instance that was passed to createToucher.
        windowManager.removeView(v);
    }

    public void addFloatWindow(View v) {
        FrameLayout frameLayout = getWindow().getDecorView().getRootView().findViewById(android.R.id.content);
        // Only untagged views get the "floatView" tag. A view that already has its own tag keeps
        // it, so removeAllFloatWindow skips it.
        if (v.getTag() == null) {
            v.setTag("floatView");
        }
        frameLayout.addView(v);
    }

    public void removeFloatWindow(View v) {
        FrameLayout frameLayout = getWindow().getDecorView().getRootView().findViewById(android.R.id.content);
        frameLayout.removeView(v);
    }

    public int removeAllFloatWindow() {
        FrameLayout frameLayout = getWindow().getDecorView().getRootView().findViewById(android.R.id.content);
        int remove = 0;
        // Removing a child shifts later children down, so i-- revisits the same index. With
        // children [float, other, float], the loop removes index 0, then index 1, and returns 2.
        for (int i = 0; i < frameLayout.getChildCount(); i++) {
            if (frameLayout.getChildAt(i).getTag() != null && frameLayout.getChildAt(i).getTag().equals("floatView")) {
                frameLayout.removeViewAt(i);
                i--;
                remove++;
            }
        }
        return remove;
    }

}
