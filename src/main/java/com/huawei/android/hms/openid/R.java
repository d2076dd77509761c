package com.huawei.android.hms.openid;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int emui_color_gray_1 = 2131099956;
        public static final int emui_color_gray_10 = 2131099957;
        public static final int emui_color_gray_7 = 2131099958;
        public static final int upsdk_color_gray_1 = 2131100498;
        public static final int upsdk_color_gray_10 = 2131100499;
        public static final int upsdk_color_gray_7 = 2131100500;

        private color() {
        }
    }

    public static final class dimen {
        public static final int upsdk_margin_l = 2131165852;
        public static final int upsdk_margin_m = 2131165853;
        public static final int upsdk_margin_xs = 2131165854;
        public static final int upsdk_master_body_2 = 2131165855;
        public static final int upsdk_master_subtitle = 2131165856;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int upsdk_cancel_bg = 2131233068;
        public static final int upsdk_cancel_normal = 2131233069;
        public static final int upsdk_cancel_pressed_bg = 2131233071;
        public static final int upsdk_third_download_bg = 2131233072;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action = 2131361984;
        public static final int allsize_textview = 2131362084;
        public static final int appsize_textview = 2131362118;
        public static final int cancel_bg = 2131362515;
        public static final int cancel_imageview = 2131362519;
        public static final int content_layout = 2131363066;
        public static final int content_textview = 2131363070;
        public static final int divider = 2131363305;
        public static final int download_info_progress = 2131363351;
        public static final int enable_service_text = 2131363464;
        public static final int hms_message_text = 2131363938;
        public static final int hms_progress_bar = 2131363939;
        public static final int hms_progress_text = 2131363940;
        public static final int name_layout = 2131364791;
        public static final int name_textview = 2131364792;
        public static final int scroll_layout = 2131365705;
        public static final int size_layout = 2131365880;
        public static final int third_app_dl_progress_text = 2131366234;
        public static final int third_app_dl_progressbar = 2131366235;
        public static final int third_app_warn_text = 2131366236;
        public static final int version_layout = 2131366781;
        public static final int version_textview = 2131366782;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 2131558447;
        public static final int hms_download_progress = 2131558807;
        public static final int upsdk_app_dl_progress_dialog = 2131559401;
        public static final int upsdk_ota_update_view = 2131559402;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886451;
        public static final int hms_abort = 2131886623;
        public static final int hms_abort_message = 2131886624;
        public static final int hms_bindfaildlg_message = 2131886625;
        public static final int hms_bindfaildlg_title = 2131886626;
        public static final int hms_cancel = 2131886627;
        public static final int hms_check_failure = 2131886628;
        public static final int hms_checking = 2131886630;
        public static final int hms_confirm = 2131886631;
        public static final int hms_download_failure = 2131886632;
        public static final int hms_download_no_space = 2131886633;
        public static final int hms_download_retry = 2131886634;
        public static final int hms_downloading_loading = 2131886636;
        public static final int hms_install = 2131886640;
        public static final int hms_install_message = 2131886641;
        public static final int hms_is_spoof = 2131886642;
        public static final int hms_retry = 2131886646;
        public static final int hms_spoof_hints = 2131886647;
        public static final int hms_update = 2131886648;
        public static final int hms_update_continue = 2131886649;
        public static final int hms_update_message = 2131886650;
        public static final int hms_update_message_new = 2131886651;
        public static final int hms_update_nettype = 2131886652;
        public static final int hms_update_title = 2131886653;
        public static final int push_cat_body;
        public static final int push_cat_head;
        public static final int upsdk_app_download_info_new = 2131887197;
        public static final int upsdk_app_download_installing = 2131887198;
        public static final int upsdk_app_size = 2131887199;
        public static final int upsdk_app_version = 2131887200;
        public static final int upsdk_appstore_install = 2131887201;
        public static final int upsdk_cancel = 2131887202;
        public static final int upsdk_checking_update_prompt = 2131887203;
        public static final int upsdk_choice_update = 2131887204;
        public static final int upsdk_detail = 2131887206;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131887207;
        public static final int upsdk_mobile_dld_warn = 2131887209;
        public static final int upsdk_no_available_network_prompt_toast = 2131887210;
        public static final int upsdk_ota_app_name = 2131887211;
        public static final int upsdk_ota_cancel = 2131887212;
        public static final int upsdk_ota_force_cancel_new = 2131887213;
        public static final int upsdk_ota_notify_updatebtn = 2131887214;
        public static final int upsdk_ota_title = 2131887215;
        public static final int upsdk_storage_utils = 2131887216;
        public static final int upsdk_store_url = 2131887217;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131887218;
        public static final int upsdk_third_app_dl_install_failed = 2131887219;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131887220;
        public static final int upsdk_update_check_no_new_version = 2131887221;

        static {
            push_cat_body = 2131886895;
            push_cat_head = 2131886896;
        }

        private string() {
        }
    }

    public static final class style {
        public static final int Base_Translucent = 2131951866;

        private style() {
        }
    }
}
