package jpp.qrcode.reedsolomon;

/**
 * Reed-Solomon error correction code implementation for error correction code words in QR codes.
 */
public class ReedSolomon {

    /**
     * Corrects the data words in place using the given correction code words of a Reed-Solomon code.
     * @param dataBytes the data words
     * @param correctionBytes the correction words
     * @throws ReedSolomonException if the code words were too corrupt to be recovered
     */
    public static void correct(byte[] dataBytes, byte[] correctionBytes) throws ReedSolomonException {
        // build block + correction code
        int totalLength = dataBytes.length + correctionBytes.length;
        // Only the data bytes are written back, and only when some syndrome is nonzero. The
        // correction bytes are never modified.
        int[] temp = new int[totalLength];
        copyToInts(dataBytes, 0, temp, 0, dataBytes.length);
        copyToInts(correctionBytes, 0, temp, dataBytes.length, correctionBytes.length);
        // correct
        if (correct(temp, correctionBytes.length)) {
            // copy to original array, if correction was applied
            copyToBytes(temp, 0, dataBytes, 0, dataBytes.length);
        }
    }

    /**
     * For data words of size {@code n} and some desired correction word size {@code k},
     * return {@code k} correction code words that satisfy a Reed-Solomon code.
     * @param dataBytes the data words
     * @param correctionBytes the number of correction words
     * @return {@code k} correction words
     */
    public static byte[] calculateCorrectionBytes(byte[] dataBytes, int correctionBytes) {
        // build block with space for correction code
        int totalLength = dataBytes.length + correctionBytes;
        // The trailing correctionBytes slots stay zero, which encode relies on.
        int[] temp = new int[totalLength];
        // copy the data bytes to our temporary array
        copyToInts(dataBytes, 0, temp, 0, dataBytes.length);
        // build correction code
        encode(temp, dataBytes.length, correctionBytes);
        // extract it
        byte[] res = new byte[correctionBytes];
        copyToBytes(temp, dataBytes.length, res, 0, correctionBytes);
        // return
        return res;
    }

    // reading input as bytes requires shifting each byte to the unsigned range in [0,255] as java does not have unsigned types
    private static void copyToInts(byte[] src, int srcOff, int[] dest, int destOff, int len) {
        for (int i = srcOff, end = i + len, j = destOff; i < end; i++, j++) {
            dest[j] = src[i] & 0xFF;
        }
    }

    // writing values back as bytes requires cutting them down to 8 bits
    private static void copyToBytes(int[] src, int srcOff, byte[] dest, int destOff, int len) {
        for (int i = srcOff, end = i + len, j = destOff; i < end; i++, j++) {
            dest[j] = (byte) src[i];
        }
    }

    /**
     * Reads arr as the data followed by k zeros, i.e. the data polynomial times x^k. Its remainder
     * modulo the generator is the correction code. Stripping leading zero data bytes does not
     * change that value.
     */
    private static void encode(int[] arr, int dataBytes, int correctionBytes) {
        if (arr.length != dataBytes + correctionBytes) {
            throw new IllegalArgumentException();
        }
        GaloisFieldPolynomial generator = GaloisFieldGPolynomial.forECBytes(correctionBytes);
        GaloisFieldPolynomial dataPolynomial = GaloisFieldPolynomial.fromCoefficients(arr);
        GaloisFieldPolynomial remainder = dataPolynomial.remainderOfDivision(generator);
        // The remainder loses leading zeros, so it can be shorter than k. For example, k = 10 with
        // a 7-term remainder needs 3 zero bytes first. A zero remainder is {0}, giving k − 1 zeros
        // followed by that zero.
        int zeroBytes = correctionBytes - remainder.coefficients().length;
        // pad with zeroes
        for (int i = dataBytes; i < zeroBytes + dataBytes; i++) {
            arr[i] = 0;
        }
        // write remainder
        System.arraycopy(remainder.coefficients(), 0, arr, dataBytes + zeroBytes, remainder.coefficients().length);
    }

    /**
     * Returns false, leaving received untouched, when every syndrome is zero. Otherwise it fixes
     * received in place and returns true, or throws if the errors cannot be located.
     */
    private static boolean correct(int[] received, int correctionBytes) throws ReedSolomonException {
        // Find syndromes
        GaloisFieldPolynomial poly = GaloisFieldPolynomial.fromCoefficients(received);
        int[] syndromeCoefficients = new int[correctionBytes];
        boolean noError = true;
        for (int i = 0; i < correctionBytes; i++) {
            int eval = poly.evaluateAt(GaloisField.exp(i));
            // Syndrome i is the received polynomial evaluated at exp(i). It is stored at the
            // low-order end, so syndrome 0 becomes the constant term.
            syndromeCoefficients[syndromeCoefficients.length - 1 - i] = eval;
            if (eval != 0) {
                noError = false;
            }
        }
        if (noError) {
            return false;
        }
        GaloisFieldPolynomial syndrome = GaloisFieldPolynomial.fromCoefficients(syndromeCoefficients);
        // The Euclidean algorithm against the degree-k monomial and the syndrome yields the error
        // locator (sigma) and the error evaluator (omega).
        GaloisFieldPolynomial[] sigmaOmega =
            runEuclideanAlgorithm(GaloisField.buildMonomial(correctionBytes, 1), syndrome, correctionBytes);
        GaloisFieldPolynomial sigma = sigmaOmega[0];
        GaloisFieldPolynomial omega = sigmaOmega[1];
        // Find error locations
        int[] errorLocations = findErrorLocations(sigma);
        // Find error magnitudes
        int[] errorMagnitudes = findErrorMagnitudes(omega, errorLocations);
        for (int i = 0; i < errorLocations.length; i++) {
            // The log of a locator is the power of x at the error, counted from the low-order end.
            // Coefficients are stored highest power first, hence the index from the end. A power
            // beyond the block length means the locator is invalid.
            int position = received.length - 1 - GaloisField.log(errorLocations[i]);
            if (position < 0) {
                throw new ReedSolomonException("Bad error location");
            }
            received[position] = GaloisField.add(received[position], errorMagnitudes[i]);
        }
        return true;
    }

    /**
     * The loop stops once the remainder degree drops below R/2. At that point t is the error
     * locator up to a constant factor, and r is the evaluator with the same factor.
     */
    private static GaloisFieldPolynomial[] runEuclideanAlgorithm(GaloisFieldPolynomial a, GaloisFieldPolynomial b, int R) throws ReedSolomonException {
        // Assume a's degree is >= b's
        if (a.degree() < b.degree()) {
            GaloisFieldPolynomial temp = a;
            a = b;
            b = temp;
        }

        GaloisFieldPolynomial rLast = a;
        GaloisFieldPolynomial r = b;
        GaloisFieldPolynomial tLast = GaloisField.zero();
        GaloisFieldPolynomial t = GaloisField.one();

        // Run Euclidean algorithm until r's degree is less than R/2
        while (r.degree() >= R / 2) {
            GaloisFieldPolynomial rLastLast = rLast;
            GaloisFieldPolynomial tLastLast = tLast;
            rLast = r;
            tLast = t;

            // Divide r_{i-2} by r_{i-1}
            if (rLast.isZero()) {
                throw new ReedSolomonException("r_{i-1} was zero");
            }
            r = rLastLast;
            GaloisFieldPolynomial q = GaloisField.zero();
            int denominatorLeadingTerm = rLast.leadingTerm();
            int dltInverse = GaloisField.inverse(denominatorLeadingTerm);
            while (r.degree() >= rLast.degree() && !r.isZero()) {
                int degreeDiff = r.degree() - rLast.degree();
                int scale = GaloisField.multiply(r.leadingTerm(), dltInverse);
                q = q.add(GaloisField.buildMonomial(degreeDiff, scale));
                r = r.add(rLast.multiplyByMonomial(degreeDiff, scale));
            }

            // Bézout recurrence t_i = q · t_{i-1} + t_{i-2}; subtraction and addition coincide in
            // GF(256).
            t = q.multiply(tLast).add(tLastLast);

            if (r.degree() >= rLast.degree()) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial?");
            }
        }

        // Scaling by the inverse of t(0) makes sigma(0) = 1; a zero constant term cannot be
        // normalized this way.
        int sigmaTildeAtZero = t.getCoefficient(0);
        if (sigmaTildeAtZero == 0) {
            throw new ReedSolomonException("sigmaTilde(0) was zero");
        }

        int inverse = GaloisField.inverse(sigmaTildeAtZero);
        GaloisFieldPolynomial sigma = t.multiply(inverse);
        GaloisFieldPolynomial omega = r.multiply(inverse);
        return new GaloisFieldPolynomial[] { sigma, omega };
    }

    /**
     * Tries every nonzero field element, 1 through 255; each root is the inverse of an error
     * locator. Finding fewer roots than the degree means the block is too corrupt to recover.
     */
    private static int[] findErrorLocations(GaloisFieldPolynomial errorLocator) throws ReedSolomonException {
        // This is a direct application of Chien's search
        int numErrors = errorLocator.degree();
        // With sigma(0) = 1, sigma = c·x + 1 has its root at 1/c, so the locator is c itself.
        if (numErrors == 1) {
            // shortcut
            return new int[] { errorLocator.getCoefficient(1) };
        }
        int[] result = new int[numErrors];
        int e = 0;
        for (int i = 1; i < 256 && e < numErrors; i++) {
            if (errorLocator.evaluateAt(i) == 0) {
                result[e] = GaloisField.inverse(i);
                e++;
            }
        }
        if (e != numErrors) {
            throw new ReedSolomonException("Error locator degree does not match number of roots");
        }
        return result;
    }

    /**
     * Computes e_i = omega(X_i⁻¹) divided by the product, over j ≠ i, of (1 + X_j·X_i⁻¹).
     */
    private static int[] findErrorMagnitudes(GaloisFieldPolynomial errorEvaluator, int[] errorLocations) {
        // This is directly applying Forney's Formula
        int s = errorLocations.length;
        int[] result = new int[s];
        for (int i = 0; i < s; i++) {
            int xiInverse = GaloisField.inverse(errorLocations[i]);
            int denominator = 1;
            for (int j = 0; j < s; j++) {
                if (i != j) {
                    // 1 + term in GF(256), done by flipping the lowest bit
                    int term = GaloisField.multiply(errorLocations[j], xiInverse);
                    int termPlus1 = (term & 0x1) == 0 ? term | 1 : term & ~1;
                    denominator = GaloisField.multiply(denominator, termPlus1);
                }
            }
            result[i] = GaloisField.multiply(errorEvaluator.evaluateAt(xiInverse),
                GaloisField.inverse(denominator));
        }
        return result;
    }
}
