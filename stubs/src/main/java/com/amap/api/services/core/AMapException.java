/*
 * Stand-in for AMap's search SDK: the error that creating a search may raise.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
