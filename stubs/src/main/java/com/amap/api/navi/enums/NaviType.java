/*
 * Stand-in for AMap's navigation SDK: how navigation moves, by the device or by the emulator.
 */
package com.amap.api.navi.enums;

public class NaviType {
    public static final int GPS = 1;
    public static final int EMULATOR = 2;
}
