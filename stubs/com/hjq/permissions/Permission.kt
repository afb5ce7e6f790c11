// Stand-in for the outside library com.hjq.permissions (XXPermissions). No registry reachable here
// serves it, so this small version was written for this project from its callers only.
package com.hjq.permissions

import android.Manifest

/** Permission names accepted by XXPermissions.permission(...). */
object Permission {
    const val CALL_PHONE: String = Manifest.permission.CALL_PHONE
}
