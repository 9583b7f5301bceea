/*
 * Gives every named id an int value. The 65 fields cover 0x7f080000 through 0x7f080040 with no
 * gaps and no repeats. They are sorted by name rather than by value, so finding the highest value
 * in use means scanning the whole list; here it is 0x7f080040.
 */
package org.apache.cordova;

/**
 * Because the fields are not final, code that compares against them needs if-chains rather than
 * switch cases. A write to any one of them is seen by all later readers.
 */
public final class R$id {
    public static int about_version_code=0x7f08000c;
    public static int actionbarLayoutId=0x7f080029;
    public static int auto_focus=0x7f080007;
    public static int back_button=0x7f080023;
    public static int barcode_image_view=0x7f080016;
    public static int bookmark_title=0x7f080013;
    public static int bookmark_url=0x7f080014;
    public static int button_back=0x7f080011;
    public static int contents_supplement_text_view=0x7f08001d;
    public static int contents_text_view=0x7f08001c;
    /**
     * decode, decode_failed and decode_succeeded hold the three lowest values, 0x7f080000 to
     * 0x7f080002. launch_product_query, quit and restart_preview follow at 0x03 to 0x05 in the low
     * byte.
     */
    public static int decode=0x7f080000;
    public static int decode_failed=0x7f080001;
    public static int decode_succeeded=0x7f080002;
    public static int done_button=0x7f080024;
    public static int format_text_view=0x7f080017;
    public static int fullWebView=0x7f08002f;
    public static int gridview=0x7f08000a;
    public static int help_contents=0x7f080022;
    public static int history_detail=0x7f080026;
    public static int history_title=0x7f080025;
    public static int image_view=0x7f080021;
    public static int imgRichpushBtnBack=0x7f08002b;
    public static int imgView=0x7f08002c;
    public static int include1=0x7f080010;
    public static int launch_product_query=0x7f080003;
    /**
     * The two menu_history entries sit at the top of the range. menu_history_send is 0x7f08003f
     * and menu_history_clear_text is 0x7f080040, the largest value in this class, even though
     * clear_text sorts first by name.
     */
    public static int menu_history_clear_text=0x7f080040;
    public static int menu_history_send=0x7f08003f;
    public static int meta_text_view=0x7f08001b;
    public static int meta_text_view_label=0x7f08001a;
    public static int notificationImage=0x7f080030;
    public static int notificationPercent=0x7f080032;
    public static int notificationProgress=0x7f080033;
    public static int notificationTitle=0x7f080031;
    public static int page_number_view=0x7f080038;
    public static int popLayoutId=0x7f080027;
    public static int preview_view=0x7f08000e;
    public static int progress=0x7f080034;
    public static int pushPrograssBar=0x7f08002e;
    public static int query_button=0x7f080036;
    public static int query_text_view=0x7f080035;
    public static int quit=0x7f080004;
    public static int restart_preview=0x7f080005;
    public static int result_button_view=0x7f08001e;
    public static int result_list_view=0x7f080037;
    public static int result_view=0x7f080015;
    public static int return_scan_result=0x7f080006;
    public static int rlRichpushTitleBar=0x7f08002a;
    public static int search_book_contents_failed=0x7f080008;
    public static int search_book_contents_succeeded=0x7f080009;
    public static int share_app_button=0x7f08003a;
    public static int share_bookmark_button=0x7f08003b;
    public static int share_clipboard_button=0x7f08003d;
    public static int share_contact_button=0x7f08003c;
    public static int share_text_view=0x7f08003e;
    public static int shopper_button=0x7f08001f;
    public static int snippet_view=0x7f080039;
    public static int split=0x7f08000d;
    public static int status_view=0x7f080020;
    public static int textview_title=0x7f080012;
    public static int time_text_view=0x7f080019;
    public static int tvRichpushTitle=0x7f08002d;
    public static int type_text_view=0x7f080018;
    public static int viewfinder_view=0x7f08000f;
    public static int webview=0x7f08000b;
    public static int wvPopwin=0x7f080028;
}
