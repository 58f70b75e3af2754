/*
 * Stand-in for AMap's navigation SDK: how much the voice says.
 */
package com.amap.api.navi.enums;

public class BroadcastMode {
    public static final int CONCISE = 1;
    public static final int DETAIL = 2;
}
