/*
 * Stand-in for the VPN SDK and its sign-in gateway (a vendor SDK and server that can't be had
 * here). Accounts come from vpn-accounts.properties on the class path, or from the file that the
 * system property "vpn.accounts" names. Each line is "user=password", optionally followed by
 * ",sms" (a second sign-in step is asked for) and ",session=SECONDS" (the gateway ends the session
 * after that long). Every answer is posted to the main looper, as the SDK answers later.
 */
package com.garsadex.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garsadex.sdk.base.SFAuthResultListener;
import com.garsadex.sdk.base.SFAuthStatus;
import com.garsadex.sdk.base.SFAuthType;
import com.garsadex.sdk.base.SFBaseMessage;
import com.garsadex.sdk.base.SFErrorCode;
import com.garsadex.sdk.base.SFLogoutListener;
import com.garsadex.sdk.base.SFLogoutType;
import com.garsadex.sdk.base.SFSDKMode;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class SFUemSDK {
    private static SFUemSDK instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<SFLogoutListener> logoutListeners = new CopyOnWriteArrayList<>();
    private SFAuthResultListener authResultListener;
    private SFAuthStatus status = SFAuthStatus.AUTH_STATUS_NONE;
    private final Runnable sessionEnd = () -> endSession(SFLogoutType.LOGOUT_TYPE_SESSION_EXPIRED,
            new SFBaseMessage(SFErrorCode.SF_ERROR_SESSION_INVALID, "session过期"));

    public static synchronized SFUemSDK getInstance() {
        if (instance == null) {
            instance = new SFUemSDK();
        }
        return instance;
    }

    public void initSDK(Context context, SFSDKMode mode, int flags, Map<String, String> extra) {
    }

    public void setAuthResultListener(SFAuthResultListener listener) {
        authResultListener = listener;
    }

    public void registerLogoutListener(SFLogoutListener listener) {
        logoutListeners.add(listener);
    }

    public void unregisterLogoutListener(SFLogoutListener listener) {
        logoutListeners.remove(listener);
    }

    public SFAuthStatus getAuthStatus() {
        return status;
    }

    public void startPasswordAuth(String url, String user, String password) {
        if (!isGatewayUrl(url)) {
            handler.post(() -> authResultListener.onAuthFailed(
                    new SFBaseMessage(SFErrorCode.SF_ERROR_URL_INVALID, "服务器地址无效")));
            return;
        }
        String account = loadAccounts().getProperty(user);
        String[] parts = account == null ? new String[]{null} : account.split(",");
        if (!password.equals(parts[0])) {
            handler.post(() -> authResultListener.onAuthFailed(
                    new SFBaseMessage(SFErrorCode.SF_ERROR_PASSWOR_INVALID, "用户名或密码错误")));
            return;
        }
        long sessionSeconds = 0;
        for (int i = 1; i < parts.length; i++) {
            String part = parts[i].trim();
            if (part.equals("sms")) {
                handler.post(() -> authResultListener.onAuthProgress(SFAuthType.AUTH_TYPE_SMS,
                        new SFBaseMessage(SFErrorCode.SF_ERROR_CODE_NONE, "没有错误")));
                return;
            }
            if (part.startsWith("session=")) {
                sessionSeconds = Long.parseLong(part.substring("session=".length()));
            }
        }
        status = SFAuthStatus.AUTH_STATUS_AUTH_OK;
        handler.removeCallbacks(sessionEnd);
        if (sessionSeconds > 0) {
            handler.postDelayed(sessionEnd, sessionSeconds * 1000);
        }
        handler.post(() -> authResultListener.onAuthSuccess(
                new SFBaseMessage(SFErrorCode.SF_ERROR_CODE_NONE, "没有错误")));
    }

    public void logout() {
        handler.post(() -> endSession(SFLogoutType.LOGOUT_TYPE_USER_ACTIVE,
                new SFBaseMessage(SFErrorCode.SF_AUTH_ERROR_ALREADY_LOGOUT, "客户端已注销")));
    }

    private void endSession(SFLogoutType type, SFBaseMessage message) {
        handler.removeCallbacks(sessionEnd);
        status = SFAuthStatus.AUTH_STATUS_NONE;
        for (SFLogoutListener listener : logoutListeners) {
            listener.onLogout(type, message);
        }
    }

    private static boolean isGatewayUrl(String url) {
        try {
            URI uri = new URI(url);
            return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                    && uri.getHost() != null;
        } catch (Exception e) {
            return false;
        }
    }

    private static Properties loadAccounts() {
        Properties accounts = new Properties();
        String file = System.getProperty("vpn.accounts");
        try (InputStream in = file != null ? new FileInputStream(file)
                : SFUemSDK.class.getResourceAsStream("/vpn-accounts.properties")) {
            accounts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("VPN accounts file unreadable", e);
        }
        return accounts;
    }
}
