/*
 * Fills the GF(256) exponent and logarithm tables once in a static initializer and answers field
 * arithmetic by table lookup. Multiply and inverse turn work on elements into sums of logarithms,
 * while add is plain exclusive or. The class also holds the shared constant polynomials and builds
 * monomials, passing construction of the polynomial object to GaloisFieldPolynomial.
 */
package jpp.qrcode.reedsolomon;

/**
 * Arithmetic in GF(256) as QR codes use it: the field is built from the primitive polynomial
 * x^8 + x^4 + x^3 + x^2 + 1 (0x11D) with generator 2. EXP[i] is 2^i, so EXP[0] = 1, EXP[1] = 2,
 * and EXP[255] wraps around to 1 again; LOG is its inverse on the nonzero elements, LOG[EXP[i]] = i
 * for i in [0, 254]. Zero has no logarithm and no inverse.
 */
final class GaloisField {
    private static final int PRIMITIVE = 0x11D;
    private static final int[] EXP = new int[256];
    private static final int[] LOG = new int[256];

    static {
        int x = 1;
        for (int i = 0; i < EXP.length; i++) {
            EXP[i] = x;
            x <<= 1;
            // A shift past eight bits means bit 8 is set, and the exclusive or with 0x11D clears
            // it and reduces the value, so EXP[7] = 128 shifts to 256, and 256 ^ 0x11D = 29
            // becomes EXP[8].
            if (x > 0xFF) {
                x ^= PRIMITIVE;
            }
        }
        // The loop stops at 254 because EXP[255] equals EXP[0], and including it would overwrite
        // LOG[1] = 0 with 255.
        for (int i = 0; i < 255; i++) {
            LOG[EXP[i]] = i;
        }
    }

    private static final GaloisFieldPolynomial ZERO = buildMonomial(0, 0);
    private static final GaloisFieldPolynomial ONE = buildMonomial(0, 1);

    private GaloisField() {
    }

    static int exp(int power) {
        return EXP[power];
    }

    /**
     * Only defined for a nonzero element.
     */
    static int log(int element) {
        return LOG[element];
    }

    /**
     * Addition and subtraction are both the bitwise exclusive or.
     */
    static int add(int a, int b) {
        return a ^ b;
    }

    /**
     * Adds the logarithms modulo 255, the order of the multiplicative group.
     */
    static int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Logarithms lie in [0, 254], so their sum reaches at most 508 and the modulus brings it
        // back into the table; for example 2 · EXP[254] gives (1 + 254) % 255 = 0, a product of 1.
        return EXP[(LOG[a] + LOG[b]) % 255];
    }

    /**
     * Only defined for a nonzero element: 2^(255 − log a), as 2^255 = 1.
     */
    static int inverse(int element) {
        // For element 1 the logarithm is 0 and the index is 255, which is why EXP holds 256
        // entries.
        return EXP[255 - LOG[element]];
    }

    /**
     * The constant polynomial {0}.
     */
    static GaloisFieldPolynomial zero() {
        return ZERO;
    }

    /**
     * The constant polynomial {1}.
     */
    static GaloisFieldPolynomial one() {
        return ONE;
    }

    /**
     * Returns coefficient · x^degree, stored as the coefficient followed by degree zeros, or the
     * zero polynomial {0} for coefficient 0.
     */
    static GaloisFieldPolynomial buildMonomial(int degree, int coefficient) {
        int[] coefficients = new int[coefficient == 0 ? 1 : degree + 1];
        coefficients[0] = coefficient;
        return GaloisFieldPolynomial.fromCoefficientsChecked(coefficients, 0, coefficients.length);
    }
}
