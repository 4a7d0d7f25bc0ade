/*
 * Immutable pair of a block count and the number of data bytes in each of those blocks.
 */
package jpp.qrcode;

public class ErrorCorrectionGroup {
    private final int blockCount;
    private final int byteCount;

    ErrorCorrectionGroup(int blockCount, int byteCount) {
        this.blockCount = blockCount;
        this.byteCount = byteCount;
    }

    public int blockCount() {
        return blockCount;
    }

    public int dataByteCount() {
        return byteCount;
    }
}
