/*
 * Stand-in for the VPN SDK: whether a session is open.
 */
package com.garsadex.sdk.base;

public enum SFAuthStatus {
    AUTH_STATUS_NONE,
    AUTH_STATUS_AUTH_OK
}
