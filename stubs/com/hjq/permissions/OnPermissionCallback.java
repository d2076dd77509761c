package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for XXPermissions' OnPermissionCallback: onGranted gets the granted permissions (all
 * is true when every requested one is granted), onDenied the denied ones (never is true when the
 * user chose not to be asked again for any of them).
 */
public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
