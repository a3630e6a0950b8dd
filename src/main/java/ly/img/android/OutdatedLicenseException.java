/*
 * Unchecked exception for license failures, built from a message alone or from a message plus its
 * cause.
 */
package ly.img.android;

public class OutdatedLicenseException extends RuntimeException {
    public OutdatedLicenseException(String s) {
        super(s);
    }
    public OutdatedLicenseException(String s, Throwable throwable) {
        super(s, throwable);
    }
}
