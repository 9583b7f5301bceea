/*
 * Holds one int identifier per named color, which other code reads through static field access.
 */
package org.apache.cordova;

public final class R$color {
    /**
     * The values rise in step with the alphabetical field order, from 0x7f060000 for contents_text
     * to 0x7f06000a for viewfinder_mask.
     */
    public static int contents_text=0x7f060000;
    public static int encode_view=0x7f060001;
    public static int possible_result_points=0x7f060002;
    public static int result_minor_text=0x7f060003;
    public static int result_points=0x7f060004;
    public static int result_text=0x7f060005;
    public static int result_view=0x7f060006;
    public static int status_text=0x7f060007;
    public static int transparent=0x7f060008;
    public static int viewfinder_laser=0x7f060009;
    public static int viewfinder_mask=0x7f06000a;
}
