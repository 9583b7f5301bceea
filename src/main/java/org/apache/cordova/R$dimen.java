/*
 * Two dimension identifiers. The fields are sorted by name, so standard_padding, with the lower
 * value, comes second.
 */
package org.apache.cordova;

public final class R$dimen {
    public static int half_padding=0x7f070001;
    public static int standard_padding=0x7f070000;
}
