package com.minebex.android.hbleaf;

public final class R {

    public static final class id {
        public static final int back = 2131296429;
        public static final int delete = 2131297025;
        public static final int hb_leaf_action_proxy = 2131297380;
        public static final int leaf_icon = 2131297867;
        public static final int leaf_recycler = 2131297868;
        public static final int leaf_text = 2131297869;
        public static final int medium = 2131298166;
        public static final int refresh = 2131298684;
        public static final int semibold = 2131298954;
        public static final int toBottom = 2131299339;
        public static final int toBottomLeft = 2131299340;
        public static final int toBottomRight = 2131299341;
        public static final int toLeft = 2131299342;
        public static final int toRight = 2131299343;
        public static final int toTop = 2131299344;
        public static final int toTopLeft = 2131299345;
        public static final int toTopRight = 2131299346;
        public static final int under = 2131300031;
        private id(){

        }
    }

    public static final class layout {
        public static final int leaf_debug_activtiy = 2131493569;
        public static final int leaf_icon_item = 2131493570;
        public static final int leaf_text_item = 2131493571;
        private layout(){

        }
    }

    public static final class styleable {

        public static final int AdvancedTextView_at_bold_type = 0;
        public static final int AdvancedTextView_at_font_weight = 1;
        public static final int AdvancedTextView_at_shadow_layer_color = 2;
        public static final int AdvancedTextView_at_shadow_layer_dx = 3;
        public static final int AdvancedTextView_at_shadow_layer_dy = 4;
        public static final int AdvancedTextView_at_shadow_layer_radius = 5;
        public static final int AdvancedTextView_border_color = 6;
        public static final int AdvancedTextView_border_radius = 7;
        public static final int AdvancedTextView_border_radius_bottom_left = 8;
        public static final int AdvancedTextView_border_radius_bottom_right = 9;
        public static final int AdvancedTextView_border_radius_top_left = 10;
        public static final int AdvancedTextView_border_radius_top_right = 11;
        public static final int AdvancedTextView_border_width = 12;
        public static final int AdvancedTextView_disable_border_color = 13;
        public static final int AdvancedTextView_disable_border_radius = 14;
        public static final int AdvancedTextView_disable_border_radius_bottom_left = 15;
        public static final int AdvancedTextView_disable_border_radius_bottom_right = 16;
        public static final int AdvancedTextView_disable_border_radius_top_left = 17;
        public static final int AdvancedTextView_disable_border_radius_top_right = 18;
        public static final int AdvancedTextView_disable_border_width = 19;
        public static final int AdvancedTextView_disable_color = 20;
        public static final int AdvancedTextView_disable_gradient_direction = 21;
        public static final int AdvancedTextView_disable_gradient_endColor = 22;
        public static final int AdvancedTextView_disable_gradient_startColor = 23;
        public static final int AdvancedTextView_gradient_direction = 24;
        public static final int AdvancedTextView_gradient_endColor = 25;
        public static final int AdvancedTextView_gradient_startColor = 26;
        public static final int AdvancedTextView_selected_border_color = 27;
        public static final int AdvancedTextView_selected_border_radius = 28;
        public static final int AdvancedTextView_selected_border_radius_bottom_left = 29;
        public static final int AdvancedTextView_selected_border_radius_bottom_right = 30;
        public static final int AdvancedTextView_selected_border_radius_top_left = 31;
        public static final int AdvancedTextView_selected_border_radius_top_right = 32;
        public static final int AdvancedTextView_selected_border_width = 33;
        public static final int AdvancedTextView_selected_color = 34;
        public static final int AdvancedTextView_selected_gradient_direction = 35;
        public static final int AdvancedTextView_selected_gradient_endColor = 36;
        public static final int AdvancedTextView_selected_gradient_startColor = 37;
        public static final int AdvancedTextView_shadow_blur = 38;
        public static final int AdvancedTextView_shadow_color = 39;
        public static final int AdvancedTextView_shadow_radius = 40;
        public static final int AdvancedTextView_shadow_spread = 41;
        public static final int AdvancedTextView_shadow_xoffset = 42;
        public static final int AdvancedTextView_shadow_yoffset = 43;
        public static final int[] AdvancedTextView = {
                R.attr.at_bold_type
                , R.attr.at_font_weight
                , R.attr.at_shadow_layer_color
                , R.attr.at_shadow_layer_dx
                , R.attr.at_shadow_layer_dy
                , R.attr.at_shadow_layer_radius
                , R.attr.border_color
                , R.attr.border_radius
                , R.attr.border_radius_bottom_left
                , R.attr.border_radius_bottom_right
                , R.attr.border_radius_top_left
                , R.attr.border_radius_top_right
                , R.attr.border_width
                , R.attr.disable_border_color
                , R.attr.disable_border_radius
                , R.attr.disable_border_radius_bottom_left
                , R.attr.disable_border_radius_bottom_right
                , R.attr.disable_border_radius_top_left
                , R.attr.disable_border_radius_top_right
                , R.attr.disable_border_width
                , R.attr.disable_color
                , R.attr.disable_gradient_direction
                , R.attr.disable_gradient_endColor
                , R.attr.disable_gradient_startColor
                , R.attr.gradient_direction
                , R.attr.gradient_endColor
                , R.attr.gradient_startColor
                , R.attr.selected_border_color
                , R.attr.selected_border_radius
                , R.attr.selected_border_radius_bottom_left
                , R.attr.selected_border_radius_bottom_right
                , R.attr.selected_border_radius_top_left
                , R.attr.selected_border_radius_top_right
                , R.attr.selected_border_width
                , R.attr.selected_color
                , R.attr.selected_gradient_direction
                , R.attr.selected_gradient_endColor
                , R.attr.selected_gradient_startColor
                , R.attr.shadow_blur
                , R.attr.shadow_color
                , R.attr.shadow_radius
                , R.attr.shadow_spread
                , R.attr.shadow_xoffset
                , R.attr.shadow_yoffset
        };
        public static final int HBLeafTextView_android_background = 4;
        public static final int HBLeafTextView_android_drawableLeft = 15;
        public static final int HBLeafTextView_android_drawablePadding = 17;
        public static final int HBLeafTextView_android_drawableRight = 16;
        public static final int HBLeafTextView_android_ellipsize = 2;
        public static final int HBLeafTextView_android_gravity = 3;
        public static final int HBLeafTextView_android_layout_height = 11;
        public static final int HBLeafTextView_android_layout_width = 10;
        public static final int HBLeafTextView_android_maxLines = 13;
        public static final int HBLeafTextView_android_padding = 5;
        public static final int HBLeafTextView_android_paddingBottom = 9;
        public static final int HBLeafTextView_android_paddingLeft = 6;
        public static final int HBLeafTextView_android_paddingRight = 8;
        public static final int HBLeafTextView_android_paddingTop = 7;
        public static final int HBLeafTextView_android_singleLine = 14;
        public static final int HBLeafTextView_android_text = 12;
        public static final int HBLeafTextView_android_textColor = 1;
        public static final int HBLeafTextView_android_textSize = 0;
        public static final int HBLeafTextView_hbleaftext_bgColor_direction = 18;
        public static final int HBLeafTextView_hbleaftext_bgColor_end = 19;
        public static final int HBLeafTextView_hbleaftext_bgColor_start = 20;
        public static final int HBLeafTextView_hbleaftext_borderColor = 21;
        public static final int HBLeafTextView_hbleaftext_borderWidth = 22;
        public static final int HBLeafTextView_hbleaftext_drawableLeft_height = 23;
        public static final int HBLeafTextView_hbleaftext_drawableLeft_icon = 24;
        public static final int HBLeafTextView_hbleaftext_drawableLeft_width = 25;
        public static final int HBLeafTextView_hbleaftext_drawableRight_height = 26;
        public static final int HBLeafTextView_hbleaftext_drawableRight_icon = 27;
        public static final int HBLeafTextView_hbleaftext_drawableRight_width = 28;
        public static final int HBLeafTextView_hbleaftext_fontWeight = 29;
        public static final int HBLeafTextView_hbleaftext_leftBottomRadius = 30;
        public static final int HBLeafTextView_hbleaftext_leftTopRadius = 31;
        public static final int HBLeafTextView_hbleaftext_prefix = 32;
        public static final int HBLeafTextView_hbleaftext_prefix_size = 33;
        public static final int HBLeafTextView_hbleaftext_prefix_weight = 34;
        public static final int HBLeafTextView_hbleaftext_price = 35;
        public static final int HBLeafTextView_hbleaftext_radius = 36;
        public static final int HBLeafTextView_hbleaftext_rightBottomRadius = 37;
        public static final int HBLeafTextView_hbleaftext_rightTopRadius = 38;
        public static final int HBLeafTextView_hbleaftext_style = 39;

        public static final int HBLeafTextView[] = {
                android.R.attr.textSize
                , android.R.attr.textColor
                , android.R.attr.ellipsize
                , android.R.attr.gravity
                , android.R.attr.background
                , android.R.attr.padding
                , android.R.attr.paddingLeft
                , android.R.attr.paddingTop
                , android.R.attr.paddingRight
                , android.R.attr.paddingBottom
                , android.R.attr.layout_width
                , android.R.attr.layout_height
                , android.R.attr.text
                , android.R.attr.maxLines
                , android.R.attr.singleLine
                , android.R.attr.drawableLeft
                , android.R.attr.drawableRight
                , android.R.attr.drawablePadding
                , R.attr.hbleaftext_bgColor_direction
                , R.attr.hbleaftext_bgColor_end
                , R.attr.hbleaftext_bgColor_start
                , R.attr.hbleaftext_borderColor
                , R.attr.hbleaftext_borderWidth
                , R.attr.hbleaftext_drawableLeft_height
                , R.attr.hbleaftext_drawableLeft_icon
                , R.attr.hbleaftext_drawableLeft_width
                , R.attr.hbleaftext_drawableRight_height
                , R.attr.hbleaftext_drawableRight_icon
                , R.attr.hbleaftext_drawableRight_width
                , R.attr.hbleaftext_fontWeight
                , R.attr.hbleaftext_leftBottomRadius
                , R.attr.hbleaftext_leftTopRadius
                , R.attr.hbleaftext_prefix
                , R.attr.hbleaftext_prefix_size
                , R.attr.hbleaftext_prefix_weight
                , R.attr.hbleaftext_price
                , R.attr.hbleaftext_radius
                , R.attr.hbleaftext_rightBottomRadius
                , R.attr.hbleaftext_rightTopRadius
                , R.attr.hbleaftext_style
        };


        private styleable(){

        }

    }

    public static final class attr {



        public static final int at_bold_type = 2130968624;
        public static final int at_font_weight = 2130968625;
        public static final int at_shadow_layer_color = 2130968626;
        public static final int at_shadow_layer_dx = 2130968627;
        public static final int at_shadow_layer_dy = 2130968628;
        public static final int at_shadow_layer_radius = 2130968629;


        public static final int border_color = 2130968729;




        public static final int border_radius = 2130968731;
        public static final int border_radius_bottom_left = 2130968732;
        public static final int border_radius_bottom_right = 2130968733;
        public static final int border_radius_top_left = 2130968734;
        public static final int border_radius_top_right = 2130968735;
        public static final int border_width = 2130968736;
        public static final int disable_border_color = 2130968872;
        public static final int disable_border_radius = 2130968873;
        public static final int disable_border_radius_bottom_left = 2130968874;
        public static final int disable_border_radius_bottom_right = 2130968875;
        public static final int disable_border_radius_top_left = 2130968876;
        public static final int disable_border_radius_top_right = 2130968877;
        public static final int disable_border_width = 2130968878;
        public static final int disable_color = 2130968879;
        public static final int disable_gradient_direction = 2130968880;
        public static final int disable_gradient_endColor = 2130968881;
        public static final int disable_gradient_startColor = 2130968882;
        public static final int gradient_direction = 2130968988;
        public static final int gradient_endColor = 2130968989;
        public static final int gradient_startColor = 2130968990;
        public static final int selected_border_color = 2130969360;
        public static final int selected_border_radius = 2130969361;
        public static final int selected_border_radius_bottom_left = 2130969362;
        public static final int selected_border_radius_bottom_right = 2130969363;
        public static final int selected_border_radius_top_left = 2130969364;
        public static final int selected_border_radius_top_right = 2130969365;
        public static final int selected_border_width = 2130969366;
        public static final int selected_color = 2130969367;

        public static final int selected_gradient_direction = 2130969368;
        public static final int selected_gradient_endColor = 2130969369;
        public static final int selected_gradient_startColor = 2130969370;
        public static final int shadow_blur = 2130969373;
        public static final int shadow_color = 2130969375;
        public static final int shadow_radius = 2130969377;
        public static final int shadow_spread = 2130969379;
        public static final int shadow_xoffset = 2130969380;
        public static final int shadow_yoffset = 2130969381;

        public static final int hbleaftext_bgColor_direction = 2130968992;
        public static final int hbleaftext_bgColor_end = 2130968993;
        public static final int hbleaftext_bgColor_start = 2130968994;
        public static final int hbleaftext_borderColor = 2130968995;
        public static final int hbleaftext_borderWidth = 2130968996;
        public static final int hbleaftext_drawableLeft_height = 2130968997;
        public static final int hbleaftext_drawableLeft_icon = 2130968998;
        public static final int hbleaftext_drawableLeft_width = 2130968999;
        public static final int hbleaftext_drawableRight_height = 2130969000;
        public static final int hbleaftext_drawableRight_icon = 2130969001;
        public static final int hbleaftext_drawableRight_width = 2130969002;
        public static final int hbleaftext_fontWeight = 2130969003;
        public static final int hbleaftext_leftBottomRadius = 2130969004;
        public static final int hbleaftext_leftTopRadius = 2130969005;
        public static final int hbleaftext_prefix = 2130969006;
        public static final int hbleaftext_prefix_size = 2130969007;
        public static final int hbleaftext_prefix_weight = 2130969008;
        public static final int hbleaftext_price = 2130969009;
        public static final int hbleaftext_radius = 2130969010;
        public static final int hbleaftext_rightBottomRadius = 2130969011;
        public static final int hbleaftext_rightTopRadius = 2130969012;
        public static final int hbleaftext_style = 2130969013;



        private attr(){

        }
    }



    public static final class drawable {

        public static final int leaf_ic_navibar_backarrow = 2131231656;
        private drawable(){

        }
    }



}
