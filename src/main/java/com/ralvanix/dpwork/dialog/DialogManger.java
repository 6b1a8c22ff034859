/*
 * Tracks open dialog windows in one static list, ordered by registration, and drives enter and
 * exit animations on its last entry. init must run first, because every other method dereferences
 * the instance it creates. Windows register when their view is built and are removed once
 * destroyed. dialogOpenTime is shared by the windows to throttle opens and closes.
 */
package com.ralvanix.dpwork.dialog;

import com.ralvanix.dpwork.util.Lag;
import com.github.florent37.viewanimator.AnimationListener;

import java.util.ArrayList;
import java.util.List;

public final class DialogManger {
    private static DialogManger dialogManger;


    /**
     * 打开时间戳，防止短时间内多次打开同一窗口导致窗口出现异常
     */
    public static long dialogOpenTime = 0;

    /**
     * 已经打开窗口的列表
     */
    private List<DialogScreen> dialogScreens;

    /**
     * 初始化窗口管理器
     */
    public static void init() {
        dialogManger = new DialogManger();
        dialogManger.dialogScreens = new ArrayList<>();
    }

    /**
     * 注册一个新的窗口 将被展示至应用界面
     *
     * @param dialogScreen 新的窗口
     */
    public static void registered(DialogScreen dialogScreen) {
        dialogManger.dialogScreens.add(dialogScreen);
        showAnim();
    }

    /**
     * 注销传递的窗口 如果存在则播放退场动画后关闭栈顶窗口
     *
     * @param dialogScreen 已打开的窗口
     */
    public static void cancellation(DialogScreen dialogScreen,AnimationListener.Stop stop) {
        boolean isdis = false;
        // Membership is checked by identity (==), not equals. A window that was never registered
        // only logs and returns, so stop is not called.
        for(int i = 0;i<dialogManger.dialogScreens.size();i++){
            if(dialogManger.dialogScreens.get(i) == dialogScreen){
                isdis = true;
            }
        }
        if(!isdis){
            Lag.i("弹窗不存在" + dialogScreen.getClass().getName());
            return;
        }
        hideAnim(()->{
            // Runs once the last entry's exit animation ends, and dismisses that same last entry.
            dialogManger.dialogScreens.get(dialogManger.dialogScreens.size() - 1).dismiss();
            if(stop != null){
                stop.onStop();
            }
        });

    }

    /**
     * 获取正在打开中的界面窗口列表 == 1 表示栈顶界面
     */
    public static boolean isTopDialogScreen() {
        return dialogManger.dialogScreens.size() == 1;
    }

    /**
     * 获取栈顶窗口下方的那个窗口
     */
    public static DialogScreen getLastDialogScreen(){
        // Requires at least two entries; with one or none, List.get throws
        // IndexOutOfBoundsException.
        return dialogManger.dialogScreens.get(dialogManger.dialogScreens.size() - 2);
    }


    /**
     * 界面销毁后从列表中移除
     */
    public static void remove(DialogScreen dialogScreen) {
        dialogManger.dialogScreens.remove(dialogScreen);
        Lag.i("弹窗删除" + dialogScreen.getClass().getName());
    }


    /**
     * 显示栈顶界面入场动画
     */
    private static void showAnim() {
        dialogManger.dialogScreens.get(dialogManger.dialogScreens.size() - 1).showAnimView();
    }

    /**
     * 显示栈顶界面退场动画
     */
    private static void hideAnim(AnimationListener.Stop stop) {
        dialogManger.dialogScreens.get(dialogManger.dialogScreens.size() - 1).hideAnimView(stop);
    }
}
