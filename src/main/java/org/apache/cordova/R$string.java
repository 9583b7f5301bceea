/*
 * Gives each named string an int identifier. The 128 fields cover 0x7f0a0000 to 0x7f0a007f, and
 * each value is used exactly once. The fields are sorted by name, so the values fall out of order
 * in a few places; this matters when scanning by value rather than by name.
 */
package org.apache.cordova;

/**
 * As in the other holders, the fields are static but not final. They are read at run time rather
 * than inlined, they cannot label switch cases, and a write to one is visible to every later
 * reader.
 */
public final class R$string {
    /**
     * app_name takes the lowest value, 0x7f0a0000, yet sorts after app_alert at 0x7f0a0001. The
     * app_ entries fill 0x00 through 0x08 of the low byte in a different order than the one
     * listed.
     */
    public static int app_alert=0x7f0a0001;
    public static int app_name=0x7f0a0000;
    public static int app_path=0x7f0a0007;
    public static int app_picker_name=0x7f0a0009;
    public static int app_qqapp_id=0x7f0a0005;
    public static int app_record_path=0x7f0a0008;
    public static int app_share_url=0x7f0a0003;
    public static int app_warning=0x7f0a0002;
    public static int app_wbapp_id=0x7f0a0006;
    public static int app_wxapi_id=0x7f0a0004;
    /**
     * bookmark_picker_name, at 0x7f0a000a, follows app_picker_name at 0x7f0a0009. The button_
     * block then runs in sequence from 0x7f0a000b to 0x7f0a0024.
     */
    public static int bookmark_picker_name=0x7f0a000a;
    public static int button_add_calendar=0x7f0a000b;
    public static int button_add_contact=0x7f0a000c;
    public static int button_back=0x7f0a000d;
    public static int button_book_search=0x7f0a000e;
    public static int button_cancel=0x7f0a000f;
    public static int button_custom_product_search=0x7f0a0010;
    public static int button_dial=0x7f0a0011;
    public static int button_done=0x7f0a0012;
    public static int button_email=0x7f0a0013;
    public static int button_get_directions=0x7f0a0014;
    public static int button_google_shopper=0x7f0a0015;
    public static int button_mms=0x7f0a0016;
    public static int button_ok=0x7f0a0017;
    public static int button_open_browser=0x7f0a0018;
    public static int button_product_search=0x7f0a0019;
    public static int button_search_book_contents=0x7f0a001a;
    public static int button_share_app=0x7f0a001b;
    public static int button_share_bookmark=0x7f0a001c;
    public static int button_share_by_email=0x7f0a001d;
    public static int button_share_by_sms=0x7f0a001e;
    public static int button_share_clipboard=0x7f0a001f;
    public static int button_share_contact=0x7f0a0020;
    public static int button_show_map=0x7f0a0021;
    public static int button_sms=0x7f0a0022;
    public static int button_web_search=0x7f0a0023;
    public static int button_wifi=0x7f0a0024;
    /**
     * The contents_ entries take the next six values, 0x7f0a0025 through 0x7f0a002a, in field
     * order.
     */
    public static int contents_contact=0x7f0a0025;
    public static int contents_email=0x7f0a0026;
    public static int contents_location=0x7f0a0027;
    public static int contents_phone=0x7f0a0028;
    public static int contents_sms=0x7f0a0029;
    public static int contents_text=0x7f0a002a;
    /**
     * history_clear_text is listed second but holds 0x7f0a002b, one below
     * history_clear_one_history_text at 0x7f0a002c, so name order and value order differ here.
     */
    public static int history_clear_one_history_text=0x7f0a002c;
    public static int history_clear_text=0x7f0a002b;
    public static int history_email_title=0x7f0a002d;
    public static int history_empty=0x7f0a002e;
    public static int history_empty_detail=0x7f0a002f;
    public static int history_send=0x7f0a0030;
    public static int history_title=0x7f0a0031;
    /**
     * The menu_ entries continue at 0x7f0a0032 through 0x7f0a0036.
     */
    public static int menu_encode_mecard=0x7f0a0032;
    public static int menu_encode_vcard=0x7f0a0033;
    public static int menu_help=0x7f0a0034;
    public static int menu_history=0x7f0a0035;
    public static int menu_share=0x7f0a0036;
    /**
     * The msg_ entries run in field order from 0x7f0a0037 to 0x7f0a0052. For example, msg_sbc_page
     * at 0x7f0a0049 is eighteen past msg_bulk_mode_scanned.
     */
    public static int msg_bulk_mode_scanned=0x7f0a0037;
    public static int msg_camera_framework_bug=0x7f0a0038;
    public static int msg_default_format=0x7f0a0039;
    public static int msg_default_meta=0x7f0a003a;
    public static int msg_default_mms_subject=0x7f0a003b;
    public static int msg_default_status=0x7f0a003c;
    public static int msg_default_time=0x7f0a003d;
    public static int msg_default_type=0x7f0a003e;
    public static int msg_encode_contents_failed=0x7f0a003f;
    public static int msg_google_books=0x7f0a0040;
    public static int msg_google_product=0x7f0a0041;
    public static int msg_google_shopper_missing=0x7f0a0042;
    public static int msg_install_google_shopper=0x7f0a0043;
    public static int msg_intent_failed=0x7f0a0044;
    public static int msg_redirect=0x7f0a0045;
    public static int msg_sbc_book_not_searchable=0x7f0a0046;
    public static int msg_sbc_failed=0x7f0a0047;
    public static int msg_sbc_no_page_returned=0x7f0a0048;
    public static int msg_sbc_page=0x7f0a0049;
    public static int msg_sbc_results=0x7f0a004a;
    public static int msg_sbc_searching_book=0x7f0a004b;
    public static int msg_sbc_snippet_unavailable=0x7f0a004c;
    public static int msg_sbc_unknown_page=0x7f0a004d;
    public static int msg_share_explanation=0x7f0a004e;
    public static int msg_share_subject_line=0x7f0a004f;
    public static int msg_share_text=0x7f0a0050;
    public static int msg_sure=0x7f0a0051;
    public static int msg_unmount_usb=0x7f0a0052;
    /**
     * The preferences_ entries begin at 0x7f0a0053 and end with preferences_vibrate_title at
     * 0x7f0a006f.
     */
    public static int preferences_actions_title=0x7f0a0053;
    public static int preferences_auto_focus_title=0x7f0a0054;
    public static int preferences_bulk_mode_summary=0x7f0a0055;
    public static int preferences_bulk_mode_title=0x7f0a0056;
    public static int preferences_copy_to_clipboard_title=0x7f0a0057;
    public static int preferences_custom_product_search_summary=0x7f0a0058;
    public static int preferences_custom_product_search_title=0x7f0a0059;
    public static int preferences_decode_1D_title=0x7f0a005a;
    public static int preferences_decode_Data_Matrix_title=0x7f0a005b;
    public static int preferences_decode_QR_title=0x7f0a005c;
    public static int preferences_device_bug_workarounds_title=0x7f0a005d;
    public static int preferences_disable_continuous_focus_summary=0x7f0a005e;
    public static int preferences_disable_continuous_focus_title=0x7f0a005f;
    public static int preferences_disable_exposure_title=0x7f0a0060;
    public static int preferences_front_light_summary=0x7f0a0061;
    public static int preferences_front_light_title=0x7f0a0062;
    public static int preferences_general_title=0x7f0a0063;
    public static int preferences_name=0x7f0a0064;
    public static int preferences_play_beep_title=0x7f0a0065;
    public static int preferences_remember_duplicates_summary=0x7f0a0066;
    public static int preferences_remember_duplicates_title=0x7f0a0067;
    public static int preferences_result_title=0x7f0a0068;
    public static int preferences_scanning_title=0x7f0a0069;
    public static int preferences_search_country=0x7f0a006a;
    /**
     * The supplemental pair holds 0x7f0a006d and 0x7f0a006e, which is above the try_bsplus pair at
     * 0x7f0a006b and 0x7f0a006c that follows it in the list. This is another place where name
     * order and value order part.
     */
    public static int preferences_supplemental_summary=0x7f0a006d;
    public static int preferences_supplemental_title=0x7f0a006e;
    public static int preferences_try_bsplus=0x7f0a006b;
    public static int preferences_try_bsplus_summary=0x7f0a006c;
    public static int preferences_vibrate_title=0x7f0a006f;
    /**
     * The result_ entries fill 0x7f0a0070 through 0x7f0a007a, eleven values in field order.
     */
    public static int result_address_book=0x7f0a0070;
    public static int result_calendar=0x7f0a0071;
    public static int result_email_address=0x7f0a0072;
    public static int result_geo=0x7f0a0073;
    public static int result_isbn=0x7f0a0074;
    public static int result_product=0x7f0a0075;
    public static int result_sms=0x7f0a0076;
    public static int result_tel=0x7f0a0077;
    public static int result_text=0x7f0a0078;
    public static int result_uri=0x7f0a0079;
    public static int result_wifi=0x7f0a007a;
    /**
     * The last five fields, sbc_name through wifi_type_label, take 0x7f0a007b to 0x7f0a007f, the
     * top of the range.
     */
    public static int sbc_name=0x7f0a007b;
    public static int share_name=0x7f0a007c;
    public static int wifi_changing_network=0x7f0a007d;
    public static int wifi_ssid_label=0x7f0a007e;
    public static int wifi_type_label=0x7f0a007f;
}
