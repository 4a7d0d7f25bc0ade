/*
 * Four error correction levels; FormatInformation.get relies on this declaration order.
 */
package jpp.qrcode;

public enum ErrorCorrection {
    LOW,
    MEDIUM,
    QUARTILE,
    HIGH,
}
