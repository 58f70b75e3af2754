/*
 * Connects a script-facing module to the VPN SDK. The constructor registers the instance as the
 * SDK's auth listener, startPasswordAuth saves the caller's callback and starts password auth, and
 * the SDK later reports back through onAuthSuccess, onAuthFailed or onAuthProgress. Each of these
 * answers the saved callback with a JSON object whose authCode is "1" on success and "0"
 * otherwise. Each new startPasswordAuth call replaces the saved callback, so only the latest
 * caller hears results. logout and getAuthStatus pass straight through to the SDK.
 */
package com.meltavan.sangforvpnplugin;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.garsadex.sdk.SFUemSDK;
import com.garsadex.sdk.base.SFAuthResultListener;
import com.garsadex.sdk.base.SFAuthType;
import com.garsadex.sdk.base.SFBaseMessage;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class GarsaDexModule extends UniModule implements SFAuthResultListener {

    private static final String TAG = "GarsaDexModule";

    /**
     * Null until the first startPasswordAuth call, which is why every listener method checks it
     * before invoking.
     */
    UniJSCallback callback;

    public GarsaDexModule() {
        // 注册VPN认证结果回调
        SFUemSDK.getInstance().setAuthResultListener(this);
    }

    /**
     * 进行登录认证操作
     */
    @UniJSMethod(uiThread = true)
    public void startPasswordAuth(JSONObject data, UniJSCallback callback) {
        Log.i(TAG, "startPasswordAuth--" + data.getString("vpnUrl"));

        // Saved before the SDK call so the later listener callbacks have somewhere to deliver the
        // result.
        this.callback = callback;

        // 由调用者携带用户登录信息调用SDK接口进行认证
        String vpnUrl = data.getString("vpnUrl");
        String username = data.getString("vpnUsername");
        String password = data.getString("vpnPassword");
        // All three values must be non-empty. For example, an empty password skips the SDK
        // entirely and answers at once with "0" and the missing-parameter message.
        if (!TextUtils.isEmpty(vpnUrl) && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            SFUemSDK.getInstance().startPasswordAuth(vpnUrl, username, password);
        } else {
            callback.invoke(getAuthResult("0", "缺少登录参数"));
        }
    }

    /**
     * Both fields are strings, so callers compare authCode against "1" or "0", not against
     * numbers.
     */
    private JSONObject getAuthResult(String authCode, String authMessage) {
        JSONObject result = new JSONObject();
        result.put("authCode", authCode);
        result.put("authMessage", authMessage);
        return result;
    }

    /**
     * 认证成功
     */
    @Override
    public void onAuthSuccess(SFBaseMessage sfBaseMessage) {
        Log.i(TAG, "onAuthSuccess--" + sfBaseMessage.mErrStr);
        if (callback != null) {
            callback.invoke(getAuthResult("1", "VPN登录成功"));
        }
    }

    /**
     * 认证失败(不包括二次认证)
     */
    @Override
    public void onAuthFailed(SFBaseMessage sfBaseMessage) {
        Log.i(TAG, "onAuthFailed--" + sfBaseMessage.mErrStr);
        if (callback != null) {
            callback.invoke(getAuthResult("0", sfBaseMessage.mErrStr));
        }
    }

    /**
     * 需要二次认证的回调
     */
    @Override
    public void onAuthProgress(SFAuthType sfAuthType, SFBaseMessage sfAuthMessage) {
        Log.i(TAG, "onAuthProgress--" + sfAuthMessage.mErrStr);
        if (callback != null) {
            // A second authentication step is not carried out; it is reported as a failure with
            // the auth type's int value appended.
            callback.invoke(getAuthResult("0", "暂不支持此种认证类型, 管理员请关掉此认证" + sfAuthType.intValue()));
        }
    }

    /**
     * 注销
     */
    @UniJSMethod(uiThread = false)
    public void logout() {
        SFUemSDK.getInstance().logout();
    }

    /**
     * 认证状态
     */
    @UniJSMethod(uiThread = false)
    public String getAuthStatus() {
        return SFUemSDK.getInstance().getAuthStatus().toString();
    }
}
