package com.selvozo.mgov.android.share;

public final class R {

    public static final class anim {
        public static final int push_bottom_in = 2130968578;
        public static final int push_bottom_in2 = 2130968579;
        public static final int push_bottom_out = 2130968580;
    }

    public static final class color {
        public static final int sliding_menu_background = 2131230739;
        public static final int sliding_menu_body_background = 2131230740;
        public static final int sliding_menu_item_down = 2131230737;
        public static final int sliding_menu_item_release = 2131230738;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131427341;
        public static final int activity_vertical_margin = 2131427342;
    }

    public static final class drawable {
        public static final int action_more_01 = 2130837504;
        public static final int auth_cb = 2130837512;
        public static final int auth_follow_bg = 2130837513;
        public static final int auth_follow_cb_chd = 2130837514;
        public static final int auth_follow_cb_unc = 2130837515;
        public static final int auth_title_back = 2130837516;
        public static final int btn_back = 2130837534;
        public static final int btn_back_nor = 2130837535;
        public static final int btn_back_pre = 2130837536;
        public static final int btn_cancel_back = 2130837537;
        public static final int cb_checked = 2130837561;
        public static final int cb_drw = 2130837562;
        public static final int cb_uncheck = 2130837563;
        public static final int edittext_back = 2130837574;
        public static final int gray_point = 2130837586;
        public static final int ic_launcher = 2130837596;
        public static final int img_cancel = 2130837665;
        public static final int jingan = 2130837677;
        public static final int list_item_first_normal = 2130837681;
        public static final int list_item_last_normal = 2130837682;
        public static final int list_item_middle_normal = 2130837683;
        public static final int list_item_single_normal = 2130837684;
        public static final int logo_email = 2130837687;
        public static final int logo_qq = 2130837688;
        public static final int logo_qzone = 2130837689;
        public static final int logo_shortmessage = 2130837690;
        public static final int logo_sinaweibo = 2130837691;
        public static final int logo_tencentweibo = 2130837692;
        public static final int logo_wechat = 2130837693;
        public static final int logo_wechatmoments = 2130837694;
        public static final int pic = 2130837712;
        public static final int pin = 2130837713;
        public static final int pointer = 2130837720;
        public static final int share_tb_back = 2130837764;
        public static final int share_vp_back = 2130837765;
        public static final int sidebar_titlt_back = 2130837769;
        public static final int sliding_menu_right_shadow = 2130837770;
        public static final int ssdk_auth_title_back = 2130837771;
        public static final int ssdk_back_arr = 2130837772;
        public static final int ssdk_title_div = 2130837773;
        public static final int title_back = 2130837782;
        public static final int title_shadow = 2130837785;
        public static final int white_point = 2130837804;
    }

    public static final class id {
        public static final int action_settings = 2131165594;
        public static final int button1 = 2131165484;
        public static final int textView1 = 2131165372;
    }

    public static final class layout {
        public static final int activity_main = 2130903047;
    }

    public static final class menu {
        public static final int main = 2131623936;
    }

    public static final class string {
        public static final int action_settings = 2131099651;
        public static final int app_name = 2131099648;
        public static final int cancel = 2131099653;
        public static final int default_share_content = 2131099699;
        public static final int douban = 2131099686;
        public static final int dropbox = 2131099696;
        public static final int email = 2131099681;
        public static final int evernote = 2131099688;
        public static final int facebook = 2131099677;
        public static final int finish = 2131099654;
        public static final int flickr = 2131099694;
        public static final int foursquare = 2131099691;
        public static final int google_plus_client_inavailable = 2131099668;
        public static final int googleplus = 2131099690;
        public static final int hello_world = 2131099652;
        public static final int instagram = 2131099698;
        public static final int instagram_client_inavailable = 2131099671;
        public static final int kaixin = 2131099680;
        public static final int linkedin = 2131099689;
        public static final int list_friends = 2131099662;
        public static final int multi_share = 2131099658;
        public static final int neteasemicroblog = 2131099685;
        public static final int pinterest = 2131099693;
        public static final int pinterest_client_inavailable = 2131099670;
        public static final int qq = 2131099692;
        public static final int qq_client_inavailable = 2131099669;
        public static final int qzone = 2131099674;
        public static final int renren = 2131099679;
        public static final int select_one_plat_at_least = 2131099661;
        public static final int share = 2131099657;
        public static final int share_canceled = 2131099660;
        public static final int share_completed = 2131099659;
        public static final int share_failed = 2131099663;
        public static final int share_to = 2131099656;
        public static final int sharing = 2131099655;
        public static final int shortmessage = 2131099682;
        public static final int sinaweibo = 2131099672;
        public static final int sohumicroblog = 2131099683;
        public static final int sohusuishenkan = 2131099684;
        public static final int tencentweibo = 2131099673;
        public static final int tumblr = 2131099695;
        public static final int twitter = 2131099678;
        public static final int vkontakte = 2131099697;
        public static final int website = 2131099665;
        public static final int wechat = 2131099675;
        public static final int wechat_client_inavailable = 2131099667;
        public static final int wechatmoments = 2131099676;
        public static final int weibo_oauth_regiseter = 2131099664;
        public static final int weibo_upload_content = 2131099666;
        public static final int youdao = 2131099687;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131492869;
        public static final int AppTheme = 2131492870;
    }
}
