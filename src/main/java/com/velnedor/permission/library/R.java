package com.velnedor.permission.library;

public final class R {
    private R() {
    }

    public static final class color {
        public static int midbasepermission_color_eaeaeaea = 2131034220;

        private color() {
        }
    }

    public static final class drawable {
        public static int midbasepermission_ui_tipbox_background = 2131165414;

        private drawable() {
        }
    }

    public static final class id {
        public static int midbasepermission_account_ui_title = 2131231121;
        public static int midbasepermission_tip_confirm_btn = 2131231122;
        public static int midbasepermission_tip_msg = 2131231123;

        private id() {
        }
    }

    public static final class layout {
        public static int midbasepermission_activity_layout = 2131361955;
        public static int midbasepermission_dialogtip_layout = 2131361956;

        private layout() {
        }
    }

    public static final class string {
        public static int midbasepermission_alert_fail = 2131558697;
        public static int midbasepermission_alert_fail1 = 2131558698;
        public static int midbasepermission_alert_goto_setting = 2131558699;
        public static int midbasepermission_alert_title = 2131558700;
        public static int midbasepermission_tipdesc = 2131558701;

        private string() {
        }
    }

    public static final class style {
        public static int midbasepermission_activity_style_notitle = 2131624305;
        public static int midbasepermission_dialog_style_notitle = 2131624306;

        private style() {
        }
    }
}
