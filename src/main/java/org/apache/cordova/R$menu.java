/*
 * Three menu identifiers, 0x7f0b0000 to 0x7f0b0002, one per field in listed order.
 */
package org.apache.cordova;

public final class R$menu {
    public static int capture=0x7f0b0000;
    public static int encode=0x7f0b0001;
    public static int history=0x7f0b0002;
}
