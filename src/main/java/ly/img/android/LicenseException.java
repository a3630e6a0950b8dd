package ly.img.android;

// Checked exception related to license verification
class LicenseException extends Exception {

    LicenseException(String message) {
        super(message);
    }

    /**
     * Keeps the cause. loadLicense rethrows it as OutdatedLicenseException with the same message.
     */
    LicenseException(String message, Exception e) {
        super(message, e);
    }
}
