package com.calvevia.sdk;

/**
 * класс R служит для доступа ко всем ресурсам из java кода.
 * Такие файлы как: layout файлы, изображения и прочие.
 */
public final class R {

    private R() {
    }

    public static final class bool {

        private bool() {
        }

        public static final int abc_action_bar_embed_tabs = 2130771968;
        public static final int abc_allow_stacked_button_bar = 2130771969;
        public static final int abc_config_actionMenuItemAllCaps = 2130771970;

    }

    public static final class color {

        private color() {
        }

        public static final int shsdk_black_1 = 2130837508;
        public static final int shsdk_black_2 = 2130837509;
        public static final int shsdk_gray_5 = 2130837510;

    }

    public static final class drawable {

        private drawable() {
        }

        public static final int jiuwan_null = 2130903041;
        public static final int jiuwan_progress_inverse = 2130903042;
        public static final int jiuwan_sdk_announcement_round = 2130903043;
        public static final int no = 2130903044;
        public static final int notification_template_icon_bg = 2130903045;
        public static final int notification_template_icon_low_bg = 2130903046;
        public static final int sh_login_round = 2130903047;

    }

    public static final class id {

        private id() {
        }

        public static final int forum_tv_tip = 2130968584;
        public static final int forum_view = 2130968585;
        public static final int fx_btn_realname_next = 2130968586;
        public static final int fx_btn_realname_ok = 2130968587;
        public static final int fx_id_real_tip = 2130968588;
        public static final int fx_tv_new_rule = 2130968589;
        public static final int jiuwan_bt_agreement_ok = 2130968597;
        public static final int juhe_iv_close = 2130968600;
        public static final int jiuwan_tv_agreement_user = 2130968598;
        public static final int jiuwan_tv_user = 2130968599;
        public static final int webview = 2130968601;

    }

    public static final class layout {

        private layout() {
        }

        public static final int activity_store_activities = 2131034114;
        public static final int jiuwan_progressbar = 2131034117;
        public static final int jiuwan_sdk_announcement = 2131034118;
        public static final int sh_dialog_content = 2131034119;
        public static final int sh_forum = 2131034120;

    }

    public static final class mipmap {

        private mipmap() {
        }

        public static final int sh_btn_orange = 2131099649;
        public static final int sh_btn_round_orange = 2131099650;
        public static final int sh_sdk_loading = 2131099651;

    }

    public static final class string {

        private string() {
        }

        public static final int agreeTip_title = 2131165184;
        public static final int jiuwan_sdk_announcement_content = 2131165186;
        public static final int jiuwan_sdk_announcement_title = 2131165187;
        public static final int jiuwan_sdk_confirm = 2131165188;
        public static final int protection_title = 2131165189;
        public static final int protection_view_text = 2131165190;
        public static final int calvevia_fanwaiga_appid = 2131165191;
        public static final int calvevia_web_tip = 2131165192;

    }

    public static final class style {

        private style() {
        }

        public static final int SHSDKDialogTheme = 2131230721;
        public static final int Theme_CustomDialog = 2131230723;

    }

}
