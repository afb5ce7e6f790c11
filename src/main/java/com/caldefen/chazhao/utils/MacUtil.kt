/*
 * Collects device identifiers and the local IPv4 address as strings. Each reader catches any
 * Exception, such as a SecurityException when a permission is missing, and returns an empty string
 * instead, so callers always get text.
 */
package com.caldefen.chazhao.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.UUID

/**
 * Device identifiers for the payment's terminal info; each is empty where the platform refuses
 * it.
 */
object MacUtil {
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getIMEI(context: Context): String = try {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId ?: ""
    } catch (e: Exception) {
        ""
    }

    @SuppressLint("HardwareIds")
    fun getMac(context: Context): String = try {
        (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo?.macAddress ?: ""
    } catch (e: Exception) {
        ""
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getSerialNumber(): String = try {
        Build.getSerial() ?: ""
    } catch (e: Exception) {
        ""
    }

    /** A stable id made from the build's fields, without any permission. */
    fun getUniquePsuedoID(): String {
        // The same six build fields always give the same name-based UUID, so devices of one model
        // and build share this id.
        val fields = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT
        return UUID.nameUUIDFromBytes(fields.toByteArray()).toString()
    }

    /** The first IPv4 address of a network interface that is up and not loopback. */
    fun getlocalIp(): String = try {
        // getNetworkInterfaces can return null, which orEmpty turns into no interfaces and so an
        // empty result.
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address }?.hostAddress ?: ""
    } catch (e: Exception) {
        ""
    }
}
