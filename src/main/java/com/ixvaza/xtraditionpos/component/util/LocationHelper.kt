/*
 * Checks coarse location permission, then asks the best enabled provider for one update, delivered
 * on the main looper. The fix is geocoded on a new thread, and parts of the first address are
 * written into the shared StoragePaths.LocationInfo fields. Nothing is returned; callers read
 * LocationInfo later. Those fields keep their old values when permission is missing, no provider
 * is enabled, or geocoding gives nothing or throws.
 */
package com.ixvaza.xtraditionpos.component.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.support.v4.content.ContextCompat
import com.ixvaza.xtraditionpos.component.common.StoragePaths
import java.util.Locale

/**
 * Takes one location fix (when location permission is granted) and writes its address into
 * StoragePaths.LocationInfo.
 */
class LocationHelper private constructor(private val context: Context) {

    companion object {
        /**
         * Holds only an application context, so keeping it in a static does not hold on to an
         * activity.
         */
        private var instance: LocationHelper? = null

        /**
         * The lock stops two threads from each building and storing their own helper.
         */
        @Synchronized
        fun getInstance(context: Context): LocationHelper {
            // one helper per application (a new application gets its own)
            return instance?.takeIf { it.context == context.applicationContext }
                ?: LocationHelper(context.applicationContext).also { instance = it }
        }
    }

    @SuppressLint("MissingPermission")
    fun startLocating() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // An empty Criteria with enabledOnly true gives null when no provider is on, and then
        // nothing is requested.
        val provider = manager.getBestProvider(android.location.Criteria(), true) ?: return
        manager.requestSingleUpdate(provider, object : LocationListener {
            override fun onLocationChanged(location: Location) {
                // The Geocoder lookup may block, so it runs off the main thread that the listener
                // is called on.
                Thread { fill(location) }.start()
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
            override fun onProviderEnabled(provider: String) {}
            override fun onProviderDisabled(provider: String) {}
        }, Looper.getMainLooper())
    }

    private fun fill(location: Location) {
        // Any exception or empty result returns before a field is touched.
        val address = try {
            Geocoder(context, Locale.CHINA).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
        } catch (e: Exception) {
            null
        } ?: return
        StoragePaths.LocationInfo.province = address.adminArea ?: ""
        StoragePaths.LocationInfo.city = address.locality ?: ""
        StoragePaths.LocationInfo.district = address.subLocality ?: ""
        StoragePaths.LocationInfo.detailedAddress = address.getAddressLine(0) ?: ""
        // Joins city and district with no separator, so "A市" and "B区" give "A市B区"; a missing part
        // adds nothing.
        StoragePaths.LocationInfo.address = (address.locality ?: "") + (address.subLocality ?: "")
    }
}
