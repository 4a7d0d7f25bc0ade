/*
 * Checks FormatInformation in both directions. It checks the encoded word stored for a level and
 * mask pair, and how far a read word may stray from a stored one and still be matched back to it.
 */
package jpp.qrcode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class FormatInformationTest {
    @Test
    void getReturnsTheWordOfLevelAndMask() {
        // Each expected value is the word that get stores for that pair and returns through
        // formatInfo.
        assertEquals(0x77c4, FormatInformation.get(ErrorCorrection.LOW, MaskPattern.MASK000).formatInfo());
        assertEquals(0x3a06, FormatInformation.get(ErrorCorrection.QUARTILE, MaskPattern.MASK011).formatInfo());
        assertEquals(0x83b, FormatInformation.get(ErrorCorrection.HIGH, MaskPattern.MASK111).formatInfo());
    }

    @Test
    void fromBitsAcceptsAtMostThreeFlippedBits() {
        FormatInformation info = FormatInformation.get(ErrorCorrection.QUARTILE, MaskPattern.MASK011);
        assertSame(info, FormatInformation.fromBits(0x3a06));
        // Three flipped low bits still map to the same instance, so the matching tolerates a
        // distance of three.
        assertSame(info, FormatInformation.fromBits(0x3a06 ^ 0b111));
        // A fourth flipped bit is already too far, and fromBits reports no match with null.
        assertNull(FormatInformation.fromBits(0x3a06 ^ 0b1111));
    }
}
