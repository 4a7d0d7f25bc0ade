/*
 * Eight mask patterns, each wrapping a MaskFunction predicate over coordinates i and j;
 * declaration order matters because FormatInformation.get indexes its table by ordinal.
 */
package jpp.qrcode;

public enum MaskPattern {
    MASK000((i, j) -> (i + j) % 2 == 0),
    MASK001((i, j) -> i % 2 == 0),
    MASK010((i, j) -> j % 3 == 0),
    MASK011((i, j) -> (i + j) % 3 == 0),
    MASK100((i, j) -> (i / 2 + j / 3) % 2 == 0),
    MASK101((i, j) -> (i * j) % 2 + (i * j) % 3 == 0),
    MASK110((i, j) -> ((i * j) % 3 + (i * j)) % 2 == 0),
    MASK111((i, j) -> ((i * j) % 3 + (i + j) % 2) % 2 == 0),
    ;

    private final MaskFunction function;

    MaskPattern(MaskFunction function) {
        this.function = function;
    }

    public MaskFunction maskFunction() {
        return function;
    }
}
