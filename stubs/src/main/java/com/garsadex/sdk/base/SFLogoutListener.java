/*
 * Stand-in for the VPN SDK: hears every end of a session, by the user or by the gateway.
 */
package com.garsadex.sdk.base;

public interface SFLogoutListener {
    void onLogout(SFLogoutType type, SFBaseMessage message);
}
