/*
 * Stand-in for the VPN SDK: the mode the SDK is started in.
 */
package com.garsadex.sdk.base;

public enum SFSDKMode {
    MODE_SUPPORT_MUTABLE
}
