/*
 * Stand-in for AMap's search SDK: a forward-geocoding answer (none is asked for here).
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
