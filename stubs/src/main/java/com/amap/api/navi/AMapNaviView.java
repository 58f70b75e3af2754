/*
 * Stand-in for AMap's navigation view (a native renderer the JVM cannot load): draws no map; it
 * keeps its options and map orientation as given and has the view's two buttons, "退出", which
 * calls onNaviBackClick(), and "设置", which calls onNaviSetting() while the options enable the
 * settings menu.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

public class AMapNaviView extends LinearLayout {
    public static final int CAR_UP_MODE = 0;
    public static final int NORTH_UP_MODE = 1;

    private AMapNaviViewListener listener;
    private AMapNaviViewOptions options = new AMapNaviViewOptions();
    private int naviMode = CAR_UP_MODE;

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button exit = new Button(context);
        exit.setText("退出");
        exit.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNaviBackClick();
            }
        });
        Button setting = new Button(context);
        setting.setText("设置");
        setting.setOnClickListener(v -> {
            if (listener != null && options.isSettingMenuEnabled()) {
                listener.onNaviSetting();
            }
        });
        addView(exit);
        addView(setting);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public AMapNaviViewOptions getViewOptions() {
        return options;
    }

    public void setViewOptions(AMapNaviViewOptions options) {
        this.options = options;
    }

    public void setNaviMode(int mode) {
        naviMode = mode;
    }

    public int getNaviMode() {
        return naviMode;
    }
}
