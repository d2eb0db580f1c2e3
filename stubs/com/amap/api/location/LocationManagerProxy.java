// Stand-in for the AMap location client: hands on to the platform. It takes LocationManager's last
// known network fix, names it with Geocoder and delivers it once on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class LocationManagerProxy {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private LocationManagerProxy(Context context) {
        this.context = context;
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void requestLocationData(String provider, long minTime, float minDistance,
            final AMapLocationListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(locate());
            }
        });
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (fix == null) {
            return new AMapLocation(new Location(LocationManager.NETWORK_PROVIDER), null, 1);
        }
        try {
            List<Address> found = new Geocoder(context)
                    .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                return new AMapLocation(fix, found.get(0), 0);
            }
        } catch (IOException e) {
            // no name: reported below as a failed fix
        }
        return new AMapLocation(fix, null, 1);
    }

    public void setGpsEnable(boolean enable) {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
