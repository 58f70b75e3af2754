/*
 * Stand-in for AMap's search SDK: the answer to a POI search (no search is made here).
 */
package com.amap.api.services.poisearch;

public class PoiResult {
}
