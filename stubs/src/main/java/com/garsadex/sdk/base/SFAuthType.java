/*
 * Stand-in for the VPN SDK: the kinds of sign-in step.
 */
package com.garsadex.sdk.base;

public enum SFAuthType {
    AUTH_TYPE_PASSWORD(1),
    AUTH_TYPE_SMS(2);

    private final int value;

    SFAuthType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
