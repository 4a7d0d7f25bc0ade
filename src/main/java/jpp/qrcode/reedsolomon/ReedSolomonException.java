/*
 * Checked exception carrying only a message, created only inside its package because the
 * constructor is package-private.
 */
package jpp.qrcode.reedsolomon;

/**
 * Thrown by ReedSolomon.correct when the code words are too corrupt to be recovered.
 */
public class ReedSolomonException extends Exception {
    ReedSolomonException(String message) {
        super(message);
    }
}
