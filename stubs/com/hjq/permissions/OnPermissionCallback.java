// Stand-in for the XXPermissions library (not served by any registry).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /**
     * all is true when every permission asked for is held.
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * The permissions not held; never is true when asking again cannot grant them.
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
