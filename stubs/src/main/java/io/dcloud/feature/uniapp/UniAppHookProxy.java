/*
 * Stand-in for the uni-app runtime: the app-start hook that package.json's hooksClass names; the
 * host calls onCreate in the main process and onSubProcessCreate in the others.
 */
package io.dcloud.feature.uniapp;

import android.app.Application;

public interface UniAppHookProxy {
    void onCreate(Application application);

    void onSubProcessCreate(Application application);
}
