/*
 * Checks the block table each Version gives for an error correction level, using samples from
 * versions 1, 5 and 40, and checks that all four levels of a version share one total code word
 * count.
 */
package jpp.qrcode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class VersionTest {
    @Test
    void correctionInformationFollowsTheStandardTable() {
        ErrorCorrectionInformation low1 = Version.fromNumber(1).correctionInformationFor(ErrorCorrection.LOW);
        assertEquals(7, low1.correctionBytesPerBlock());
        assertEquals(1, low1.totalBlockCount());
        assertEquals(19, low1.totalDataByteCount());

        ErrorCorrectionInformation quartile5 = Version.fromNumber(5).correctionInformationFor(ErrorCorrection.QUARTILE);
        assertEquals(18, quartile5.correctionBytesPerBlock());
        // The second group holds 2 blocks of 16 bytes and the lower group holds 15-byte blocks, so
        // 62 = 2 · 16 + 2 · 15 implies 2 lower blocks.
        assertEquals(15, quartile5.lowerDataByteCount());
        assertEquals(2, quartile5.correctionGroups()[1].blockCount());
        assertEquals(16, quartile5.correctionGroups()[1].dataByteCount());
        assertEquals(62, quartile5.totalDataByteCount());

        ErrorCorrectionInformation high40 = Version.fromNumber(40).correctionInformationFor(ErrorCorrection.HIGH);
        assertEquals(30, high40.correctionBytesPerBlock());
        assertEquals(81, high40.totalBlockCount());
        assertEquals(20, high40.correctionGroups()[0].blockCount());
        assertEquals(1276, high40.totalDataByteCount());
    }

    @Test
    void everyLevelOfAVersionFillsItsCodewords() {
        assertEquals(26, Version.fromNumber(1).correctionInformationFor(ErrorCorrection.HIGH).totalByteCount());
        assertEquals(3706, Version.fromNumber(40).correctionInformationFor(ErrorCorrection.LOW).totalByteCount());
        // A level only changes how a version's fixed code words are split between data and
        // correction, so every level must sum to the LOW total.
        for (int n = 1; n <= 40; n++) {
            Version version = Version.fromNumber(n);
            int total = version.correctionInformationFor(ErrorCorrection.LOW).totalByteCount();
            for (ErrorCorrection level : ErrorCorrection.values()) {
                assertEquals(total, version.correctionInformationFor(level).totalByteCount(), n + " " + level);
            }
        }
    }
}
