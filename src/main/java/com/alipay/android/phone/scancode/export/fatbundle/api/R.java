package com.alipay.android.phone.scancode.export.fatbundle.api;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int color_white = 2131034163;
        public static final int title_bar_black = 2131034357;

        private color() {
        }
    }

    public static final class raw {
        public static final int beep = 2131689472;

        private raw() {
        }
    }

    public static final class dimen {
        public static final int bar_scan_ray_view_height = 2131099728;
        public static final int bar_scan_ray_view_width = 2131099729;

        private dimen() {
        }
    }

    public static final class string {
        public static final int album = 2131755094;
        public static final int camera_no_permission = 2131755099;
        public static final int camera_open_error = 2131755100;
        public static final int close_page = 2131755106;
        public static final int close_torch = 2131755107;
        public static final int dummy_qr_barcode_tip = 2131755444;
        public static final int open_torch = 2131755532;
        public static final int read_sdcard_no_permission = 2131755546;

        private string() {
        }
    }

    public static final class drawable {
        public static final int scan_aimingbox_ld = 2131165508;
        public static final int scan_aimingbox_lu = 2131165509;
        public static final int scan_aimingbox_rd = 2131165510;
        public static final int scan_aimingbox_ru = 2131165511;
        public static final int scan_flashlight_effect = 2131165512;
        public static final int scan_flashlight_normal = 2131165513;
        public static final int scan_from_album_click = 2131165514;
        public static final int scan_from_album_normal = 2131165515;
        public static final int scan_from_album_selector = 2131165516;
        public static final int scan_ray = 2131165517;
        public static final int titlebar_back = 2131165561;
        public static final int torch_off = 2131165566;
        public static final int torch_on = 2131165567;

        private drawable() {
        }
    }

    public static final class id {
        public static final int back_press = 2131230819;
        public static final int ma_album = 2131231172;
        public static final int main_container = 2131231173;
        public static final int scale_finder_view = 2131231344;
        public static final int scan_frag_container = 2131231345;
        public static final int scan_ray_view = 2131231346;
        public static final int surfaceView = 2131231425;
        public static final int titleBar = 2131231485;
        public static final int title_text = 2131231489;
        public static final int top_view_container = 2131231495;
        public static final int torch_view = 2131231496;
        public static final int txt_qr_barcode_tip = 2131231531;

        private id() {
        }
    }

    public static final class layout {
        public static final int com_alipay_android_phone_scancode_export_activity_scan = 2131427365;
        public static final int fragment_base_scan = 2131427423;
        public static final int scan_title_bar = 2131427495;
        public static final int view_ma_tool_top = 2131427521;

        private layout() {
        }
    }
}
