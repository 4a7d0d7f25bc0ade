/*
 * Builds 40 generator polynomials at class load; entry n-1 is the product of (x +
 * GaloisField.exp(i)) for i from 0 to n-1, and forECBytes accepts counts 1 to 40.
 */
package jpp.qrcode.reedsolomon;

public class GaloisFieldGPolynomial {
    private static final int MAX_GENERATOR = 40;

    static GaloisFieldPolynomial forECBytes(int count) {
        return GENERATORS[count - 1];
    }

    private static final GaloisFieldPolynomial[] GENERATORS = new GaloisFieldPolynomial[MAX_GENERATOR];

    static {
        GaloisFieldPolynomial last = GaloisField.one();
        for (int i = 0; i < MAX_GENERATOR; i++) {
            last = last.multiply(GaloisFieldPolynomial.fromCoefficientsChecked(new int[] { 1, GaloisField.exp(i) }, 0, 2));
            GENERATORS[i] = last;
        }
    }
}
