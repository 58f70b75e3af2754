/*
 * The module that pages call to plan and navigate a trip: openNavi keeps the page's callback and
 * opens the route planning screen; RouteNaviActivity.dataToJs later answers the callback with the
 * trip.
 */
package io.dcloud.uniplugin;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class AmapModule extends UniModule {

    public static UniJSCallback naviCallback;

    /**
     * options.icompute_strategy: 0 to 3 force a fixed strategy, 4 and up show the route
     * preferences; absent gives -1, the screen's own default.
     */
    @UniJSMethod(uiThread = true)
    public void openNavi(JSONObject options, UniJSCallback callback) {
        naviCallback = callback;
        Integer strategy = options == null ? null : options.getInteger("icompute_strategy");
        Intent intent = new Intent(mUniSDKInstance.getContext(), RestRouteShowActivity.class);
        intent.putExtra("icompute_strategy", strategy == null ? -1 : strategy);
        mUniSDKInstance.getContext().startActivity(intent);
    }
}
