// Stand-in for the outside library com.pay.paytypelibrary (Sandpay cashier). No registry reachable
// here serves it, so this small version was written for this project from its callers only.
package com.pay.paytypelibrary

import android.app.Activity
import android.widget.Toast
import org.json.JSONException
import org.json.JSONObject

/**
 * Entry to the Sandpay cashier. No cashier service can be reached from this stand-in, so every
 * payment ends unpaid: the order is parsed and kept, nothing is started, no paid result (no
 * "orderInfo" / "pay_result") is delivered to the activity, and the user is told the payment was
 * not completed.
 */
object PayUtil {

    /** The last order handed to CashierPay, parsed; null if none yet or its JSON was invalid. */
    @Volatile
    @JvmStatic
    var lastOrder: JSONObject? = null
        private set

    @JvmStatic
    fun CashierPay(activity: Activity, orderJson: String) {
        lastOrder = try {
            JSONObject(orderJson)
        } catch (e: JSONException) {
            null
        }
        activity.runOnUiThread {
            Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show()
        }
    }
}
