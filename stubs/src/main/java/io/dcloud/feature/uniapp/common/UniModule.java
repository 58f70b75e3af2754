/*
 * Stand-in for the uni-app runtime: the base of every module; the host sets mUniSDKInstance to the
 * page that calls the module.
 */
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

public abstract class UniModule {
    public UniSDKInstance mUniSDKInstance;
}
