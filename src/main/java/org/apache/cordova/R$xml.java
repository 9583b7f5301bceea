/*
 * Two identifiers for xml entries: config at 0x7f040000 and preferences at the next value.
 */
package org.apache.cordova;

public final class R$xml {
    public static int config=0x7f040000;
    public static int preferences=0x7f040001;
}
