// Stand-in for the outside library com.hjq.permissions (XXPermissions). No registry reachable here
// serves it, so this small version was written for this project from its callers only.
package com.hjq.permissions

/** Result of XXPermissions.request(...). */
interface OnPermissionCallback {
    /** [permissions] are the granted ones; [all] is true when every requested permission is granted. */
    fun onGranted(permissions: MutableList<String>, all: Boolean)

    /** [permissions] are the denied ones; [never] is true when the system will no longer prompt for one of them. */
    fun onDenied(permissions: MutableList<String>, never: Boolean)
}
