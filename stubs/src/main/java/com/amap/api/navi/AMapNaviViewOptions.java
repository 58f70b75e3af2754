/*
 * Stand-in for AMap's navigation SDK: the navigation view's options, kept as given.
 */
package com.amap.api.navi;

/**
 * Values are only stored; AMapNaviView here reads just settingMenuEnabled, while AMap applies them
 * all.
 */
public class AMapNaviViewOptions {
    private boolean settingMenuEnabled;
    private boolean autoChangeZoom = true;
    private boolean naviNight;
    private boolean autoNaviViewNightMode;

    public void setSettingMenuEnabled(boolean enabled) {
        settingMenuEnabled = enabled;
    }

    public boolean isSettingMenuEnabled() {
        return settingMenuEnabled;
    }

    public void setAutoChangeZoom(boolean auto) {
        autoChangeZoom = auto;
    }

    public boolean isAutoChangeZoom() {
        return autoChangeZoom;
    }

    public void setNaviNight(boolean night) {
        naviNight = night;
    }

    public boolean isNaviNight() {
        return naviNight;
    }

    public void setAutoNaviViewNightMode(boolean auto) {
        autoNaviViewNightMode = auto;
    }

    public boolean isAutoNaviViewNightMode() {
        return autoNaviViewNightMode;
    }
}
