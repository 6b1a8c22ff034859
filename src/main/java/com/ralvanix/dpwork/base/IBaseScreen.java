/*
 * Defines the contract for a screen that is also a fragmentation-library fragment; DpInitCore
 * creates one and loads it as the root fragment of its container. Navigation calls come as
 * overloads that take either a ready screen instance or its Class, with or without a BaseData
 * payload. The remaining calls cover language, permissions, dialogs, soft input, overlay views and
 * status-bar styling.
 */
package com.ralvanix.dpwork.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import com.ralvanix.dpwork.data.BaseData;
import com.ralvanix.dpwork.itface.PermissionListener;
import com.ralvanix.dpwork.itface.RunUi;

import me.yokeyword.fragmentation.ISupportFragment;

public interface IBaseScreen extends ISupportFragment {

    Activity getDpActivity();

    /**
     * The instance and Class forms let a caller pass either a prepared screen or just its type.
     * The BaseData forms carry extra data along.
     */
    void open(IBaseScreen base);

    void open(Class base);

    void open(IBaseScreen base, BaseData data);

    void open(Class base, BaseData data);

    void openAndClose(IBaseScreen base);

    void openAndClose(IBaseScreen base, BaseData data);

    void openAndCloseTo(IBaseScreen base, Class<?> close, boolean includeSelf);

    void openAndCloseTo(IBaseScreen base, Class<?> close, boolean includeSelf, BaseData data);

    void openAndCloseTo(Class base, Class<?> close, boolean includeSelf);

    void openAndCloseTo(Class base, Class<?> close, boolean includeSelf, BaseData data);

    void doubleOpen(IBaseScreen base);

    void doubleOpen(IBaseScreen base, BaseData data);

    void doubleOpen(Class base);

    void doubleOpen(Class base, BaseData data);

    void close();

    void closeEx();

    /**
     * Unlike the other calls, this one takes the concrete BaseScreen type rather than IBaseScreen.
     */
    void closeExt(BaseScreen baseScreen);

    void openAndClose(Class base);

    void openAndClose(Class base, BaseData data);

    Bitmap bit(int idRes);

    void removeToucher(View view);

    void setLang(IBaseScreen baseScreen,int lang);

    int getLang();

    /**
     * Permissions arrive as varargs strings, and the outcome is reported through the given
     * PermissionListener.
     */
    void initPermissions(final PermissionListener listener, String... permissions);

    void restartApp(Context context);

    /**
     * 显示输入框
     */
    void showInput(View view);

    /**
     * 隐藏输入款
     */
    void hideInput();

    /**
     * 中英文国际化
     */
    String lang(@StringRes int lang);

    /**
     * 获取颜色
     */
    @ColorInt
    int color(@ColorRes int clor);

    /**
     * 显示窗口
     */
    void showDia(String msg);

    /**
     * 隐藏窗口
     */
    void disDia();

    boolean isSwipe();

    void createToucher(View view);

    View createView(int id);

    void setScreenVertical(boolean vertical);

    boolean screenVertical();

    void runUi(RunUi runUi);

    void hideScreen();

    void showScreen();

    void onBack();

    void addFloatWindow(View view);

    void removeFloatWindow(View view);

    /**
     * Returns an int count, as DpInitCore's method of the same name does for the tagged views it
     * removes.
     */
    int removeAllFloatWindow();

    void setStatusBarBlackFont(boolean bar);

    FragmentManager fragmentManager();

    /**
     * The open animation is expressed with the SCREEN type nested in BaseScreen.
     */
    BaseScreen.SCREEN screenOpenAnim();
}
