/*
 * Stand-in for AMap's navigation SDK: a navigation event's detail that this stand-in never sends.
 */
package com.amap.api.navi.model;

public class AimLessModeStat {
}
