/*
 * Hooks into app startup to initialize the VPN SDK, then registers a logout listener that shows a
 * long toast for every logout not started by the user. It also tracks created activities in a
 * shared list. When the last tracked activity is destroyed, it unregisters both the logout
 * listener and its own lifecycle callbacks.
 */
package com.meltavan.sangforvpnplugin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.garsadex.sdk.SFUemSDK;
import com.garsadex.sdk.base.SFLogoutListener;
import com.garsadex.sdk.base.SFLogoutType;
import com.garsadex.sdk.base.SFSDKMode;

import io.dcloud.feature.uniapp.UniAppHookProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GarsaDexProxy implements UniAppHookProxy {
    /**
     * Copy-on-write list; it holds each activity from creation until destruction.
     */
    List<Activity> activities = new CopyOnWriteArrayList<Activity>();

    @Override
    public void onCreate(Application application) {
        // 初始化接口
        SFSDKMode sdkMode = SFSDKMode.MODE_SUPPORT_MUTABLE;
        SFUemSDK.getInstance().initSDK(application.getApplicationContext(), sdkMode, 10, null);

        // 注册注销结果回调
        SFLogoutListener listener = (sfLogoutType, sfBaseMessage) -> {
            Log.i("GarsaDexProxy", "onLogout, message: " + sfBaseMessage);
            // User-initiated logouts stay silent; any other logout type shows the SDK's error
            // text.
            if (sfLogoutType != SFLogoutType.LOGOUT_TYPE_USER_ACTIVE) {
                Toast.makeText(application.getApplicationContext(), "VPN注销, 原因:" + sfBaseMessage.mErrStr, Toast.LENGTH_LONG).show();
            }
        };
        SFUemSDK.getInstance().registerLogoutListener(listener);

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only activities recorded at creation are removed, so the count reaches zero only
                // once all tracked activities are gone.
                if (activities != null && activities.contains(activity)) {
                    activities.remove(activity);
                    if (activities.size() == 0) {
                        // 所有activity都finish了
                        SFUemSDK.getInstance().unregisterLogoutListener(listener);
                        // Here this is the anonymous callbacks object. After this point, new
                        // activities are no longer tracked and logout toasts stop.
                        application.unregisterActivityLifecycleCallbacks(this);
                    }
                }
            }
        });
    }

    @Override
    public void onSubProcessCreate(Application application) {

    }
}
