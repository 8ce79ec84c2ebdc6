/*
 * Gathers the library's integer resource ids into three nested holders: styleable attribute arrays
 * with their index constants, view ids, and layout ids. Code can refer to
 * ResourceIds.ViewIds.center_tv and similar names instead of reaching into R directly. The
 * styleable part only works for TypedArray lookups while each index constant equals the position
 * of its attribute in the matching array.
 */
package com.alnevel.library.widget;

public final class ResourceIds {

    public final static class StyleableIds {
        /**
         * Each index is the slot of the same-named attribute in the CircleImageView array below.
         * For example, civ_border_width = 2 picks R.attr.civ_border_width, so reordering the array
         * means renumbering these constants.
         */
        public static final int CircleImageView_civ_border_color = 0;
        public static final int CircleImageView_civ_border_overlay = 1;
        public static final int CircleImageView_civ_border_width = 2;
        public static final int CircleImageView_civ_circle_background_color = 3;

        public static final int[] CircleImageView = {
            R.attr.civ_border_color, R.attr.civ_border_overlay, R.attr.civ_border_width,
            R.attr.civ_circle_background_color
        };
        /**
         * TimingButton_beforeText through TimingButton_totalTime below index into this array, for
         * example TimingButton_totalTime = 3 selects R.attr.totalTime.
         */
        public static final int[] TimingButton = {
            R.attr.beforeText, R.attr.endText, R.attr.timeInterval, R.attr.totalTime
        };
        public static final int TimingButton_beforeText = 0;
        public static final int TimingButton_endText = 1;
        public static final int TimingButton_timeInterval = 2;
        public static final int TimingButton_totalTime = 3;
    }

    public final static class ViewIds {
        /**
         * Every entry simply aliases the R.id value of the same name, so both forms give the same
         * view id.
         */
        public static final int BaseQuickAdapter_databinding_support = R.id.BaseQuickAdapter_databinding_support;
        public static final int BaseQuickAdapter_dragging_support = R.id.BaseQuickAdapter_dragging_support;
        public static final int BaseQuickAdapter_swiping_support = R.id.BaseQuickAdapter_swiping_support;
        public static final int BaseQuickAdapter_viewholder_support = R.id.BaseQuickAdapter_viewholder_support;
        public static final int center_tv = R.id.center_tv;
        public static final int left_iv = R.id.left_iv;
        public static final int load_more_load_end_view = R.id.load_more_load_end_view;
        public static final int load_more_load_fail_view = R.id.load_more_load_fail_view;
        public static final int load_more_loading_view = R.id.load_more_loading_view;
        public static final int loading_progress = R.id.loading_progress;
        public static final int loading_text = R.id.loading_text;
        public static final int progress_box_view = R.id.progress_box_view;
        public static final int progress_message = R.id.progress_message;
        public static final int right_iv = R.id.right_iv;
        public static final int right_tv = R.id.right_tv;
        public static final int tool_bar_shadow = R.id.tool_bar_shadow;
        public static final int toolbar_root_view = R.id.toolbar_root_view;
        public static final int tv_prompt = R.id.tv_prompt;
    }

    public final static class LayoutIds {
        /**
         * Aliases for R.layout values, usable wherever a layout resource id is expected.
         */
        public static final int brvah_quick_view_load_more = R.layout.brvah_quick_view_load_more;
        public static final int layout_progress = R.layout.layout_progress;
        public static final int layout_toolbar_root = R.layout.layout_toolbar_root;
    }
}
