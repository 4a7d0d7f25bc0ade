package jpp.qrcode;

/**
 * Mask-generating function for QR codes.
 */
@FunctionalInterface
public interface MaskFunction {
    /**
     * Returns whether the mask is set at position (i, j).
     */
    boolean mask(int i, int j);
}
