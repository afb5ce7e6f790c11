// Stand-in for the outside library com.hjq.permissions (XXPermissions). No registry reachable here
// serves it, so this small version was written for this project from its callers only.
package com.hjq.permissions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Runtime-permission request builder: XXPermissions.with(activity).permission(...).request(callback).
 * Permissions already granted are reported at once through onGranted(all = true). The others are
 * asked from the platform by a headless fragment added to the activity; its
 * onRequestPermissionsResult reports the answer (granted -> onGranted, denied -> onDenied with
 * never = !shouldShowRequestPermissionRationale).
 */
class XXPermissions private constructor(private val context: Context?) {

    private val permissions = ArrayList<String>()

    fun permission(vararg permissions: String): XXPermissions {
        for (p in permissions) if (p !in this.permissions) this.permissions.add(p)
        return this
    }

    fun request(callback: OnPermissionCallback) {
        val context = context ?: return // no host (e.g. fragment already detached): nothing to ask from
        val asked = ArrayList(permissions)
        val missing = asked.filter { !isGranted(context, it) }
        if (missing.isEmpty()) {
            callback.onGranted(asked, true)
            return
        }
        val activity = findFragmentActivity(context)
        if (activity == null) {
            // No activity that can host the system prompt: the missing ones stay denied.
            deliver(asked, missing, false, callback)
            return
        }
        val manager = activity.supportFragmentManager
        if (activity.isFinishing || activity.isDestroyed || manager.isDestroyed) return
        val fragment = PermissionFragment()
        fragment.all = asked
        fragment.missing = missing.toTypedArray()
        fragment.callback = callback
        try {
            manager.beginTransaction().add(fragment, PermissionFragment.TAG).commitNowAllowingStateLoss()
        } catch (e: IllegalStateException) {
            // The manager is busy executing transactions: add it on the next pass instead.
            manager.beginTransaction().add(fragment, PermissionFragment.TAG).commitAllowingStateLoss()
        }
    }

    companion object {
        @JvmStatic
        fun with(context: Context?): XXPermissions = XXPermissions(context)

        /** Opens this app's page in the system settings, where the user can grant [permissions]. */
        @JvmStatic
        fun startPermissionActivity(context: Context?, permissions: MutableList<String>) {
            val ctx = context ?: return
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", ctx.packageName, null)
            )
            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                ctx.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                val fallback = Intent(Settings.ACTION_SETTINGS)
                if (ctx !is Activity) fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ctx.startActivity(fallback)
            }
        }

        internal fun isGranted(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        internal fun deliver(all: List<String>, denied: List<String>, never: Boolean, callback: OnPermissionCallback) {
            val granted = all.filter { it !in denied }
            if (granted.isNotEmpty()) callback.onGranted(ArrayList(granted), denied.isEmpty())
            if (denied.isNotEmpty()) callback.onDenied(ArrayList(denied), never)
        }

        private fun findFragmentActivity(context: Context): FragmentActivity? {
            var c: Context? = context
            while (c is ContextWrapper) {
                if (c is FragmentActivity) return c
                c = c.baseContext
            }
            return null
        }
    }
}

/** Headless fragment that asks the platform for the missing permissions and reports the answer once. */
internal class PermissionFragment : Fragment() {

    var all: List<String> = emptyList()
    var missing: Array<String> = emptyArray()
    var callback: OnPermissionCallback? = null

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (callback == null) {
            // Re-created by the system after the activity was rebuilt: the caller is gone.
            removeSelf()
            return
        }
        requestPermissions(missing, REQUEST_CODE)
    }

    @Deprecated("Answer of the platform permission prompt")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val callback = callback ?: return
        this.callback = null
        val activity = requireActivity()
        val answers = HashMap<String, Boolean>()
        permissions.forEachIndexed { i, p -> answers[p] = grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED }
        val denied = all.filter { p -> answers[p]?.not() ?: !XXPermissions.isGranted(activity, p) }
        // An interrupted prompt answers with empty arrays; that is not a permanent denial.
        val never = permissions.isNotEmpty() &&
            denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        removeSelf()
        XXPermissions.deliver(all, denied, never, callback)
    }

    private fun removeSelf() {
        val manager = parentFragmentManager
        if (!manager.isDestroyed) manager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        const val TAG = "com.hjq.permissions.PermissionFragment"
        const val REQUEST_CODE = 1025
    }
}
