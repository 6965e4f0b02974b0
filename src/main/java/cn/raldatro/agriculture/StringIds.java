/*
 * Holds 209 int constants whose values run from 0x7f060000 to 0x7f0600d0 with no gaps and no
 * repeats. Apart from status_bar_notification_info_overflow, which is declared first, the values
 * rise by one in the byte order of the names. There is no logic here; other code reads the fields
 * directly.
 */
package cn.raldatro.agriculture;

/**
 * Each field is a static final int set from a constant, so javac copies the value into every class
 * that reads it, and a changed value reaches those classes only when they are recompiled. As int
 * constants the fields can be switch case labels, but two equal values could not share one switch.
 */
public final class StringIds {
    /**
     * Declared first but valued 0x7f060013, which puts it numerically between
     * abc_toolbar_collapse_description (0x7f060012) and action_settings (0x7f060014); moving this
     * line changes no value.
     */
    public static final int status_bar_notification_info_overflow = 0x7f060013;
    /**
     * The lowest value; each later field through abc_toolbar_collapse_description is one higher,
     * so abc_search_hint, ten fields further down, is 0x7f060000 + 10 = 0x7f06000a.
     */
    public static final int abc_action_bar_home_description = 0x7f060000;
    public static final int abc_action_bar_home_description_format = 0x7f060001;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f060002;
    public static final int abc_action_bar_up_description = 0x7f060003;
    public static final int abc_action_menu_overflow_description = 0x7f060004;
    public static final int abc_action_mode_done = 0x7f060005;
    /**
     * Names are compared byte by byte: this one sorts before
     * abc_activitychooserview_choose_application because '_' (0x5f) is below 'c' (0x63), so it
     * gets 0x7f060006 and the other 0x7f060007.
     */
    public static final int abc_activity_chooser_view_see_all = 0x7f060006;
    public static final int abc_activitychooserview_choose_application = 0x7f060007;
    /**
     * 'f' is below 'n', so abc_capital_off takes 0x7f060008, ahead of abc_capital_on at
     * 0x7f060009.
     */
    public static final int abc_capital_off = 0x7f060008;
    public static final int abc_capital_on = 0x7f060009;
    public static final int abc_search_hint = 0x7f06000a;
    public static final int abc_searchview_description_clear = 0x7f06000b;
    public static final int abc_searchview_description_query = 0x7f06000c;
    public static final int abc_searchview_description_search = 0x7f06000d;
    public static final int abc_searchview_description_submit = 0x7f06000e;
    public static final int abc_searchview_description_voice = 0x7f06000f;
    public static final int abc_shareactionprovider_share_with = 0x7f060010;
    public static final int abc_shareactionprovider_share_with_application = 0x7f060011;
    public static final int abc_toolbar_collapse_description = 0x7f060012;
    /**
     * From here to the end, each value is exactly one above the one before it, and 0x7f060013 is
     * left to the field declared at the top.
     */
    public static final int action_settings = 0x7f060014;
    public static final int app_name = 0x7f060015;
    public static final int app_setting_text = 0x7f060016;
    public static final int cancel_text = 0x7f060017;
    /**
     * A name that is a prefix of another sorts first, so change_phone_text, change_phone_text1 and
     * change_phone_text2 take 0x7f060018, 0x7f060019 and 0x7f06001a.
     */
    public static final int change_phone_text = 0x7f060018;
    public static final int change_phone_text1 = 0x7f060019;
    public static final int change_phone_text2 = 0x7f06001a;
    public static final int clear_cache_text = 0x7f06001b;
    public static final int clear_search_history = 0x7f06001c;
    public static final int click_resend_text = 0x7f06001d;
    public static final int click_send_text = 0x7f06001e;
    public static final int click_upload_head_image = 0x7f06001f;
    public static final int commit_feedback_text = 0x7f060020;
    public static final int complete_text = 0x7f060021;
    public static final int data_loading_text = 0x7f060022;
    public static final int drawer_btn_rss = 0x7f060023;
    /**
     * error0 and error1 take 0x7f060024 and 0x7f060025, and error1001 follows at 0x7f060026,
     * because error1 is a prefix of error1001 and so sorts before it.
     */
    public static final int error0 = 0x7f060024;
    public static final int error1 = 0x7f060025;
    public static final int error1001 = 0x7f060026;
    public static final int error1002 = 0x7f060027;
    public static final int error1003 = 0x7f060028;
    public static final int error1004 = 0x7f060029;
    public static final int error1005 = 0x7f06002a;
    public static final int error1006 = 0x7f06002b;
    public static final int error1007 = 0x7f06002c;
    public static final int error1008 = 0x7f06002d;
    /**
     * The name jumps from error1008 to error1101, but the value only goes from 0x7f06002d to
     * 0x7f06002e, so an error name's digits give no way to work out its value.
     */
    public static final int error1101 = 0x7f06002e;
    public static final int error1102 = 0x7f06002f;
    public static final int error1103 = 0x7f060030;
    public static final int error1104 = 0x7f060031;
    public static final int error1105 = 0x7f060032;
    public static final int error1106 = 0x7f060033;
    public static final int error1107 = 0x7f060034;
    public static final int error1108 = 0x7f060035;
    public static final int error1109 = 0x7f060036;
    public static final int error1110 = 0x7f060037;
    public static final int error1111 = 0x7f060038;
    public static final int error1112 = 0x7f060039;
    public static final int error1113 = 0x7f06003a;
    public static final int error1114 = 0x7f06003b;
    public static final int error1201 = 0x7f06003c;
    public static final int error1202 = 0x7f06003d;
    public static final int error1301 = 0x7f06003e;
    public static final int feedback_text = 0x7f06003f;
    public static final int hello_world = 0x7f060040;
    /**
     * The hint_input_ fields sort by what follows that prefix (code, then current_phone, then key
     * and so on) and take 0x7f060041 through 0x7f060048 in a row.
     */
    public static final int hint_input_code = 0x7f060041;
    public static final int hint_input_current_phone = 0x7f060042;
    public static final int hint_input_key = 0x7f060043;
    public static final int hint_input_new_password = 0x7f060044;
    public static final int hint_input_new_phone = 0x7f060045;
    public static final int hint_input_nickname = 0x7f060046;
    public static final int hint_input_old_password = 0x7f060047;
    public static final int hint_input_phone_number = 0x7f060048;
    public static final int hint_password_format = 0x7f060049;
    public static final int hot_search_text = 0x7f06004a;
    /**
     * load_all precedes loading because '_' (0x5f) is below 'i' (0x69), giving 0x7f06004b and
     * 0x7f06004c.
     */
    public static final int load_all = 0x7f06004b;
    public static final int loading = 0x7f06004c;
    public static final int login_find_password = 0x7f06004d;
    public static final int login_hint_username = 0x7f06004e;
    public static final int login_or_register_hint = 0x7f06004f;
    public static final int login_password = 0x7f060050;
    public static final int login_text = 0x7f060051;
    public static final int login_username = 0x7f060052;
    public static final int new_password_text = 0x7f060053;
    public static final int new_phone_number = 0x7f060054;
    public static final int news_text = 0x7f060055;
    public static final int next_step_text = 0x7f060056;
    public static final int no_account = 0x7f060057;
    public static final int no_search_history = 0x7f060058;
    public static final int not_updated_yet = 0x7f060059;
    public static final int ok_text = 0x7f06005a;
    public static final int old_password_text = 0x7f06005b;
    public static final int old_phone_number = 0x7f06005c;
    public static final int only_wifi_download = 0x7f06005d;
    public static final int phone_quick_register = 0x7f06005e;
    public static final int phone_register_text = 0x7f06005f;
    public static final int profile_info_text = 0x7f060060;
    public static final int profile_no_auth = 0x7f060061;
    /**
     * The six pull_to_refresh_ fields run from 0x7f060062 to 0x7f060067; the from_bottom_ ones
     * come first because 'f' is below the 'p' and 'r' that start the other suffixes.
     */
    public static final int pull_to_refresh_from_bottom_pull_label = 0x7f060062;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f060063;
    public static final int pull_to_refresh_from_bottom_release_label = 0x7f060064;
    public static final int pull_to_refresh_pull_label = 0x7f060065;
    public static final int pull_to_refresh_refreshing_label = 0x7f060066;
    public static final int pull_to_refresh_release_label = 0x7f060067;
    public static final int register_phone = 0x7f060068;
    public static final int register_text = 0x7f060069;
    public static final int retrieve_password = 0x7f06006a;
    public static final int retrieve_password_text = 0x7f06006b;
    public static final int search = 0x7f06006c;
    public static final int search_history_text = 0x7f06006d;
    public static final int search_result_text = 0x7f06006e;
    public static final int set_person_info = 0x7f06006f;
    public static final int skip_over = 0x7f060070;
    public static final int subscribe_custom_category = 0x7f060071;
    public static final int subscribe_manager_category_info = 0x7f060072;
    public static final int subscribe_manager_category_info_2 = 0x7f060073;
    public static final int subscribe_my_category = 0x7f060074;
    public static final int time_error = 0x7f060075;
    public static final int toolbar_home = 0x7f060076;
    public static final int toolbar_mine = 0x7f060077;
    public static final int toolbar_quotation = 0x7f060078;
    public static final int toolbar_release = 0x7f060079;
    public static final int toolbar_shop = 0x7f06007a;
    public static final int touch_back_exit = 0x7f06007b;
    /**
     * umeng_example_ sorts before umeng_socialize_ since 'e' is below 's', so this field takes
     * 0x7f06007c and the umeng_socialize_ run begins at 0x7f06007d.
     */
    public static final int umeng_example_home_btn_plus = 0x7f06007c;
    public static final int umeng_socialize_back = 0x7f06007d;
    public static final int umeng_socialize_cancel_btn_str = 0x7f06007e;
    public static final int umeng_socialize_comment = 0x7f06007f;
    public static final int umeng_socialize_comment_detail = 0x7f060080;
    public static final int umeng_socialize_content_hint = 0x7f060081;
    public static final int umeng_socialize_friends = 0x7f060082;
    public static final int umeng_socialize_img_des = 0x7f060083;
    public static final int umeng_socialize_login = 0x7f060084;
    public static final int umeng_socialize_login_qq = 0x7f060085;
    public static final int umeng_socialize_mail = 0x7f060086;
    public static final int umeng_socialize_msg_hor = 0x7f060087;
    public static final int umeng_socialize_msg_min = 0x7f060088;
    public static final int umeng_socialize_msg_sec = 0x7f060089;
    /**
     * The comparison with network_break_alert is settled at the third letter, 'a' below 't',
     * before the uppercase 'A' is reached, so this field sits between msg_sec and
     * network_break_alert.
     */
    public static final int umeng_socialize_near_At = 0x7f06008a;
    public static final int umeng_socialize_network_break_alert = 0x7f06008b;
    public static final int umeng_socialize_send = 0x7f06008c;
    public static final int umeng_socialize_send_btn_str = 0x7f06008d;
    public static final int umeng_socialize_share = 0x7f06008e;
    public static final int umeng_socialize_share_content = 0x7f06008f;
    public static final int umeng_socialize_sina = 0x7f060090;
    public static final int umeng_socialize_sms = 0x7f060091;
    /**
     * The umeng_socialize_text_ fields run from 0x7f060092 here to 0x7f0600c6 at yixincircle_key,
     * 53 consecutive values.
     */
    public static final int umeng_socialize_text_add_custom_platform = 0x7f060092;
    public static final int umeng_socialize_text_alipay_key = 0x7f060093;
    public static final int umeng_socialize_text_authorize = 0x7f060094;
    public static final int umeng_socialize_text_choose_account = 0x7f060095;
    public static final int umeng_socialize_text_comment_hint = 0x7f060096;
    public static final int umeng_socialize_text_douban_key = 0x7f060097;
    public static final int umeng_socialize_text_evernote_key = 0x7f060098;
    public static final int umeng_socialize_text_facebook_key = 0x7f060099;
    public static final int umeng_socialize_text_flickr_key = 0x7f06009a;
    public static final int umeng_socialize_text_foursquare_key = 0x7f06009b;
    public static final int umeng_socialize_text_friend_list = 0x7f06009c;
    public static final int umeng_socialize_text_googleplus_key = 0x7f06009d;
    public static final int umeng_socialize_text_instagram_key = 0x7f06009e;
    public static final int umeng_socialize_text_kakao_key = 0x7f06009f;
    public static final int umeng_socialize_text_laiwangdynamic_key = 0x7f0600a0;
    public static final int umeng_socialize_text_line_key = 0x7f0600a1;
    public static final int umeng_socialize_text_linkedin_key = 0x7f0600a2;
    public static final int umeng_socialize_text_loading_message = 0x7f0600a3;
    public static final int umeng_socialize_text_login_fail = 0x7f0600a4;
    public static final int umeng_socialize_text_pinterest_key = 0x7f0600a5;
    public static final int umeng_socialize_text_pocket_key = 0x7f0600a6;
    public static final int umeng_socialize_text_qq_key = 0x7f0600a7;
    public static final int umeng_socialize_text_qq_zone_key = 0x7f0600a8;
    public static final int umeng_socialize_text_renren_key = 0x7f0600a9;
    public static final int umeng_socialize_text_sina_key = 0x7f0600aa;
    public static final int umeng_socialize_text_tencent_key = 0x7f0600ab;
    public static final int umeng_socialize_text_tencent_no_connection = 0x7f0600ac;
    public static final int umeng_socialize_text_tencent_no_install = 0x7f0600ad;
    public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f0600ae;
    public static final int umeng_socialize_text_tencent_version_no_match = 0x7f0600af;
    public static final int umeng_socialize_text_tumblr_key = 0x7f0600b0;
    public static final int umeng_socialize_text_twitter_key = 0x7f0600b1;
    public static final int umeng_socialize_text_ucenter = 0x7f0600b2;
    public static final int umeng_socialize_text_unauthorize = 0x7f0600b3;
    public static final int umeng_socialize_text_visitor = 0x7f0600b4;
    public static final int umeng_socialize_text_waitting = 0x7f0600b5;
    public static final int umeng_socialize_text_waitting_message = 0x7f0600b6;
    public static final int umeng_socialize_text_waitting_qq = 0x7f0600b7;
    public static final int umeng_socialize_text_waitting_qzone = 0x7f0600b8;
    public static final int umeng_socialize_text_waitting_redirect = 0x7f0600b9;
    public static final int umeng_socialize_text_waitting_share = 0x7f0600ba;
    public static final int umeng_socialize_text_waitting_weixin = 0x7f0600bb;
    public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f0600bc;
    public static final int umeng_socialize_text_waitting_yixin = 0x7f0600bd;
    public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f0600be;
    public static final int umeng_socialize_text_weixin_circle_key = 0x7f0600bf;
    public static final int umeng_socialize_text_weixin_fav_key = 0x7f0600c0;
    public static final int umeng_socialize_text_weixin_key = 0x7f0600c1;
    /**
     * wenxin_fav follows weixin_key because the names first differ at the third letter, where 'i'
     * is below 'n'.
     */
    public static final int umeng_socialize_text_wenxin_fav = 0x7f0600c2;
    public static final int umeng_socialize_text_whatsapp_key = 0x7f0600c3;
    public static final int umeng_socialize_text_ydnote_key = 0x7f0600c4;
    public static final int umeng_socialize_text_yixin_key = 0x7f0600c5;
    public static final int umeng_socialize_text_yixincircle_key = 0x7f0600c6;
    /**
     * Every tip_ name follows every text_ name since 'e' is below 'i', which gives tip_blacklist
     * 0x7f0600c7 right after the last text_ value.
     */
    public static final int umeng_socialize_tip_blacklist = 0x7f0600c7;
    public static final int umeng_socialize_tip_loginfailed = 0x7f0600c8;
    public static final int umeng_socialize_ucenter_login_title_guide = 0x7f0600c9;
    public static final int umeng_socialize_ucenter_login_title_platform = 0x7f0600ca;
    public static final int update_password_text = 0x7f0600cb;
    /**
     * updated_at follows update_password_text because at the seventh character '_' (0x5f) is below
     * 'd' (0x64).
     */
    public static final int updated_at = 0x7f0600cc;
    public static final int updated_just_now = 0x7f0600cd;
    /**
     * user_interface1_text precedes user_interface_text because '1' (0x31) is below '_' (0x5f).
     */
    public static final int user_interface1_text = 0x7f0600ce;
    public static final int user_interface_text = 0x7f0600cf;
    /**
     * The highest value, 0x7f0600d0, is 208 above 0x7f060000 and closes the 209-value run; under
     * this order, a name inserted earlier in the sort would shift every later value up by one.
     */
    public static final int verification_code = 0x7f0600d0;
}
