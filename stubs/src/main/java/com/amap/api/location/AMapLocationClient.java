/*
 * Stand-in for AMap's location SDK (a native device library the JVM cannot load): startLocation
 * posts one fix taken from Android's LocationManager last known location (GPS, else network),
 * with the address of the nearest place of the places data file. With no fix a failed fix is
 * delivered, as the SDK reports a failure through the same listener.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable deliver = this::deliver;

    public AMapLocationClient(Context context) throws Exception {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        handler.post(deliver);
    }

    public void stopLocation() {
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    @SuppressWarnings("MissingPermission")
    private void deliver() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (fix == null) {
            fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (listener != null) {
            listener.onLocationChanged(fix == null ? new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION)
                    : new AMapLocation(fix, Places.nearest(fix.getLatitude(), fix.getLongitude())));
        }
    }
}
