// Stand-in for the AMap location result: a Location with its place names and an error code.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {
    private final Address address;
    private final AMapLocException exception;

    AMapLocation(Location fix, Address address, int errorCode) {
        super(fix);
        this.address = address;
        this.exception = new AMapLocException(errorCode);
    }

    /**
     * Here names come from a platform Geocoder Address, not AMap's own lookup; null without an
     * address.
     */
    public String getProvince() {
        return address == null ? null : address.getAdminArea();
    }

    public String getCity() {
        return address == null ? null : address.getLocality();
    }

    public String getDistrict() {
        return address == null ? null : address.getSubLocality();
    }

    public AMapLocException getAMapException() {
        return exception;
    }
}
