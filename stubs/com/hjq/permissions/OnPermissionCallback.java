// Stand-in for com.hjq.permissions.OnPermissionCallback (not served): the result of an XXPermissions request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** The granted permissions; all is true when every requested one is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** The denied permissions; never is true when one of them may not be asked for again. */
    void onDenied(List<String> permissions, boolean never);
}
