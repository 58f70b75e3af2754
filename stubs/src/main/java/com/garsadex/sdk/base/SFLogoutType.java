/*
 * Stand-in for the VPN SDK: why a session ended.
 */
package com.garsadex.sdk.base;

public enum SFLogoutType {
    /** The app called logout(). */
    LOGOUT_TYPE_USER_ACTIVE,
    /** The gateway ended the session. */
    LOGOUT_TYPE_SESSION_EXPIRED
}
