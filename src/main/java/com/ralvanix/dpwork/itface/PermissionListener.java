package com.ralvanix.dpwork.itface;

import java.util.List;

/**
 * Callback for a permission request: granted permissions with an all-granted flag, or denied
 * permissions.
 */
public interface PermissionListener {

    /**
     * 授权成功
     *
     * @param isAll       是否都同意了授权
     */
    void onGranted(List<String> permissions, boolean isAll);

    /**
     * 授权失败
     *
     * @param permissions          拒绝的权限
     * @param isAllDeniedAndNeverAsk 是否全部拒绝且点了不在提醒
     */
    void onDenied(List<String> permissions, boolean isAllDeniedAndNeverAsk);
}
