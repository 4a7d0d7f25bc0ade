/*
 * Holds one correction-bytes-per-block value plus its groups, and derives the block and byte
 * totals once in the constructor, so the getters only return cached sums.
 */
package jpp.qrcode;

public class ErrorCorrectionInformation {

    private final int correctionBytesPerBlock;
    private final int totalBlockCount;
    private final int lowerDataByteCount;
    private final int totalByteCount;
    private final int totalDataByteCount;
    private final ErrorCorrectionGroup[] correctionGroups;

    ErrorCorrectionInformation(int correctionBytesPerBlock, ErrorCorrectionGroup... correctionGroups) {
        this.correctionBytesPerBlock = correctionBytesPerBlock;
        this.correctionGroups = correctionGroups;
        // Takes the first group's per-block data size, so at least one group must be passed; an
        // empty array throws here.
        this.lowerDataByteCount = correctionGroups[0].dataByteCount();

        int byteCount = 0, blockCount = 0, dataCount = 0;
        for (ErrorCorrectionGroup group: correctionGroups) {
            blockCount += group.blockCount();
            dataCount += group.dataByteCount() * group.blockCount();
            // Each block carries its own data plus the shared number of correction bytes; e.g. 10
            // correction bytes with groups (2×15) and (2×16) give 4 blocks, 62 data bytes and 50 +
            // 52 = 102 bytes in total.
            byteCount += (group.dataByteCount() + correctionBytesPerBlock)*group.blockCount();
        }
        this.totalDataByteCount = dataCount;
        this.totalByteCount = byteCount;
        this.totalBlockCount = blockCount;
    }

    public ErrorCorrectionGroup[] correctionGroups() {
        return correctionGroups;
    }

    public int correctionBytesPerBlock() {
        return correctionBytesPerBlock;
    }

    public int totalBlockCount() {
        return this.totalBlockCount;
    }

    public int lowerDataByteCount() {
        return this.lowerDataByteCount;
    }

    public int totalByteCount() {
        return this.totalByteCount;
    }

    public int totalDataByteCount() {
        return this.totalDataByteCount;
    }

}
