/*
 * Stand-in for the VPN SDK (vendor SDK and sign-in gateway): an error code with its text.
 */
package com.garsadex.sdk.base;

public class SFBaseMessage {
    public int mErrCode;
    public String mErrStr;

    public SFBaseMessage(SFErrorCode code, String text) {
        mErrCode = code.value();
        mErrStr = text;
    }

    @Override
    public String toString() {
        return mErrCode + ":" + mErrStr;
    }
}
