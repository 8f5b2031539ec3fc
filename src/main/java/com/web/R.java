package com.web;

public final class R {

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130771968;
        public static final int abc_allow_stacked_button_bar = 2130771969;
        public static final int abc_config_actionMenuItemAllCaps = 2130771970;

        private bool() {
        }
    }

    public static final class drawable {
        public static final int notification_template_icon_bg = 2130903045;
        public static final int notification_template_icon_low_bg = 2130903046;

        private drawable() {
        }
    }

    public static final class id {
        public static final int webview;

        static {
            webview = 2130968601;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_store_activities;

        static {
            activity_store_activities = 2131034114;
        }

        private layout() {
        }
    }

    private R() {
    }
}
