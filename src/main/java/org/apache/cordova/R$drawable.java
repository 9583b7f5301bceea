/*
 * Maps each drawable name to an int identifier. The values run without gaps from 0x7f020000 to
 * 0x7f02000e, in the same order as the fields.
 */
package org.apache.cordova;

/**
 * The fields are static but not final, so they are not compile-time constants. Switch labels
 * cannot use them, and an assignment anywhere changes the value that every later reader sees.
 */
public final class R$drawable {
    public static int ic_action_previous_item=0x7f020000;
    public static int ic_action_remove=0x7f020001;
    public static int icon=0x7f020002;
    public static int jpush_ic_richpush_actionbar_back=0x7f020003;
    public static int jpush_ic_richpush_actionbar_divider=0x7f020004;
    public static int jpush_richpush_btn_selector=0x7f020005;
    public static int jpush_richpush_progressbar=0x7f020006;
    public static int launcher_icon=0x7f020007;
    public static int mm_title_back_btn=0x7f020008;
    public static int mm_title_back_focused=0x7f020009;
    public static int mm_title_back_normal=0x7f02000a;
    public static int mm_title_back_pressed=0x7f02000b;
    public static int mmtitle_bg_alpha=0x7f02000c;
    public static int share_via_barcode=0x7f02000d;
    public static int shopper_icon=0x7f02000e;
}
