/*
 * A single style identifier, MyDialogStyle, held in a non-final static int.
 */
package org.apache.cordova;

public final class R$style {
    public static int MyDialogStyle=0x7f090000;
}
