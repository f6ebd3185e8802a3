package com.evrolix.libresource;

public final class R {

    public static final class string {
        public static final int add = 2131755047;
        public static final int cancel = 2131755056;
        public static final int collect = 2131755087;
        public static final int custom = 2131755090;
        public static final int delete = 2131755091;
        public static final int dialog_loading = 2131755092;
        public static final int dialog_title = 2131755097;
        public static final int dialog_update_bg = 2131755098;
        public static final int dialog_waiting = 2131755099;
        public static final int download = 2131755100;
        public static final int edit = 2131755101;
        public static final int endTime = 2131755102;
        public static final int exit = 2131755104;
        public static final int filter = 2131755114;
        public static final int finish = 2131755115;
        public static final int forward = 2131755116;
        public static final int found = 2131755117;
        public static final int help = 2131755119;
        public static final int login = 2131755165;
        public static final int logout = 2131755166;
        public static final int logout_ = 2131755167;
        public static final int look = 2131755168;
        public static final int more = 2131755172;
        public static final int one_day = 2131755177;
        public static final int refresh = 2131755195;
        public static final int reset = 2131755197;
        public static final int restore = 2131755198;
        public static final int save = 2131755199;
        public static final int search = 2131755201;
        public static final int search_hint = 2131755202;
        public static final int select_please = 2131755204;
        public static final int set = 2131755205;
        public static final int seven_day = 2131755206;
        public static final int share = 2131755207;
        public static final int startTime = 2131755225;
        public static final int submit = 2131755227;
        public static final int sure = 2131755228;
        public static final int sure_ = 2131755229;
        public static final int switch_ = 2131755230;
        public static final int three_day = 2131755233;
        public static final int toast_again_exit = 2131755238;
        public static final int toast_data_fail = 2131755239;
        public static final int toast_done_error = 2131755240;
        public static final int toast_done_fail = 2131755241;
        public static final int toast_done_success = 2131755242;
        public static final int toast_error_fail = 2131755243;
        public static final int toast_net_fail = 2131755244;
        public static final int toast_request_empty = 2131755245;
        public static final int toast_request_error = 2131755246;
        public static final int toast_request_fail = 2131755247;
        public static final int toast_request_net = 2131755248;
        public static final int toast_select_fail = 2131755249;
        public static final int until = 2131755250;
        public static final int update = 2131755251;

        private string(){}
    }

    public static final class style {
        public static final int dividerHorizontalLager = 2131821193;
        public static final int dividerHorizontalSmall = 2131821194;
        public static final int dividerHorizontalXLager = 2131821195;
        public static final int dividerVerticalLager = 2131821196;
        public static final int dividerVerticalSmall = 2131821197;
        public static final int dividerVerticalXLager = 2131821198;
        public static final int spaceMarginLager = 2131821204;
        public static final int spaceMarginSmall = 2131821205;
        public static final int spaceMarginXLager = 2131821206;
        public static final int spacePaddingLager = 2131821207;
        public static final int spacePaddingSmall = 2131821208;
        public static final int spacePaddingXLager = 2131821209;

        private style(){}
    }

    public static final class drawable {
        public static final int bg_gray_press = 2131165282;
        public static final int bg_gray_primary = 2131165283;
        public static final int bg_primary_press = 2131165285;
        public static final int bg_shape_white_18 = 2131165286;
        public static final int bg_shape_white_19 = 2131165287;
        public static final int bg_tran_press = 2131165288;
        public static final int bg_white_press = 2131165289;
        public static final int ic_add_blue = 2131165321;
        public static final int ic_add_circle = 2131165322;
        public static final int ic_add_white = 2131165323;
        public static final int ic_arrow_right = 2131165325;
        public static final int ic_back_dark = 2131165327;
        public static final int ic_back_white = 2131165328;
        public static final int ic_blue_search = 2131165329;
        public static final int ic_close_black = 2131165332;
        public static final int ic_close_white = 2131165333;
        public static final int ic_delete = 2131165335;
        public static final int ic_delete_circle = 2131165336;
        public static final int ic_drag = 2131165337;
        public static final int ic_drag_gray = 2131165338;
        public static final int ic_edit = 2131165339;
        public static final int ic_filter_blue = 2131165341;
        public static final int ic_filter_gray = 2131165342;
        public static final int ic_filter_more = 2131165343;
        public static final int ic_filter_white = 2131165344;
        public static final int ic_gray_search = 2131165346;
        public static final int ic_help = 2131165347;
        public static final int ic_icu_delete = 2131165348;
        public static final int ic_img_load_fail = 2131165349;
        public static final int ic_more_black = 2131165355;
        public static final int ic_option_select = 2131165361;
        public static final int ic_option_select_no = 2131165362;
        public static final int ic_share_black = 2131165364;
        public static final int ic_triangle_down = 2131165366;
        public static final int ic_triangle_up = 2131165367;
        public static final int ic_white_search = 2131165369;
        public static final int rbg_dash_gray_press_z = 2131165486;
        public static final int rbg_gray_press_l = 2131165487;
        public static final int rbg_gray_press_m = 2131165488;
        public static final int rbg_gray_press_s = 2131165489;
        public static final int rbg_gray_press_z = 2131165490;
        public static final int rbg_loading_bg = 2131165491;
        public static final int rbg_primary_press_l = 2131165492;
        public static final int rbg_primary_press_m = 2131165493;
        public static final int rbg_primary_press_max = 2131165494;
        public static final int rbg_primary_press_s = 2131165495;
        public static final int rbg_primary_press_z = 2131165496;
        public static final int rbg_white_press_l = 2131165497;
        public static final int rbg_white_press_m = 2131165498;
        public static final int rbg_white_press_s = 2131165499;
        public static final int rbg_white_press_search = 2131165500;
        public static final int rbg_white_press_z = 2131165501;
        public static final int rbt_dash_white_primary_press_s = 2131165502;
        public static final int rbt_gray_red_press_s = 2131165503;
        public static final int rbt_tran_black_press_s = 2131165504;
        public static final int rbt_tran_gray_press_l = 2131165505;
        public static final int rbt_tran_gray_press_m = 2131165506;
        public static final int rbt_tran_gray_press_max = 2131165507;
        public static final int rbt_tran_gray_press_s = 2131165508;
        public static final int rbt_tran_gray_press_z = 2131165509;
        public static final int rbt_tran_origin_press_l = 2131165510;
        public static final int rbt_tran_origin_press_m = 2131165511;
        public static final int rbt_tran_origin_press_s = 2131165512;
        public static final int rbt_tran_origin_press_z = 2131165513;
        public static final int rbt_tran_primary_press_l = 2131165514;
        public static final int rbt_tran_primary_press_m = 2131165515;
        public static final int rbt_tran_primary_press_s = 2131165516;
        public static final int rbt_tran_primary_press_z = 2131165517;
        public static final int rbt_tran_warm_press_s = 2131165518;
        public static final int rbt_white_gray_press_l = 2131165519;
        public static final int rbt_white_gray_press_m = 2131165520;
        public static final int rbt_white_gray_press_s = 2131165521;
        public static final int rbt_white_gray_press_z = 2131165522;
        public static final int rbt_white_origin_press_l = 2131165523;
        public static final int rbt_white_origin_press_m = 2131165524;
        public static final int rbt_white_origin_press_s = 2131165525;
        public static final int rbt_white_origin_press_z = 2131165526;
        public static final int rbt_white_primary_press_l = 2131165527;
        public static final int rbt_white_primary_press_m = 2131165528;
        public static final int rbt_white_primary_press_s = 2131165529;
        public static final int rbt_white_primary_press_z = 2131165530;
        public static final int rbt_white_red_press_s = 2131165531;
        public static final int shape_divider_gray_m = 2131165565;
        public static final int shape_divider_gray_s = 2131165566;
        public static final int shape_divider_tran_m = 2131165567;
        public static final int shape_gradient_red = 2131165568;
        public static final int shape_gradient_yellow = 2131165569;
        public static final int shape_tips_primary = 2131165570;
        public static final int shape_tips_warm = 2131165571;

        private drawable(){}
    }

    public static final class dimen {
        public static final int dp_05_divider = 2131099784;
        public static final int dp_1 = 2131099787;
        public static final int dp_10 = 2131099788;
        public static final int dp_100 = 2131099789;
        public static final int dp_120 = 2131099818;
        public static final int dp_12_mp = 2131099833;
        public static final int dp_140 = 2131099850;
        public static final int dp_14_rs = 2131099863;
        public static final int dp_16_mp = 2131099889;
        public static final int dp_18 = 2131099902;
        public static final int dp_19 = 2131099914;
        public static final int dp_20 = 2131099928;
        public static final int dp_200 = 2131099929;
        public static final int dp_22 = 2131099952;
        public static final int dp_24 = 2131099978;
        public static final int dp_26 = 2131100002;
        public static final int dp_28 = 2131100026;
        public static final int dp_28_mp = 2131100038;
        public static final int dp_2_rs = 2131100051;
        public static final int dp_30 = 2131100053;
        public static final int dp_32 = 2131100076;
        public static final int dp_34 = 2131100100;
        public static final int dp_36 = 2131100124;
        public static final int dp_38 = 2131100133;
        public static final int dp_40 = 2131100139;
        public static final int dp_42 = 2131100147;
        public static final int dp_44 = 2131100152;
        public static final int dp_46_item = 2131100158;
        public static final int dp_48 = 2131100163;
        public static final int dp_4_rs = 2131100168;
        public static final int dp_50 = 2131100170;
        public static final int dp_52 = 2131100175;
        public static final int dp_54 = 2131100179;
        public static final int dp_56 = 2131100182;
        public static final int dp_58 = 2131100184;
        public static final int dp_60 = 2131100188;
        public static final int dp_62 = 2131100191;
        public static final int dp_64 = 2131100194;
        public static final int dp_66 = 2131100197;
        public static final int dp_68 = 2131100201;
        public static final int dp_6_divider = 2131100204;
        public static final int dp_70 = 2131100206;
        public static final int dp_72 = 2131100209;
        public static final int dp_74 = 2131100213;
        public static final int dp_76 = 2131100215;
        public static final int dp_78 = 2131100218;
        public static final int dp_80 = 2131100222;
        public static final int dp_82 = 2131100225;
        public static final int dp_84 = 2131100228;
        public static final int dp_86 = 2131100232;
        public static final int dp_88 = 2131100235;
        public static final int dp_8_mp = 2131100239;
        public static final int dp_8_rs = 2131100240;
        public static final int dp_90 = 2131100242;
        public static final int sp_10 = 2131100594;
        public static final int sp_12 = 2131100596;
        public static final int sp_14 = 2131100598;
        public static final int sp_16_main = 2131100602;
        public static final int sp_18_subtitle = 2131100605;
        public static final int sp_20_title = 2131100608;
        public static final int sp_22 = 2131100610;
        public static final int sp_24 = 2131100612;
        public static final int sp_26 = 2131100614;
        public static final int sp_8 = 2131100629;

        private dimen(){}
    }

    public static final class color {
        public static final int black = 2131034142;
        public static final int blackTransparent = 2131034143;
        public static final int blackTransparentDark = 2131034144;
        public static final int blackTxt = 2131034145;
        public static final int colorAccent = 2131034175;
        public static final int colorPrimary = 2131034176;
        public static final int colorPrimaryDark = 2131034177;
        public static final int gray = 2131034199;
        public static final int grayDark = 2131034200;
        public static final int grayDivider = 2131034201;
        public static final int grayDividerLager = 2131034202;
        public static final int grayTxt = 2131034203;
        public static final int gray_f8 = 2131034223;
        public static final int green = 2131034224;
        public static final int green_09cf20 = 2131034225;
        public static final int green_line = 2131034227;
        public static final int orange = 2131034324;
        public static final int orangeDark = 2131034325;
        public static final int orangeTxt = 2131034326;
        public static final int red = 2131034344;
        public static final int redDark = 2131034345;
        public static final int redTxt = 2131034346;
        public static final int warm = 2131034368;
        public static final int warmDark = 2131034369;
        public static final int white = 2131034370;
        public static final int whiteDark = 2131034371;
        public static final int whiteTransparent = 2131034372;
        public static final int whiteTransparentDark = 2131034373;
        public static final int whiteTxt = 2131034374;

        private color(){}
    }

    private R(){}
}
