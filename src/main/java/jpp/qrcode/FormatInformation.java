/*
 * Maps every pair of error correction level and mask pattern to a fixed bit pattern, held in a
 * 32-entry lookup table of shared instances. get finds an entry by position when encoding.
 * fromBits works the other way: it picks the entry whose bits are closest to a read-in value and
 * rejects values that are too far off.
 */
package jpp.qrcode;

public final class FormatInformation {
    private final ErrorCorrection errorCorrection;
    private final MaskPattern pattern;
    /**
     * Bit pattern for this level and mask pair; fromBits compares raw input against it bit by bit.
     */
    private final int formatInfo;

    /**
     * Private, so the only instances are the table entries.
     */
    private FormatInformation(ErrorCorrection errorCorrection, MaskPattern pattern, int formatInfo) {
        this.errorCorrection = errorCorrection;
        this.pattern = pattern;
        this.formatInfo = formatInfo;
    }

    public ErrorCorrection errorCorrection() {
        return errorCorrection;
    }

    public MaskPattern maskPattern() {
        return pattern;
    }

    public int formatInfo() {
        return formatInfo;
    }

    @Override
    public String toString() {
        return "FormatInformation(" + errorCorrection + "," + pattern + ")";
    }

    public static FormatInformation get(ErrorCorrection errorCorrection, MaskPattern pattern) {
        // The index is the level ordinal times 8 plus the mask ordinal, which matches the table's
        // row order; e.g. QUARTILE (2) with MASK011 (3) gives 19, the entry holding 0x3a06.
        return TABLE[errorCorrection.ordinal() * 8 + pattern.ordinal()];
    }

    public static FormatInformation fromBits(int value) {
        int closestDist = Integer.MAX_VALUE, closestOff = 0;
        for (int i = 0; i < TABLE.length; i++) {
            FormatInformation info = TABLE[i];
            int delta = value ^ info.formatInfo();
            // Hamming distance between the input and this entry's bits.
            int bits = Integer.bitCount(delta);
            // Strict comparison keeps the earliest entry when two entries are equally close.
            if (bits < closestDist) {
                closestDist = bits;
                closestOff = i;
            }
        }
        // Accepts a match that differs in at most 3 bits and otherwise returns null; e.g. 0x77c5
        // is one bit from 0x77c4 and yields LOW with MASK000.
        return closestDist < 4 ? TABLE[closestOff] : null;
    }

    /**
     * Order must stay LOW to HIGH, each level with MASK000 to MASK111, because get computes
     * positions from ordinals.
     */
    private static final FormatInformation[] TABLE = new FormatInformation[] {
        new FormatInformation(ErrorCorrection.LOW, MaskPattern.MASK000, 0x77c4),
        new FormatInformation(ErrorCorrection.LOW, MaskPattern.MASK001, 0x72f3),
        new FormatInformation(ErrorCorrection.LOW, MaskPattern.MASK010, 0x7daa),
        new FormatInformation(ErrorCorrection.LOW, MaskPattern.MASK011, 0x789d),
        new FormatInformation(ErrorCorrection.LOW, MaskPattern.MASK100, 0x662f),
        new FormatInformation(ErrorCorrection.LOW, MaskPattern.MASK101, 0x6318),
        new FormatInformation(ErrorCorrection.LOW, MaskPattern.MASK110, 0x6c41),
        new FormatInformation(ErrorCorrection.LOW, MaskPattern.MASK111, 0x6976),
        new FormatInformation(ErrorCorrection.MEDIUM, MaskPattern.MASK000, 0x5412),
        new FormatInformation(ErrorCorrection.MEDIUM, MaskPattern.MASK001, 0x5125),
        new FormatInformation(ErrorCorrection.MEDIUM, MaskPattern.MASK010, 0x5e7c),
        new FormatInformation(ErrorCorrection.MEDIUM, MaskPattern.MASK011, 0x5b4b),
        new FormatInformation(ErrorCorrection.MEDIUM, MaskPattern.MASK100, 0x45f9),
        new FormatInformation(ErrorCorrection.MEDIUM, MaskPattern.MASK101, 0x40ce),
        new FormatInformation(ErrorCorrection.MEDIUM, MaskPattern.MASK110, 0x4f97),
        new FormatInformation(ErrorCorrection.MEDIUM, MaskPattern.MASK111, 0x4aa0),
        new FormatInformation(ErrorCorrection.QUARTILE, MaskPattern.MASK000, 0x355f),
        new FormatInformation(ErrorCorrection.QUARTILE, MaskPattern.MASK001, 0x3068),
        new FormatInformation(ErrorCorrection.QUARTILE, MaskPattern.MASK010, 0x3f31),
        new FormatInformation(ErrorCorrection.QUARTILE, MaskPattern.MASK011, 0x3a06),
        new FormatInformation(ErrorCorrection.QUARTILE, MaskPattern.MASK100, 0x24b4),
        new FormatInformation(ErrorCorrection.QUARTILE, MaskPattern.MASK101, 0x2183),
        new FormatInformation(ErrorCorrection.QUARTILE, MaskPattern.MASK110, 0x2eda),
        new FormatInformation(ErrorCorrection.QUARTILE, MaskPattern.MASK111, 0x2bed),
        new FormatInformation(ErrorCorrection.HIGH, MaskPattern.MASK000, 0x1689),
        new FormatInformation(ErrorCorrection.HIGH, MaskPattern.MASK001, 0x13be),
        new FormatInformation(ErrorCorrection.HIGH, MaskPattern.MASK010, 0x1ce7),
        new FormatInformation(ErrorCorrection.HIGH, MaskPattern.MASK011, 0x19d0),
        new FormatInformation(ErrorCorrection.HIGH, MaskPattern.MASK100, 0x762),
        new FormatInformation(ErrorCorrection.HIGH, MaskPattern.MASK101, 0x255),
        new FormatInformation(ErrorCorrection.HIGH, MaskPattern.MASK110, 0xd0c),
        new FormatInformation(ErrorCorrection.HIGH, MaskPattern.MASK111, 0x83b),
    };
}
