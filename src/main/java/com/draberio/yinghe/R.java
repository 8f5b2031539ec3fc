package com.draberio.yinghe;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int activity_launcher = 2131034112;
        public static final int activity_main = 2131034113;
        public static final int activity_store_activities = 2131034114;
        public static final int blank_dialog = 2131034115;
        public static final int blank_dialog_pay = 2131034116;
        public static final int jiuwan_progressbar = 2131034117;
        public static final int jiuwan_sdk_announcement = 2131034118;
        public static final int sh_dialog_content = 2131034119;
        public static final int sh_forum = 2131034120;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int bg11_m = 2130903040;
        public static final int jiuwan_null = 2130903041;
        public static final int jiuwan_progress_inverse = 2130903042;
        public static final int jiuwan_sdk_announcement_round = 2130903043;
        public static final int no = 2130903044;
        public static final int notification_template_icon_bg = 2130903045;
        public static final int notification_template_icon_low_bg = 2130903046;
        public static final int sh_login_round = 2130903047;
        public static final int zhonggao = 2130903048;

        private drawable() {
        }
    }

    public static final class id {
        public static final int bg = 2130968576;
        public static final int blank_btn_login = 2130968577;
        public static final int blank_btn_pay_failed = 2130968578;
        public static final int blank_btn_pay_success = 2130968579;
        public static final int blank_et_password = 2130968580;
        public static final int blank_et_user = 2130968581;
        public static final int blank_tv_order = 2130968582;
        public static final int et_money = 2130968583;
        public static final int forum_tv_tip = 2130968584;
        public static final int forum_view = 2130968585;
        public static final int fx_btn_realname_next = 2130968586;
        public static final int fx_btn_realname_ok = 2130968587;
        public static final int fx_id_real_tip = 2130968588;
        public static final int fx_tv_new_rule = 2130968589;
        public static final int j_btn_close = 2130968590;
        public static final int j_btn_login = 2130968591;
        public static final int j_btn_pay = 2130968592;
        public static final int j_btn_show = 2130968593;
        public static final int j_linearLayout1 = 2130968594;
        public static final int j_linearLayout2 = 2130968595;
        public static final int j_linearLayout3 = 2130968596;
        public static final int jiuwan_bt_agreement_ok = 2130968597;
        public static final int jiuwan_tv_agreement_user = 2130968598;
        public static final int jiuwan_tv_user = 2130968599;
        public static final int juhe_iv_close = 2130968600;
        public static final int webview = 2130968601;

        private id() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131296256;
        public static final int data_extraction_rules = 2131296257;

        private xml() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130771968;
        public static final int abc_allow_stacked_button_bar = 2130771969;
        public static final int abc_config_actionMenuItemAllCaps = 2130771970;

        private bool() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131099648;
        public static final int sh_btn_orange = 2131099649;
        public static final int sh_btn_round_orange = 2131099650;
        public static final int sh_sdk_loading = 2131099651;

        private mipmap() {
        }
    }

    public static final class color {
        public static final int black = 2130837504;
        public static final int purple_200 = 2130837505;
        public static final int purple_500 = 2130837506;
        public static final int purple_700 = 2130837507;
        public static final int shsdk_black_1 = 2130837508;
        public static final int shsdk_black_2 = 2130837509;
        public static final int shsdk_gray_5 = 2130837510;
        public static final int teal_200 = 2130837511;
        public static final int teal_700 = 2130837512;
        public static final int white = 2130837513;

        private color() {
        }
    }

    public static final class style {
        public static final int MyBlankTheme = 2131230720;
        public static final int SHSDKDialogTheme = 2131230721;
        public static final int SplashActivityTheme = 2131230722;
        public static final int Theme_CustomDialog = 2131230723;

        private style() {
        }
    }

    public static final class string {
        public static final int agreeTip_title = 2131165184;
        public static final int app_name = 2131165185;
        public static final int jiuwan_sdk_announcement_content = 2131165186;
        public static final int jiuwan_sdk_announcement_title = 2131165187;
        public static final int jiuwan_sdk_confirm = 2131165188;
        public static final int protection_title = 2131165189;
        public static final int protection_view_text = 2131165190;
        public static final int calvevia_fanwaiga_appid = 2131165191;
        public static final int calvevia_web_tip = 2131165192;

        private string() {
        }
    }
}
