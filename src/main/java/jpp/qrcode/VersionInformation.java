/*
 * Converts between QR versions 7 to 40 and their stored version bit patterns, using one 34-entry
 * table where position 0 belongs to version 7.
 */
package jpp.qrcode;

public class VersionInformation {
    public static int forVersion(Version version) {
        if (version.number() < 7) {
            throw new IllegalStateException("version smaller than 7");
        }
        // Offset by 7, so version 7 reads TABLE[0]; a number above 40 falls outside the table.
        return TABLE[version.number() - 7];
    }

    public static Version fromBits(int value) {
        int closestDist = Integer.MAX_VALUE, closestOff = 0;
        for (int i = 0; i < TABLE.length; i++) {
            int delta = value ^ TABLE[i];
            int bits = Integer.bitCount(delta);
            if (bits < closestDist) {
                closestDist = bits;
                closestOff = i;
            }
        }
        // The pattern with the fewest differing bits wins, the earliest on ties. More than 3
        // differing bits yields null; otherwise the offset converts back, e.g. offset 3 to version
        // 10.
        return closestDist < 4 ? Version.fromNumber(closestOff + 7) : null;
    }

    private static final int[] TABLE = new int[] {
        0x07c94,
        0x085bc,
        0x09a99,
        0x0a4d3,
        0x0bbf6,
        0x0c762,
        0x0d847,
        0x0e60d,
        0x0f928,
        0x10b78,
        0x1145d,
        0x12a17,
        0x13532,
        0x149a6,
        0x15683,
        0x168c9,
        0x177ec,
        0x18ec4,
        0x191e1,
        0x1afab,
        0x1b08e,
        0x1cc1a,
        0x1d33f,
        0x1ed75,
        0x1f250,
        0x209d5,
        0x216f0,
        0x228ba,
        0x2379f,
        0x24b0b,
        0x2542e,
        0x26a64,
        0x27541,
        0x28c69,
    };
}
