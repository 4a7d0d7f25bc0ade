/*
 * Polynomial over the byte field, with coefficients stored highest power first, so index 0 is the
 * leading term. Arithmetic results pass through fromCoefficients, which strips leading zeros so
 * that degree() and isZero() can rely on coefficients[0]; an all-zero input becomes {0}.
 */
package jpp.qrcode.reedsolomon;

class GaloisFieldPolynomial {

    // each coefficient is in range [0, 255]
    private final int[] coefficients;

    private GaloisFieldPolynomial(int[] coefficients) {
        this.coefficients = coefficients;
    }

    /**
     * Does no zero stripping; when the range covers the whole array, that array is used directly
     * rather than copied, so later writes to it show up in the polynomial.
     */
    static GaloisFieldPolynomial fromCoefficientsChecked(int[] coefficients, int off, int len) {
        if (off == 0 && len == coefficients.length) {
            return new GaloisFieldPolynomial(coefficients);
        }
        int[] arr = new int[len];
        System.arraycopy(coefficients, off, arr, 0, len);
        return new GaloisFieldPolynomial(arr);
    }

    static GaloisFieldPolynomial fromCoefficients(int[] coefficients, int off, int len) {
        // strip leading zeros, keeping a single zero for the zero polynomial
        int start = off;
        // Stops one short of the range end so at least one coefficient remains; e.g. {0, 0, 5, 3}
        // becomes 5x + 3, and {0, 0, 0} becomes {0}.
        while (off < start + len - 1 && coefficients[off] == 0) {
            off++;
        }
        len -= off - start;
        return fromCoefficientsChecked(coefficients, off, len);
    }

    static GaloisFieldPolynomial fromCoefficients(int[] coefficients) {
        return fromCoefficients(coefficients, 0, coefficients.length);
    }

    int degree() {
        return this.coefficients.length - 1;
    }

    int[] coefficients() {
        return this.coefficients;
    }

    int getCoefficient(int power) {
        // Powers count from the end of the array; e.g. for {5, 3}, power 0 gives 3 and power 1
        // gives 5.
        return this.coefficients[this.coefficients.length - power - 1];
    }

    boolean isZero() {
        // Valid only on normalized polynomials, where a zero leading term means every coefficient
        // is zero.
        return leadingTerm() == 0;
    }

    int leadingTerm() {
        return coefficients[0];
    }

    GaloisFieldPolynomial add(GaloisFieldPolynomial other) {
        if (isZero()) {
            return other;
        } else if (other.isZero()) {
            return this;
        }

        int[] smallerCoeff, largerCoeff;
        if (this.degree() < other.degree()) {
            smallerCoeff = this.coefficients();
            largerCoeff = other.coefficients();
        } else {
            largerCoeff = this.coefficients();
            smallerCoeff = other.coefficients();
        }

        int[] result = new int[largerCoeff.length];
        // Aligns both arrays at their low-order end; the larger array's extra high-order
        // coefficients are copied unchanged.
        int diff = largerCoeff.length - smallerCoeff.length;

        if (diff != 0) {
            System.arraycopy(largerCoeff, 0, result, 0, diff);
        }

        int i = diff;
        for (int j = 0; j < smallerCoeff.length; j++) {
            result[i] = GaloisField.add(largerCoeff[i], smallerCoeff[j]);
            i++;
        }

        // Normalizes because equal leading terms can cancel and leave leading zeros.
        return fromCoefficients(result);
    }

    GaloisFieldPolynomial multiply(GaloisFieldPolynomial other) {
        if (this.isZero() || other.isZero()) {
            return GaloisField.zero();
        }

        // Accumulates each product into the slot for power i + j, a plain convolution; the result
        // length is the sum of both lengths minus one.
        int[] result = new int[coefficients.length + other.coefficients.length - 1];
        for (int i = 0; i < coefficients.length; i++) {
            for (int j = 0; j < other.coefficients.length; j++) {
                result[i + j] = GaloisField.add(result[i + j], GaloisField.multiply(coefficients[i], other.coefficients[j]));
            }
        }
        return fromCoefficients(result);
    }

    int evaluateAt(int x) {
        int result = coefficients[0];
        for (int i = 1; i < coefficients.length; i++) {
            // Horner's rule: each step multiplies the running value by x and adds the next lower
            // coefficient.
            result = GaloisField.add(GaloisField.multiply(x, result), coefficients[i]);
        }
        return result;
    }

    GaloisFieldPolynomial multiply(int factor) {
        if (factor == 0) {
            return GaloisField.zero();
        } else if (factor == 1) {
            // Returns this same instance rather than a copy.
            return this;
        }
        int[] result = new int[coefficients.length];
        for (int i = 0; i < coefficients.length; i++) {
            result[i] = GaloisField.multiply(coefficients[i], factor);
        }
        return fromCoefficients(result);
    }

    /**
     * Multiplies by factor · x^degree; the shifted-in low-order slots stay zero from array
     * initialization.
     */
    GaloisFieldPolynomial multiplyByMonomial(int degree, int factor) {
        if (factor == 0) {
            return GaloisField.zero();
        }
        int[] result = new int[coefficients.length + degree];
        for (int i = 0; i < coefficients.length; i++) {
            result[i] = GaloisField.multiply(coefficients[i], factor);
        }
        return fromCoefficients(result);
    }

    /**
     * Long division that keeps only the remainder. Each pass scales the divisor so its leading
     * term matches the remainder's, shifts it up by the degree gap and adds it, which cancels the
     * leading term in GF(256); e.g. a degree-5 remainder over a degree-2 divisor uses a shift of
     * 3.
     */
    GaloisFieldPolynomial remainderOfDivision(GaloisFieldPolynomial other) {
        if (other.isZero()) {
            throw new IllegalArgumentException("Division by zero");
        }

        GaloisFieldPolynomial remainder = this;
        int lt = other.leadingTerm();
        int inverseLT = GaloisField.inverse(lt);

        // Ends once the remainder's degree drops below the divisor's or it becomes zero; the zero
        // check stops a constant divisor from looping forever on the degree-0 result {0}.
        while (remainder.degree() >= other.degree() && !remainder.isZero()) {
            int degreeDifference = remainder.degree() - other.degree();
            int scale = GaloisField.multiply(remainder.leadingTerm(), inverseLT);
            GaloisFieldPolynomial term = other.multiplyByMonomial(degreeDifference, scale);
            remainder = remainder.add(term);
        }

        return remainder;
    }
}
