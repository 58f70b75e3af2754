/*
 * Stand-in for the VPN SDK: hears the outcome of a sign-in.
 */
package com.garsadex.sdk.base;

public interface SFAuthResultListener {
    void onAuthSuccess(SFBaseMessage message);

    void onAuthFailed(SFBaseMessage message);

    /** A further sign-in step of the given type is asked for. */
    void onAuthProgress(SFAuthType nextType, SFBaseMessage message);
}
