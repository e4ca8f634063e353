package com.minebex.android.hbpoplayer;

public final class R {

    public static final class attr {

        private attr() {
        }

        public static final int freezesAnimation = 2130968983;
        public static final int gifSource = 2130968986;
        public static final int isOpaque = 2130969061;
        public static final int layoutManager = 2130969102;
        public static final int ptrAdapterViewBackground = 2130969296;
        public static final int ptrAnimationStyle = 2130969297;
        public static final int ptrDrawable = 2130969300;
        public static final int ptrDrawableBottom = 2130969301;
        public static final int ptrDrawableEnd = 2130969302;
        public static final int ptrDrawableStart = 2130969303;
        public static final int ptrDrawableTop = 2130969304;
        public static final int ptrFootCompleteShow = 2130969305;
        public static final int ptrHeaderBackground = 2130969306;
        public static final int ptrHeaderSubTextColor = 2130969307;
        public static final int ptrHeaderTextAppearance = 2130969308;
        public static final int ptrHeaderTextColor = 2130969309;
        public static final int ptrListViewExtrasEnabled = 2130969311;
        public static final int ptrMode = 2130969312;
        public static final int ptrOverScroll = 2130969313;
        public static final int ptrRefreshableViewBackground = 2130969314;
        public static final int ptrRotateDrawableWhilePulling = 2130969315;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130969316;
        public static final int ptrSubHeaderTextAppearance = 2130969318;
        public static final int reverseLayout = 2130969329;
        public static final int spanCount = 2130969407;
        public static final int stackFromEnd = 2130969421;
    }

    public static final class dimen {

        private dimen() {
        }

        public static final int header_footer_left_right_padding = 2131165349;
        public static final int header_footer_top_bottom_padding = 2131165350;
        public static final int indicator_corner_radius = 2131165360;
        public static final int indicator_internal_padding = 2131165361;
        public static final int indicator_right_padding = 2131165362;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165363;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165364;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165365;
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int ic_refresh_down = 2131231577;
        public static final int poplayer_close_btn = 2131231835;
    }

    public static final class id {

        private id() {
        }

        public static final int augmented = 2131296398;
        public static final int btn_close = 2131296723;
        public static final int both = 2131296526;
        public static final int disabled = 2131297077;
        public static final int fl_inner = 2131297222;
        public static final int flip = 2131297244;
        public static final int gridview = 2131297334;
        public static final int item_touch_helper_previous_elevation = 2131297735;
        public static final int manualOnly = 2131298117;
        public static final int mirror = 2131298250;
        public static final int poplayer_penetrate_webview_container_id = 2131298490;
        public static final int poplayer_view = 2131298491;
        public static final int poplayer_view_frame = 2131298492;
        public static final int pullDownFromTop = 2131298596;
        public static final int pullFromEnd = 2131298597;
        public static final int pullFromStart = 2131298598;
        public static final int pullUpFromBottom = 2131298600;
        public static final int pull_to_refresh_image = 2131298604;
        public static final int pull_to_refresh_progress = 2131298606;
        public static final int recyclerview = 2131298682;
        public static final int rotate = 2131298835;
        public static final int sando_container = 2131298875;
        public static final int scrollview = 2131298894;
        public static final int tv_load_complete = 2131299682;
        public static final int webview = 2131300148;
    }

    public static final class layout {

        private layout() {
        }

        public static final int load_completed_view = 2131493572;
        public static final int loading_view = 2131493574;
        public static final int manual_loading_view = 2131493575;
        public static final int pop_layer_container = 2131493726;
        public static final int pop_layer_sando_layer = 2131493727;
        public static final int pull_to_refresh_header_horizontal = 2131493729;
        public static final int pull_to_refresh_header_vertical = 2131493730;
    }

    public static final class string {

        private string() {
        }

        public static final int app_name = 2131820595;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131820957;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131820958;
        public static final int pull_to_refresh_from_bottom_release_label = 2131820959;
        public static final int pull_to_refresh_pull_label = 2131820960;
        public static final int pull_to_refresh_refreshing_label = 2131820961;
        public static final int pull_to_refresh_release_label = 2131820962;
    }

    public static final class styleable {

        private styleable() {
        }

        public static final int[] GifTextureView = new int[]{2130968986, 2130969061};

        public static final int GifTextureView_gifSource = 0;

        public static final int GifTextureView_isOpaque = 1;

        public static final int[] GifView = new int[]{2130968983};

        public static final int GifView_freezesAnimation = 0;

        public static final int[] PullToRefresh = new int[]{2130969296, 2130969297, 2130969300, 2130969301, 2130969302,
                2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310,
                2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318};

        public static final int PullToRefresh_ptrAdapterViewBackground = 0;

        public static final int PullToRefresh_ptrAnimationStyle = 1;

        public static final int PullToRefresh_ptrDrawable = 2;

        public static final int PullToRefresh_ptrDrawableBottom = 3;

        public static final int PullToRefresh_ptrDrawableEnd = 4;

        public static final int PullToRefresh_ptrDrawableStart = 5;

        public static final int PullToRefresh_ptrDrawableTop = 6;

        public static final int PullToRefresh_ptrFootCompleteShow = 7;

        public static final int PullToRefresh_ptrHeaderBackground = 8;

        public static final int PullToRefresh_ptrHeaderSubTextColor = 9;

        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;

        public static final int PullToRefresh_ptrHeaderTextColor = 11;

        public static final int PullToRefresh_ptrImageLoaderDownGrading = 12;

        public static final int PullToRefresh_ptrListViewExtrasEnabled = 13;

        public static final int PullToRefresh_ptrMode = 14;

        public static final int PullToRefresh_ptrOverScroll = 15;

        public static final int PullToRefresh_ptrRefreshableViewBackground = 16;

        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 17;

        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 18;

        public static final int PullToRefresh_ptrSetLoadingOnInit = 19;

        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 20;

        public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130968954, 2130968955, 2130968956,
                2130968957, 2130968958, 2130969102, 2130969329, 2130969407, 2130969421};

        public static final int RecyclerView_android_descendantFocusability = 1;

        public static final int RecyclerView_android_orientation = 0;

        public static final int RecyclerView_fastScrollEnabled = 2;

        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;

        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;

        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;

        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;

        public static final int RecyclerView_layoutManager = 7;

        public static final int RecyclerView_reverseLayout = 8;

        public static final int RecyclerView_spanCount = 9;

        public static final int RecyclerView_stackFromEnd = 10;
    }
}
