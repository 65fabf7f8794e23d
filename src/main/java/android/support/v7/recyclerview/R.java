package android.support.v7.recyclerview;

/**
 * Java copies initialized static final ints into every class that reads them, so changing one
 * needs those readers rebuilt.
 */
public final class R {
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131230800;
        public static final int compat_button_inset_vertical_material = 2131230801;
        public static final int compat_button_padding_horizontal_material = 2131230802;
        public static final int compat_button_padding_vertical_material = 2131230803;
        public static final int compat_control_corner_material = 2131230804;
        /**
         * These three have no initializer and get their values in the static block, so they are
         * not compile-time constants and readers fetch them at run time.
         */
        public static final int fastscroll_default_thickness;
        public static final int fastscroll_margin;
        public static final int fastscroll_minimum_range;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230817;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131230818;
        public static final int item_touch_helper_swipe_escape_velocity = 2131230819;
        public static final int notification_action_icon_size = 2131230855;
        public static final int notification_action_text_size = 2131230856;
        public static final int notification_big_circle_margin = 2131230857;
        public static final int notification_content_margin_start = 2131230739;
        public static final int notification_large_icon_height = 2131230858;
        public static final int notification_large_icon_width = 2131230859;
        public static final int notification_main_column_padding_top = 2131230740;
        public static final int notification_media_narrow_margin = 2131230741;
        public static final int notification_right_icon_size = 2131230860;
        public static final int notification_right_side_padding_top = 2131230737;
        public static final int notification_small_icon_background_padding = 2131230861;
        public static final int notification_small_icon_size_as_large = 2131230862;
        public static final int notification_subtext_size = 2131230863;
        public static final int notification_top_pad = 2131230864;
        public static final int notification_top_pad_large_text = 2131230865;

        static {
            fastscroll_default_thickness = 2131230807;
            fastscroll_margin = 2131230808;
            fastscroll_minimum_range = 2131230809;
        }
    }

    public static final class styleable {
        public static final int[] FontFamily;
        /**
         * Positions in FontFamilyFont, which has three entries, so valid values are 0 to 2.
         */
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int[] FontFamilyFont;
        /**
         * Positions in FontFamily, which has six entries, so values run 0 to 5; each must match
         * its slot in the array set below.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        /**
         * Positions in RecyclerView, which has eleven entries: RecyclerView_fastScrollEnabled = 6
         * picks the seventh value.
         */
        public static final int RecyclerView_android_descendantFocusability;
        public static final int RecyclerView_android_orientation;
        public static final int RecyclerView_fastScrollEnabled;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable;
        public static final int RecyclerView_layoutManager;
        public static final int RecyclerView_reverseLayout;
        public static final int RecyclerView_spanCount;
        public static final int RecyclerView_stackFromEnd;
        public static final int[] RecyclerView;

        static {
            RecyclerView_android_descendantFocusability = 1;
            RecyclerView_android_orientation = 0;
            RecyclerView_fastScrollEnabled = 6;
            RecyclerView_fastScrollHorizontalThumbDrawable = 9;
            RecyclerView_fastScrollHorizontalTrackDrawable = 10;
            RecyclerView_fastScrollVerticalThumbDrawable = 7;
            RecyclerView_fastScrollVerticalTrackDrawable = 8;
            RecyclerView_layoutManager = 2;
            RecyclerView_reverseLayout = 4;
            RecyclerView_spanCount = 3;
            RecyclerView_stackFromEnd = 5;
            // Reordering any of these arrays shifts which entry each index constant picks, with no
            // error.
            FontFamily = new int[]{2130772224, 2130772225, 2130772226, 2130772227, 2130772228, 2130772229};
            FontFamilyFont = new int[]{2130772230, 2130772231, 2130772232};
            RecyclerView = new int[]{16842948, 16842993, 2130772269, 2130772270, 2130772271, 2130772272, 2130772273, 2130772274, 2130772275, 2130772276, 2130772277};
        }
    }
}
