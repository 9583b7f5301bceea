/*
 * Maps each layout name to an int, with no gaps from 0x7f030000 to 0x7f03000e, in field order.
 */
package org.apache.cordova;

public final class R$layout {
    public static int activity_capture=0x7f030000;
    public static int activity_title=0x7f030001;
    public static int bookmark_picker_list_item=0x7f030002;
    /**
     * Names such as capture and encode recur in the menu holder with other values, so a name alone
     * does not identify one int.
     */
    public static int capture=0x7f030003;
    public static int encode=0x7f030004;
    public static int help=0x7f030005;
    public static int history_list_item=0x7f030006;
    public static int jpush_popwin_layout=0x7f030007;
    public static int jpush_webview_layout=0x7f030008;
    public static int notification_item=0x7f030009;
    public static int progress=0x7f03000a;
    public static int search_book_contents=0x7f03000b;
    public static int search_book_contents_header=0x7f03000c;
    public static int search_book_contents_list_item=0x7f03000d;
    public static int share=0x7f03000e;
}
