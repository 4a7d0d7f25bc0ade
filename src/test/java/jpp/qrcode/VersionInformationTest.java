/*
 * Checks the version information words: encoding for versions 7 to 40, and decoding back to a
 * Version when at most three bits are flipped.
 */
package jpp.qrcode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class VersionInformationTest {
    @Test
    void forVersionCoversVersionsSevenToForty() {
        assertEquals(0x07c94, VersionInformation.forVersion(Version.fromNumber(7)));
        assertEquals(0x28c69, VersionInformation.forVersion(Version.fromNumber(40)));
        // Version 6 has no version information word, so forVersion throws instead of returning a
        // value.
        assertThrows(IllegalStateException.class, () -> VersionInformation.forVersion(Version.fromNumber(6)));
    }

    @Test
    void fromBitsAcceptsAtMostThreeFlippedBits() {
        assertSame(Version.fromNumber(7), VersionInformation.fromBits(0x07c94));
        // The lookup returns the shared Version instance, so assertSame holds after three low bits
        // are flipped.
        assertSame(Version.fromNumber(21), VersionInformation.fromBits(0x15683 ^ 0b111));
        // A fourth flipped bit puts the word too far from every valid word, and fromBits returns
        // null.
        assertNull(VersionInformation.fromBits(0x15683 ^ 0b1111));
    }
}
