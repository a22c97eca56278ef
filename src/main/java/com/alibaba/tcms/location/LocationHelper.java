/*
 * Passes Android location fixes to a TCMCallback, either as an ongoing stream or only the first
 * fix, depending on keepUpdating. requestLocation builds Criteria and registers this object as
 * listener on the main thread. Each fix then reaches callback.onSuccess through onLocationChanged.
 * Registration ends after a fix once keepUpdating is false. Registration failures and disabled
 * providers go to callback.onError with code 1. reverseGeocode is separate and turns coordinates
 * into the first Geocoder address.
 */
package com.alibaba.tcms.location;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.tcms.TCMCallback;
import com.alibaba.tcms.utils.PushLog;

import java.util.List;

public class LocationHelper implements LocationListener {

    private static final String TAG = "TCMLocation";

    private Context context;
    private LocationManager locationManager;
    private TCMCallback<Location> callback;
    /**
     * When false, the listener removes itself right after delivering a fix; stopUpdates also
     * clears it.
     */
    private boolean keepUpdating = true;

    /**
     * Updates come at most every 5000 ms; a distance of 0 means no movement is needed between
     * fixes.
     */
    private static final int MIN_TIME = 5 * 1000;
    private static final int MIN_DISTANCE = 0;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public LocationHelper(Context context, boolean keepUpdating,
                          TCMCallback<Location> callback) {
        this.context = context;
        this.callback = callback;
        this.keepUpdating = keepUpdating;
        this.locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * keepUpdating is cleared too, so any fix already on its way still ends in removal.
     */
    public void stopUpdates() {
        keepUpdating = false;
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (callback != null) {
            callback.onSuccess(location);
        }
        if (!keepUpdating) {
            locationManager.removeUpdates(this);
        }
    }

    // location to address
    public Address reverseGeocode(double lat, double lon) {
        Geocoder geoCoder = new Geocoder(context);
        List<Address> addresses;
        try {
            addresses = geoCoder.getFromLocation(lat, lon, 1);
            if (null == addresses || addresses.size() <= 0) {
                return null;
            } else {
                return addresses.get(0);
            }
        } catch (Exception e) {
            PushLog.e(TAG, e);
        }
        return null;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        PushLog.i(TAG, "onStatusChanged: provider" + provider + "---status:"
                + status);
    }

    @Override
    public void onProviderEnabled(String provider) {
        PushLog.i(TAG, "onProviderEnable provideEnable " + provider);
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (callback != null) {
            callback.onError(1, provider);
        }

    }

    public void requestLocation(boolean isRough) {
        final Criteria criteria = buildCriteria(isRough);
        // requestLocationUpdates without a Looper argument needs a Looper thread and delivers
        // callbacks there. Posting to the main handler covers other threads, and fixes then arrive
        // on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            requestUpdates(criteria);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    requestUpdates(criteria);
                }
            });
        }
    }

    private void requestUpdates(Criteria criteria) {
        try {
            // Picks among enabled providers only, and a "gps" choice is swapped for the network
            // provider. If no provider qualifies, a null provider makes registration throw, and
            // the catch turns that into onError(1, message).
            String provider = locationManager.getBestProvider(criteria, true);
            if ("gps".equals(provider)) {
                provider = LocationManager.NETWORK_PROVIDER;
            }
            locationManager.requestLocationUpdates(provider, MIN_TIME,
                    MIN_DISTANCE, this);
            PushLog.d(TAG, "provider:" + provider);
        } catch (Exception e) {
            PushLog.e(TAG, e);
            if (callback != null) {
                callback.onError(1, e.getMessage());
            }
        }
    }

    /**
     * With isRough, accuracy is left unconstrained. Otherwise fine accuracy is required. Altitude,
     * bearing, speed, no cost and low power always apply, which narrows what getBestProvider can
     * choose.
     */
    private Criteria buildCriteria(boolean isRough) {
        Criteria criteria = new Criteria();
        if (!isRough) {
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
        }
        criteria.setAltitudeRequired(true);
        criteria.setBearingRequired(true);
        criteria.setSpeedRequired(true);
        criteria.setCostAllowed(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return criteria;
    }
}
