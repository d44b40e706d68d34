package com.example.api;

public final class R {
    private R() {}

    public static final class attr {
        public static final int src = 0x7f030331;
        public static final int srcUrl = 0x7f030333;

        private attr() {}
    }

    public static final class color {
        public static final int tips = 0x7f0500d3;

        private color() {}
    }

    public static final class drawable {
        public static final int ad = 0x7f070056;
        public static final int close = 0x7f070061;
        public static final int k_splash = 0x7f070071;
        public static final int sdk_back = 0x7f070092;
        public static final int sdk_shape_select = 0x7f070093;
        public static final int sdk_shape_unselect = 0x7f070094;
        public static final int shape_agree = 0x7f070095;
        public static final int shape_black_10 = 0x7f070097;
        public static final int shape_reject = 0x7f07009c;
        public static final int shape_white_10 = 0x7f07009e;

        private drawable() {}
    }

    public static final class id {
        public static final int ad_img = 0x7f080049;
        public static final int agree_tv = 0x7f08004c;
        public static final int back = 0x7f080061;
        public static final int banner = 0x7f080062;
        public static final int banner2 = 0x7f080063;
        public static final int home = 0x7f0800fd;
        public static final int image = 0x7f080109;
        public static final int iv_close = 0x7f080119;
        public static final int iv_image = 0x7f08011a;
        public static final int layout_title = 0x7f08012a;
        public static final int no_agree_tv = 0x7f080179;
        public static final int select_v = 0x7f0801d4;
        public static final int tag_lv = 0x7f08020d;
        public static final int text_tv = 0x7f080228;
        public static final int timer_tv = 0x7f080230;
        public static final int tips_tv = 0x7f080231;
        public static final int tv_title = 0x7f080246;
        public static final int webview = 0x7f080264;

        private id() {}
    }

    public static final class layout {
        public static final int activity_splash = 0x7f0b002d;
        public static final int sdk_activity_dialog = 0x7f0b0086;
        public static final int sdk_activity_web = 0x7f0b0087;
        public static final int sdk_ad_image = 0x7f0b0088;
        public static final int sdk_ad_view1 = 0x7f0b0089;
        public static final int sdk_dialog_download = 0x7f0b008a;
        public static final int sdk_dialog_first = 0x7f0b008b;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 0x7f0f001c;
        public static final int host = 0x7f0f002b;
        public static final int host_get_pkg_info = 0x7f0f002c;
        public static final int host_logOut = 0x7f0f002d;
        public static final int host_login = 0x7f0f002e;
        public static final int host_register = 0x7f0f002f;

        private string() {}
    }

    public static final class style {
        public static final int sdk_dialog = 0x7f1002d3;

        private style() {}
    }

    public static final class styleable {
        public static final int[] AdView1 = { 0x7f030331, 0x7f030333 };
        public static final int AdView1_src = 0;
        public static final int AdView1_srcUrl = 1;

        private styleable() {}
    }

    public static final class xml {
        public static final int file_paths = 0x7f120001;
        public static final int network_security_config = 0x7f120002;

        private xml() {}
    }

}
