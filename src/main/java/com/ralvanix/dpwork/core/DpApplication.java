/*
 * Base application that configures the app at start-up from annotations placed on the concrete
 * subclass. onCreate first reads class annotations into fields: Bugly id, landscape factor,
 * density, crash handling and language. It then fills public fields marked @DoveInit or
 * @DpDataBase by reflection, applies the combined density, starts the other helpers and ends with
 * the initApplication hook. The bind steps must run before Density.setDensity and the isCrash
 * check, because those read the values the bind steps set. The static applicationCls, set during
 * bindDataBase, lets getStaticDataBate find the stored records later.
 */
package com.ralvanix.dpwork.core;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.multidex.MultiDexApplication;

import com.ralvanix.dpwork.annotation.DpBugly;
import com.ralvanix.dpwork.annotation.DpCrash;
import com.ralvanix.dpwork.annotation.DpDataBase;
import com.ralvanix.dpwork.annotation.DpDensity;
import com.ralvanix.dpwork.annotation.DpLandscape;
import com.ralvanix.dpwork.annotation.DpLang;
import com.ralvanix.dpwork.annotation.net.DoveInit;
import com.ralvanix.dpwork.bean.DBSerializable;
import com.ralvanix.dpwork.core.kotlin.DpApplicationKt;
import com.ralvanix.dpwork.dialog.DialogManger;
import com.ralvanix.dpwork.lang.MultiLanguageUtil;
import com.ralvanix.dpwork.util.DBUtil;
import com.ralvanix.dpwork.util.Density;
import com.ralvanix.dpwork.util.Lag;
import com.ralvanix.dpwork.util.ShPrefUtil;
import com.ralvanix.dpwork.util.ToastUtil;
import com.prohua.dove.Dove;
import com.prohua.dove.base.Nest;
import com.wanjian.cockroach.Cockroach;
import com.wanjian.cockroach.ExceptionHandler;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public abstract class DpApplication extends MultiDexApplication {

    private boolean isCrash = false; //默认不开启异常处理
    private float desity = 360f; //默认密度360
    private int landscape = 1; //横瓶状态
    private String buglyId;   //bugly多渠道平台id
    /**
     * Holds the application after bindDataBase. Before that it is null, so getStaticDataBate
     * throws inside its try and falls back to DpApplicationKt's companion.
     */
    public static Object applicationCls;

    @Override
    public void onCreate() {
        super.onCreate();
        ShPrefUtil.init(getBaseContext()); //初始化共享
        bind(this); //初始化Bugly多渠道
        bindLandscape(this); //初始化状态
        bindDensity(this); //初始化密度
        bindCrash(this); //初始化是否开启异常处理器
        bindLang(this); //初始化国际化
        bindDoveInit(this);  //初始化Dove（一个网络请求注解的框架）
        bindDataBase(this);  //初始化DataBase
        // Must follow bindDensity and bindLandscape. With no annotations this passes 360 * 1 =
        // 360; with @DpLandscape and no @DpDensity it passes 720.
        Density.setDensity(this, density()); //设置应用密度和横瓶状态
        ToastUtil.init(getBaseContext());   //初始化toast
        DialogManger.init();  //初始化弹窗管理
        MultiLanguageUtil.init(this);
        // isCrash was set by bindCrash above, so the handler is installed only when the subclass
        // carries @DpCrash.
        if (isCrash) {
            cockroachInstall(); //开启异常处理器
        }
        Lag.init(getBaseContext()); //初始化日志
        // Subclass hook, called last so every helper above is already initialised.
        initApplication();
    }

    //初始化Bugly多渠道
    public void bind(Object dp) {
        // getDeclaredAnnotations sees only annotations written on the runtime class itself.
        // Annotations on an intermediate superclass between the app class and DpApplication are
        // not picked up, and the same holds for the other bind methods.
        Annotation[] annotations = dp.getClass().getDeclaredAnnotations();
        for (Annotation annotation : annotations) {
            if (annotation instanceof DpBugly) {
                DpBugly mainName = (DpBugly) annotation;
                // With no @DpBugly the id stays null.
                buglyId = mainName.value();
            }
        }
    }

    //初始化状态
    public void bindLandscape(Object dp) {
        Annotation[] annotations = dp.getClass().getDeclaredAnnotations();
        for (Annotation annotation : annotations) {
            if (annotation instanceof DpLandscape) {
                landscape = 2;
            }
        }
    }

    //初始化密度
    public void bindDensity(Object dp) {
        Annotation[] annotations = dp.getClass().getDeclaredAnnotations();
        for (Annotation annotation : annotations) {
            if (annotation instanceof DpDensity) {
                DpDensity mainName = (DpDensity) annotation;
                desity = mainName.value();
            }
        }
    }

    //初始化是否开启异常处理器
    public void bindCrash(Object dp) {
        Annotation[] annotations = dp.getClass().getDeclaredAnnotations();
        for (Annotation annotation : annotations) {
            if (annotation instanceof DpCrash) {
                isCrash = true;
            }
        }
    }

    //初始化国际化
    public void bindLang(Object dp) {
        Annotation[] annotations = dp.getClass().getDeclaredAnnotations();
        for (Annotation annotation : annotations) {
            if (annotation instanceof DpLang) {
                DpLang value = (DpLang) annotation;
                // Sets a static field of MultiLanguageUtil, and this happens before onCreate calls
                // MultiLanguageUtil.init.
                MultiLanguageUtil.LanguageTypeValue = value.value();
            }
        }
    }

    //初始化DataBase
    public void bindDataBase(Object dp) {
        // getFields returns only public fields, including inherited ones, so a non-public
        // @DpDataBase field is never filled.
        Field[] fields = dp.getClass().getFields();
        // Set before the loop so that later lookups through getStaticDataBate find this instance.
        DpApplication.applicationCls = dp;
        for (Field field : fields) {
            DpDataBase dataBase = field.getAnnotation(DpDataBase.class);
            if (dataBase != null) {
                field.setAccessible(true);
                try {
                    Class cls = dataBase.value();
                    // DBUtil.capture receives the record class named by the annotation. The cast
                    // requires the result to be a DBSerializable.
                    DBSerializable dbSerializable = (DBSerializable) DBUtil.capture(cls);
                    // Writes into this rather than dp, so it targets the right object only when dp
                    // is this application, as it is in onCreate.
                    field.set(this, dbSerializable);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //获取
    public static <T extends DBSerializable> T getStaticDataBate(T serializableCls) {
        // Matches by reference: it returns the @DpDataBase field value that is the very object
        // passed in, or null when none is. A Kotlin application, or any exception such as
        // applicationCls still being null, sends the lookup to DpApplicationKt's companion
        // instead.
        try {
            if (applicationCls instanceof DpApplicationKt) {
                return DpApplicationKt.Companion.getStaticDataBate(serializableCls);
            }
            Field[] fields = applicationCls.getClass().getFields();
            for (Field field : fields) {
                DpDataBase dataBase = field.getAnnotation(DpDataBase.class);
                if (dataBase != null) {
                    field.setAccessible(true);
                    try {
                        DBSerializable dbSerializable = (DBSerializable) field.get(applicationCls);
                        // == compares identity, so an equal but separately built copy does not
                        // match.
                        if (dbSerializable == serializableCls) {
                            return (T) dbSerializable;
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        } catch (Exception e) {
            return DpApplicationKt.Companion.getStaticDataBate(serializableCls);
        }

    }

    //初始化Dove（一个网络请求注解的框架）
    public void bindDoveInit(Object dp) {
        Field[] fields = dp.getClass().getFields();
        for (Field field : fields) {
            DoveInit sysAnnotation = field.getAnnotation(DoveInit.class);
            if (sysAnnotation != null) {
                try {
                    field.setAccessible(true);
                    String url = sysAnnotation.url();
                    Class interfaceClass = sysAnnotation.interfaceClass();
                    String[] dpGlobalParams = sysAnnotation.globalParams();
                    String[] dpHeaders = sysAnnotation.headers();
                    int contimeOut = sysAnnotation.connectTime();
                    int offtimeOut = sysAnnotation.disConnectTime();
                    HashMap<String, String> globalParams = new HashMap<>();
                    //初始化全局变量
                    for (String glob : dpGlobalParams) {
                        // Each entry is split on ':' as key:value. For example, "token:abc" maps
                        // token to abc, and "a:b:c" keeps only a to b.
                        String[] args = glob.split(":");
                        if (args.length < 2) {
                            // break, not continue: the first entry without a colon stops the loop,
                            // so every later entry in the array is dropped as well.
                            break;
                        }
                        globalParams.put(args[0], args[1]);
                    }
                    //初始化全局请求头
                    HashMap<String, String> dpHeaderList = new HashMap<>();
                    for (String head : dpHeaders) {
                        String[] args = head.split(":");
                        if (args.length < 2) {
                            // Same rule as for global params: the first header without a colon
                            // ends the header list.
                            break;
                        }
                        dpHeaderList.put(args[0], args[1]);
                    }
                    Nest nest = Nest.build()
                            .setBaseUrl(url)
                            .addGlobalParams(globalParams)
                            .addHeaders(dpHeaderList)
                            .setConnectTime(contimeOut)
                            .setDisconnectTime(offtimeOut)
                            .setInterfaceClass(interfaceClass);
                    // Dove.birth builds its result from the Nest settings, and the result is
                    // stored in this application's annotated field.
                    field.set(this, Dove.birth(getBaseContext(), nest));
                } catch (IllegalAccessException | Fragment.InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //初始化异常处理器
    private void cockroachInstall() {
        // Each callback logs what it receives: uncaught exceptions, bandage exceptions and
        // suspected black screens.
        Cockroach.install(getApplicationContext(), new ExceptionHandler() {
            // 处理未捕获的异常，打印日志
            @Override
            protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
                // Logged under the AndroidRuntime tag, with the failing thread named in the
                // message.
                Log.e("AndroidRuntime",
                        "--->onUncaughtExceptionHappened:" + thread + "<---", throwable);
                new Handler(Looper.getMainLooper()).post(() -> {

                });
            }

            // Bandage Exception Handler
            @Override
            protected void onBandageExceptionHappened(Throwable throwable) {
                throwable.printStackTrace();
            }

            // Enter Safe Mode Handler
            @Override
            protected void onEnterSafeMode() {
            }

            //可能出现了黑屏
            @Override
            protected void onMayBeBlackScreen(Throwable e) {
                // The throwable's thread is not passed in here, so the main looper's thread goes
                // into the message.
                Log.e("AndroidRuntime",
                        "--->onUncaughtExceptionHappened:" + Looper.getMainLooper().getThread() + "<---", e);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the chosen app language on every configuration change, not only on locale
        // changes.
        onLanguageChange();
    }

    private void onLanguageChange() {
        MultiLanguageUtil.changeAppLanguage(this);
    }

    protected int density() {
        // The cast applies to desity alone, before the multiply. A density of 411.5 with
        // @DpLandscape gives 411 * 2 = 822; with no annotations the result is 360.
        return (int) desity * landscape;
    }

    /**
     * Empty hook for subclasses, called at the end of onCreate.
     */
    protected void initApplication() {
    }
}
