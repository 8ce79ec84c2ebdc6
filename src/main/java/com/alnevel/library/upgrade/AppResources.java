/*
 * Holds the integer ids of the app's string resources as constants, so code such as the upgrade
 * downloader can pass them to Activity.getString to fetch display text for toasts and dialogs.
 * Each id is a plain int and carries no text itself; the text is found by looking the id up in the
 * app's resources at run time. The nested class groups all ids by kind. One group is set in a
 * static initializer rather than in place, which changes how the compiler treats those fields.
 */
package com.alnevel.library.upgrade;

/**
 * Final and never instantiated in the shown code; it serves only as a namespace for the nested id
 * groups.
 */
public final class AppResources {

    /**
     * Ids of string resources only. Each value is meant to be passed to a call such as
     * Context.getString or Resources.getText. An id with no matching string entry in the packaged
     * resources makes Resources.getString throw Resources.NotFoundException rather than return
     * null.
     */
    public static final class StringIds {
        /**
         * These fields are compile-time constant variables. The compiler copies their values into
         * every class that reads them, so a changed value here only reaches callers after those
         * callers are recompiled. They can also be used as case labels in a switch.
         */
        public static final int
            abc_action_bar_home_description = 2131689472,
            abc_action_bar_up_description = 2131689473,
            abc_action_menu_overflow_description = 2131689474,
            abc_action_mode_done = 2131689475,
            abc_activity_chooser_view_see_all = 2131689476,
            abc_activitychooserview_choose_application = 2131689477,
            abc_capital_off = 2131689478,
            abc_capital_on = 2131689479,
            abc_font_family_body_1_material = 2131689480,
            abc_font_family_body_2_material = 2131689481,
            abc_font_family_button_material = 2131689482,
            abc_font_family_caption_material = 2131689483,
            abc_font_family_display_1_material = 2131689484,
            abc_font_family_display_2_material = 2131689485,
            abc_font_family_display_3_material = 2131689486,
            abc_font_family_display_4_material = 2131689487,
            abc_font_family_headline_material = 2131689488,
            abc_font_family_menu_material = 2131689489,
            abc_font_family_subhead_material = 2131689490,
            abc_font_family_title_material = 2131689491,
            abc_menu_alt_shortcut_label = 2131689492,
            abc_menu_ctrl_shortcut_label = 2131689493,
            abc_menu_delete_shortcut_label = 2131689494,
            abc_menu_enter_shortcut_label = 2131689495,
            abc_menu_function_shortcut_label = 2131689496,
            abc_menu_meta_shortcut_label = 2131689497,
            abc_menu_shift_shortcut_label = 2131689498,
            abc_menu_space_shortcut_label = 2131689499,
            abc_menu_sym_shortcut_label = 2131689500,
            abc_prepend_shortcut_label = 2131689501,
            abc_search_hint = 2131689502,
            abc_searchview_description_clear = 2131689503,
            abc_searchview_description_query = 2131689504,
            abc_searchview_description_search = 2131689505,
            abc_searchview_description_submit = 2131689506,
            abc_searchview_description_voice = 2131689507,
            abc_shareactionprovider_share_with = 2131689508,
            abc_shareactionprovider_share_with_application = 2131689509,
            abc_toolbar_collapse_description = 2131689510,
            about_application = 2131689511,
            album_all = 2131689513,
            album_empty = 2131689514,
            album_image_camera_tv_tips = 2131689515,
            album_max_count = 2131689516,
            album_name = 2131689517,
            album_preview = 2131689518,
            album_preview_count = 2131689519,
            album_preview_select = 2131689520,
            album_preview_title = 2131689521,
            album_select = 2131689522,
            app_name = 2131689525,
            appbar_scrolling_view_behavior = 2131689526,
            bottom_sheet_behavior = 2131689527,
            brvah_app_name = 2131689530,
            brvah_load_end = 2131689531,
            brvah_load_failed = 2131689532,
            brvah_loading = 2131689533,
            cancel = 2131689534,
            character_counter_content_description = 2131689547,
            character_counter_pattern = 2131689548,
            count_down_timer_progress = 2131689549,
            default_filedownloader_notification_content = 2131689550,
            default_filedownloader_notification_title = 2131689551,
            fab_transformation_scrim_behavior = 2131689553,
            fab_transformation_sheet_behavior = 2131689554,
            hide_bottom_view_on_scroll_behavior = 2131689642,
            is_number = 2131689644,
            logout_dialog_content = 2131689662,
            logout_tips = 2131689663,
            mtrl_chip_close_icon_content_description = 2131689695,
            net_empty = 2131689696,
            net_error = 2131689697,
            ok = 2131689699,
            password_toggle_content_description = 2131689705,
            path_password_eye = 2131689706,
            path_password_eye_mask_strike_through = 2131689707,
            path_password_eye_mask_visible = 2131689708,
            path_password_strike_through = 2131689709,
            permissions_denied = 2131689710,
            search_menu_title = 2131689753,
            status_bar_notification_info_overflow = 2131689762,
            ucrop_crop = 2131689767,
            ucrop_error_input_data_is_absent = 2131689768,
            ucrop_label_edit_photo = 2131689769,
            ucrop_label_original = 2131689770,
            ucrop_menu_crop = 2131689771,
            ucrop_mutate_exception_hint = 2131689772,
            ucrop_rotate = 2131689773,
            ucrop_scale = 2131689774,
            upgrade_finder_error = 2131689778,
            upgrade_loading = 2131689779,
            upload_header = 2131689784,
            user_name = 2131689787;

        /**
         * Declared without initializers and assigned in the static block below. Because of that,
         * these fields are not compile-time constants: callers such as UpgradeDownloader.error
         * read them at run time instead of inlining them. They also cannot be used as switch case
         * labels.
         */
        public static final int
            upgrade_error,
            upgrade_error_file_outofspace,
            upgrade_net_error,
            upgrade_no_tips_message,
            upgrade_tips_message,
            upgrade_title;

        static {
            // Java requires each blank static final field to be assigned exactly once in a static
            // initializer. Removing any of these assignments is a compile error, and so is
            // assigning one twice. The first read of any field in StringIds runs this block
            // through class initialization.
            upgrade_error = 2131689776;
            upgrade_error_file_outofspace = 2131689777;
            // upgrade_error_file_outofspace and upgrade_error are the two ids read by
            // UpgradeDownloader's error callback. Which of them is used depends on whether the
            // download failed for lack of storage space.
            upgrade_net_error = 2131689780;
            upgrade_no_tips_message = 2131689781;
            upgrade_tips_message = 2131689782;
            upgrade_title = 2131689783;
        }
    }

}
