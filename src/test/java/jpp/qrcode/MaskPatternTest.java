/*
 * Checks every mask pattern against its expected top-left 6 by 6 grid. Each grid is flattened into
 * six row strings joined by spaces and compared with the table entry at the pattern's position.
 */
package jpp.qrcode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MaskPatternTest {
    /**
     * Rows i = 0 to 5 of each pattern, columns j = 0 to 5, '1' where the mask is set; in
     * declaration order.
     */
    private static final String[] EXPECTED = {
        "101010 010101 101010 010101 101010 010101",
        "111111 000000 111111 000000 111111 000000",
        "100100 100100 100100 100100 100100 100100",
        "100100 001001 010010 100100 001001 010010",
        "111000 111000 000111 000111 111000 111000",
        "111111 100000 100100 101010 100100 100000",
        "111111 111000 110110 101010 101101 100011",
        "101010 000111 100011 010101 111000 011100",
    };

    @Test
    void eachPatternMasksItsModules() {
        for (MaskPattern pattern : MaskPattern.values()) {
            StringBuilder rows = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                // The space goes before every row except the first, so the string has the same
                // shape as the EXPECTED entries.
                rows.append(i == 0 ? "" : " ");
                for (int j = 0; j < 6; j++) {
                    // Calls mask with the row first and the column second, as the EXPECTED layout
                    // assumes.
                    rows.append(pattern.maskFunction().mask(i, j) ? '1' : '0');
                }
            }
            // The lookup by ordinal ties the table order to the enum declaration order, and the
            // pattern name as message shows which pattern failed.
            assertEquals(EXPECTED[pattern.ordinal()], rows.toString(), pattern.name());
        }
    }
}
