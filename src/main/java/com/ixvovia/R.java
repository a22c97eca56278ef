package com.ixvovia;

public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom = 2131034160;
        public static final int slide_in_from_top = 2131034161;
        public static final int slide_out_to_bottom = 2131034163;
        public static final int slide_out_to_top = 2131034164;
        public static final int update_loading_progressbar_anim = 2131034177;
    }

    public static final class string {
        public static final int footer_hint_load_normal = 2131231448;
        public static final int footer_hint_load_ready = 2131231449;
        public static final int header_hint_refresh_loading = 2131231452;
        public static final int header_hint_refresh_normal = 2131231453;
        public static final int header_hint_refresh_ready = 2131231454;
        public static final int header_hint_refresh_time = 2131231455;
        public static final int not_updated_yet = 2131231597;
        public static final int picture_image_loading = 2131231641;
        public static final int picture_load_image_failed = 2131231642;
        public static final int pull_to_refresh = 2131231657;
        public static final int pull_to_refresh_footer_hint_ready = 2131231658;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131231659;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131231660;
        public static final int pull_to_refresh_from_bottom_release_label = 2131231661;
        public static final int pull_to_refresh_header_hint_normal = 2131231663;
        public static final int pull_to_refresh_header_hint_normal2 = 2131231664;
        public static final int pull_to_refresh_header_hint_ready = 2131231665;
        public static final int pull_to_refresh_header_last_time = 2131231666;
        public static final int pull_to_refresh_network_error = 2131231667;
        public static final int pull_to_refresh_pull_label = 2131231668;
        public static final int pull_to_refresh_refreshing_label = 2131231669;
        public static final int pull_to_refresh_release_label = 2131231670;
        public static final int refreshing = 2131231685;
        public static final int release_to_refresh = 2131231687;
        public static final int time_error = 2131231882;
        public static final int updated_at = 2131231908;
        public static final int updated_just_now = 2131231909;
    }

    public static final class drawable {
        public static final int arrow_down = 2130837972;
        public static final int arrow_up = 2130837977;
        public static final int default_ptr_flip = 2130838020;
        public static final int default_ptr_rotate = 2130838021;
        public static final int indicator_arrow = 2130838199;
        public static final int indicator_bg_bottom = 2130838200;
        public static final int indicator_bg_top = 2130838201;
        public static final int loading_anim_fast = 2130838208;
        public static final int loading_anim_slow = 2130838209;
        public static final int loading_car_1 = 2130838210;
        public static final int loading_car_2 = 2130838211;
        public static final int loading_car_3 = 2130838212;
        public static final int loading_car_4 = 2130838213;
        public static final int loading_car_5 = 2130838214;
        public static final int loading_car_6 = 2130838215;
        public static final int loading_car_7 = 2130838216;
        public static final int loading_car_8 = 2130838217;
        public static final int loading_shadow1 = 2130838219;
        public static final int loading_shadow2 = 2130838220;
        public static final int xsearch_loading = 2130838484;
        public static final int xsearch_msg_pull_arrow_down = 2130838485;
    }

    public static final class styleable {
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int[] PullToRefresh = {attr.ptrRefreshableViewBackground, attr.ptrHeaderBackground, attr.ptrHeaderTextColor, attr.ptrHeaderSubTextColor, attr.ptrMode, attr.ptrShowIndicator, attr.ptrDrawable, attr.ptrDrawableStart, attr.ptrDrawableEnd, attr.ptrOverScroll, attr.ptrHeaderTextAppearance, attr.ptrSubHeaderTextAppearance, attr.ptrAnimationStyle, attr.ptrScrollingWhileRefreshingEnabled, attr.ptrListViewExtrasEnabled, attr.ptrRotateDrawableWhilePulling, attr.ptrAdapterViewBackground, attr.ptrDrawableTop, attr.ptrDrawableBottom};
    }

    public static final class attr {
        public static final int ptrAdapterViewBackground = 2130772189;
        public static final int ptrAnimationStyle = 2130772185;
        public static final int ptrDrawable = 2130772179;
        public static final int ptrDrawableBottom = 2130772191;
        public static final int ptrDrawableEnd = 2130772181;
        public static final int ptrDrawableStart = 2130772180;
        public static final int ptrDrawableTop = 2130772190;
        public static final int ptrHeaderBackground = 2130772174;
        public static final int ptrHeaderSubTextColor = 2130772176;
        public static final int ptrHeaderTextAppearance = 2130772183;
        public static final int ptrHeaderTextColor = 2130772175;
        public static final int ptrListViewExtrasEnabled = 2130772187;
        public static final int ptrMode = 2130772177;
        public static final int ptrOverScroll = 2130772182;
        public static final int ptrRefreshableViewBackground = 2130772173;
        public static final int ptrRotateDrawableWhilePulling = 2130772188;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130772186;
        public static final int ptrShowIndicator = 2130772178;
        public static final int ptrSubHeaderTextAppearance = 2130772184;
    }

    public static final class id {
        public static final int both = 2131689551;
        public static final int content_layout = 2131690194;
        public static final int disabled = 2131689552;
        public static final int flip = 2131689558;
        public static final int footer_arrow = 2131691245;
        public static final int footer_hint_text = 2131691244;
        public static final int footer_layout = 2131691253;
        public static final int footer_progressbar = 2131691243;
        public static final int gridview = 2131689482;
        public static final int header_arrow = 2131691251;
        public static final int header_content = 2131691246;
        public static final int header_hint_text = 2131691248;
        public static final int header_hint_time = 2131691249;
        public static final int header_layout = 2131691252;
        public static final int header_progressbar = 2131691250;
        public static final int header_text_layout = 2131691247;
        public static final int manualOnly = 2131689553;
        public static final int pullDownFromTop = 2131689554;
        public static final int pullFromEnd = 2131689555;
        public static final int pullFromStart = 2131689556;
        public static final int pullUpFromBottom = 2131689557;
        public static final int pull_to_refresh_content = 2131691082;
        public static final int pull_to_refresh_header_content = 2131691081;
        public static final int pull_to_refresh_image = 2131690414;
        public static final int pull_to_refresh_image_lay = 2131691084;
        public static final int pull_to_refresh_last_update_time_text = 2131691083;
        public static final int pull_to_refresh_progress = 2131691080;
        public static final int pull_to_refresh_sub_text = 2131690417;
        public static final int pull_to_refresh_text = 2131690416;
        public static final int rotate = 2131689559;
        public static final int scrollview = 2131689493;
        public static final int webview = 2131689502;
        public static final int fl_inner = 2131691079;
    }

    public static final class dimen {
        public static final int footer_height = 2131362247;
        public static final int footer_padding = 2131362248;
        public static final int header_footer_left_right_padding = 2131362253;
        public static final int header_footer_top_bottom_padding = 2131362254;
        public static final int header_height = 2131362255;
        public static final int indicator_corner_radius = 2131362263;
        public static final int indicator_internal_padding = 2131362264;
        public static final int indicator_right_padding = 2131362265;
        public static final int picture_pull_to_refresh_footer_height = 2131362312;
        public static final int picture_pull_to_refresh_last_update_time_text_size = 2131362313;
        public static final int picture_pull_to_refresh_last_update_time_top_margin = 2131362314;
        public static final int picture_pull_to_refresh_loading_text_size = 2131362315;
    }

    public static final class color {
        public static final int background = 2131624036;
        public static final int title_color = 2131624396;
        public static final int transparent = 2131624401;
    }

    public static final class layout {
        public static final int pull_to_refresh_header_horizontal = 2130968995;
        public static final int pull_to_refresh_header_vertical = 2130968996;
        public static final int vw_footer = 2130969045;
        public static final int vw_header = 2130969046;
        public static final int vw_xscrollview_layout = 2130969047;
    }
}
