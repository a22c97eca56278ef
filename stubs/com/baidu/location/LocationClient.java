// Stand-in for the Baidu location SDK client (com.baidu.location.LocationClient). Positions come from Android's own
// LocationManager (no Baidu server): each requestLocation() gives the registered listeners one BDLocation on the main
// thread - a recent last-known fix at once, else a fresh fix, else (after the option's time-out) the older last-known
// fix or an empty result. With setIsNeedAddress(true) the province and city are filled in by the platform Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    /** A last-known fix younger than this is answered at once. */
    private static final long RECENT_FIX_MS = 10 * 60 * 1000L;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private volatile LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    /** The fresh-fix request in flight, if any (only touched on the main thread). */
    private FixRequest pending;

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                cancelPending();
            }
        });
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for one fix; ignored while the client is not started. May be called from any thread. */
    public void requestLocation() {
        if (!started) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                locate();
            }
        });
    }

    private void locate() {
        if (!started || pending != null) {
            return; // stopped meanwhile, or a fix is already on its way to the listeners
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = enabledProviders(manager);
        if (providers.isEmpty()) {
            deliver(empty(BDLocation.TypeCriteriaException));
            return;
        }
        Location last;
        try {
            last = lastKnown(manager, providers);
        } catch (SecurityException e) {
            deliver(empty(BDLocation.TypeCriteriaException));
            return;
        }
        if (last != null && System.currentTimeMillis() - last.getTime() < RECENT_FIX_MS) {
            deliver(last, BDLocation.TypeCacheLocation);
            return;
        }
        String provider = null;
        for (String p : providers) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(p)) {
                provider = p;
                break;
            }
        }
        if (provider == null) {
            deliverLastOrEmpty(last);
            return;
        }
        FixRequest request = new FixRequest(manager, last);
        try {
            manager.requestSingleUpdate(provider, request, Looper.getMainLooper());
        } catch (RuntimeException e) { // SecurityException, or the provider went away
            deliverLastOrEmpty(last);
            return;
        }
        pending = request;
        mainHandler.postDelayed(request.timeout, Math.max(1000, option.getTimeOut()));
    }

    private void cancelPending() {
        if (pending != null) {
            pending.cancel();
            pending = null;
        }
    }

    private List<String> enabledProviders(LocationManager manager) {
        List<String> result = new ArrayList<String>();
        if (manager == null) {
            return result;
        }
        // Battery_Saving (the only mode the app asks for): network and passive before GPS.
        String[] order = {LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER,
                LocationManager.GPS_PROVIDER};
        for (String p : order) {
            try {
                if (manager.isProviderEnabled(p)) {
                    result.add(p);
                }
            } catch (RuntimeException ignored) {
                // provider not present on this device
            }
        }
        return result;
    }

    private static Location lastKnown(LocationManager manager, List<String> providers) {
        Location best = null;
        for (String p : providers) {
            Location l = manager.getLastKnownLocation(p);
            if (l != null && (best == null || l.getTime() > best.getTime())) {
                best = l;
            }
        }
        return best;
    }

    private void deliverLastOrEmpty(Location last) {
        if (last != null) {
            deliver(last, BDLocation.TypeCacheLocation);
        } else {
            deliver(empty(BDLocation.TypeNone));
        }
    }

    private static BDLocation empty(int type) {
        BDLocation location = new BDLocation();
        location.setLocType(type);
        return location;
    }

    private void deliver(Location fix, int type) {
        final BDLocation location = new BDLocation();
        location.setLatitude(fix.getLatitude());
        location.setLongitude(fix.getLongitude());
        location.setLocType(type);
        if (!option.isNeedAddress() || !Geocoder.isPresent()) {
            deliver(location);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                fillAddress(location);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(location);
                    }
                });
            }
        }, "LocationClient-geocoder").start();
    }

    private void fillAddress(BDLocation location) {
        try {
            List<Address> found = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address address = found.get(0);
                location.setProvince(address.getAdminArea());
                String city = address.getLocality();
                location.setCity(city != null ? city : address.getSubAdminArea());
            }
        } catch (Exception ignored) {
            // no geocoder service reachable: the fix is delivered without an address
        }
    }

    private void deliver(BDLocation location) {
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }

    private final class FixRequest implements LocationListener {
        private final LocationManager manager;
        private final Location fallback;
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (pending == FixRequest.this) {
                    cancelPending();
                    deliverLastOrEmpty(fallback);
                }
            }
        };

        FixRequest(LocationManager manager, Location fallback) {
            this.manager = manager;
            this.fallback = fallback;
        }

        void cancel() {
            mainHandler.removeCallbacks(timeout);
            try {
                manager.removeUpdates(this);
            } catch (RuntimeException ignored) {
                // already removed
            }
        }

        @Override
        public void onLocationChanged(Location fix) {
            if (pending != this) {
                return;
            }
            cancelPending();
            deliver(fix, LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
