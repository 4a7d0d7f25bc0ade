/*
 * Runs the Reed-Solomon encoder and corrector on one known block of 16 data bytes and 10
 * correction bytes. It corrupts copies of the data, lets correct repair them in place, and checks
 * at which damage counts it gives up.
 */
package jpp.qrcode.reedsolomon;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ReedSolomonTest {
    /**
     * The values are passed as ints and narrowed in bytes, so entries above 127 are stored as
     * negative bytes.
     */
    private static final byte[] DATA = bytes(32, 91, 11, 120, 209, 114, 220, 77, 67, 64, 236, 17, 236, 17, 236, 17);
    private static final byte[] CORRECTION = bytes(196, 35, 39, 119, 235, 215, 231, 226, 93, 23);

    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    /**
     * Flips bits in the first count data bytes of a copy.
     */
    private static byte[] damaged(int count) {
        byte[] data = DATA.clone();
        for (int i = 0; i < count; i++) {
            // 0x55 + i is never zero for these counts, so each of the first count bytes really
            // changes.
            data[i] ^= (byte) (0x55 + i);
        }
        return data;
    }

    @Test
    void calculatesCorrectionBytesOfKnownBlock() {
        // The second argument is the number of correction bytes to produce, and it matches the
        // length of CORRECTION.
        assertArrayEquals(CORRECTION, ReedSolomon.calculateCorrectionBytes(DATA, 10));
    }

    @Test
    void correctsUpToHalfTheCorrectionByteCount() throws ReedSolomonException {
        // 0 takes the no-error path, 1 the single-locator shortcut, 5 = k/2 the full search
        for (int count : new int[] {0, 1, 5}) {
            byte[] data = damaged(count);
            // correct repairs the array in place, so the comparison runs on the same array
            // afterwards.
            ReedSolomon.correct(data, CORRECTION);
            assertArrayEquals(DATA, data, count + " damaged bytes");
        }
    }

    @Test
    void throwsWhenTooDamaged() {
        // 6 damaged bytes leave the locator with too few roots, 8 point it outside the block
        for (int count : new int[] {6, 8}) {
            // The damaged copy is built inside the lambda, so each call gets a fresh array.
            assertThrows(ReedSolomonException.class, () -> ReedSolomon.correct(damaged(count), CORRECTION));
        }
    }
}
