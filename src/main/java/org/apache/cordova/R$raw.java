/*
 * Two identifiers for raw entries: beep at 0x7f050000 and keep at the next value.
 */
package org.apache.cordova;

public final class R$raw {
    public static int beep=0x7f050000;
    public static int keep=0x7f050001;
}
