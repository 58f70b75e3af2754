/*
 * Stand-in for AMap's map SDK: the error that starting the map or navigation may raise.
 */
package com.amap.api.maps;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
