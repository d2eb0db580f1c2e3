// Stand-in for the AMap location error: 0 for a good fix, non-zero otherwise.
package com.amap.api.location;

public class AMapLocException extends Exception {
    private final int errorCode;

    AMapLocException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
