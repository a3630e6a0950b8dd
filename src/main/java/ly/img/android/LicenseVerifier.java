/*
 * Decides whether a parsed License may be used and returns the outcome as a VerificationResult
 * instead of throwing. verify first runs verifySignature, which enforces the minimum SDK version
 * and checks an RSA SHA-256 signature over the license payload with a public key embedded here. It
 * then runs checkPlatformAndBundle, which requires the android platform and an allowed package
 * name. The first failing check supplies the message.
 */
package ly.img.android;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;

import ly.img.android.asset.model.Version;

public final class LicenseVerifier {

    /**
     * Builds the RSA key from Base64 X.509 text embedded in the method; returns null if the
     * algorithm or key spec is rejected.
     */
    private PublicKey loadPublicKey() {
        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");

            String publicKeyStr = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEApyrjkkhdA7Si3lEBqQLD\n" +
                    "8akWnd7jMCy7PQ5oKky4VDjHMFDR9cISLloI+X1bh/MJp71mdMWpYUfGl3A/Y3Og\n" +
                    "03iKJMlrtcchDaSBI7oB7Dmr9sFfRdCKL4CbVPFQuGy4qj37dpESg61TCr7Poj50\n" +
                    "Ff7b2idrnqB6uq5K4OrPYJyxa2QgI6VmSBJmp34xOC6YvTNK4iu2OsWsMtW2GkaR\n" +
                    "0qD9Ge74ya4O354peaZGdaVvh01wJ7lT0eL0a6I8G5JzsfGRIZuavmzWb+fArGTW\n" +
                    "0rONuD8jnXRwfsgmWAKIQgQgAeiIF9Y09H/zSSf5eb/NMKctOXcQ6qTUTBqW111x\n" +
                    "Brhl5Ztmxs0SMNgMqxVP+9+tzsdomx4HucvF6GEwhtbmAB8hboWs/OjmmpvHnTUs\n" +
                    "LkMcu37eCXidh0A+zEVIotmuO/LQS2rUz/1FbvWj5BFdn2Bp2QU2gCmoV+rak/sx\n" +
                    "DFmc1jZTLsyD1foBAZ6uI7KIvaZ1NRx2cYYzzpUxH1fvk2bb4mnrZWcU0fALRJYP\n" +
                    "1OLkVMMmsb0SOkNHUkwUzWMzhGpnkX8E4qvSMnqQCuluqQ3e5+f+xp4gf58EhvV0\n" +
                    "2nqyQ+aSzxZsWDGlkUZG9GxRBAYPDkqQ7JGU/vWdjXu+FzsK3GbgjZTgKWSKvU3g\n" +
                    "OIpYWB/GJLdzcHYyuOGxGF8CAwEAAQ==";

            byte[] publicKeyBuffer = Base64.decode(publicKeyStr, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBuffer);

            return factory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void checkPlatformAndBundle(License license) throws LicenseException {
        // The platform match ignores case, so "Android" also passes.
        if (!license.getPlatform().equalsIgnoreCase("android")) {
            throw new LicenseException("The license that you specified is for another "
                    + "platform. Please download your license for the Android platform from your "
                    + "customer dashboard at https://www.vendor.example/login.");
        }
        // The app's package name is checked against the license's identifiers, including the
        // ".test" variant.
        if (!license.allowsAppIdentifier(Environment2.getPackageName())) {
            throw new LicenseException("The bundle identifiers that you specified in your "
                    + "license file do not match the app's bundle identifier. Please update and "
                    + "redownload your license from your customer dashboard at "
                    + "https://www.vendor.example/login.");
        }
    }


    private void verifySignature(final License license) throws SignatureException,
                                                               LicenseException {
        // First compare the SDK version to the license, if one is set
        try {
            // An SDK older than the license's minimum version is rejected before any signature
            // work is done.
            if (license.minimumSdkVersion != null) {

                Version sdkVersion = Version.parse(Environment2.getVersion());
                Version licenseVersion = Version.parse(license
                                                                                     .minimumSdkVersion);

                if (sdkVersion.compareTo(licenseVersion) < 0) {
                    throw new LicenseException("This license is designed for a newer version of "
                                                       + "the SDK");
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // A malformed version string skips the version check
        }

        // Now let's verify authenticity of the license (only the default product license has no signature)
        if (license.getSignature() != null) {
            PublicKey publicKey = loadPublicKey();
            String signature = license.getSignature();
            boolean result = false;
            byte[] signatureBytes = Base64.decode(signature, Base64.DEFAULT);
            // Payload bytes use the platform default charset and must match the bytes that were
            // signed.
            byte[] licenseBytes = license.getPayload().getBytes();

            try {
                // If the algorithm is missing or the key is invalid, result stays false and the
                // license is rejected below.
                Signature signatureInstance = Signature.getInstance("SHA256withRSA");
                signatureInstance.initVerify(publicKey);
                signatureInstance.update(licenseBytes);
                result = signatureInstance.verify(signatureBytes);

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            }

            if (!result) {
                throw new LicenseException("The signature of your license is not valid. Please"
                                                   + " try to redownload your license from your"
                                                   + " customer dashboard at "
                                                   + "https://www.vendor.example/login.");
            }
        }
    }

    /**
     * Holds the outcome: on success valid is true and message is null; on failure message carries
     * the exception text.
     */
    public class VerificationResult {
        Boolean valid;
        String message;

        VerificationResult(Boolean valid, String message, String apiToken) {
            this.valid = valid;
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public boolean isValid() {
            return valid;
        }
    }

    /**
     * The version and signature checks run before the platform and package checks; both checked
     * exceptions are turned into an invalid result.
     */
    public VerificationResult verify(final License licenseToVerify) {
        try {
            verifySignature(licenseToVerify);
            checkPlatformAndBundle(licenseToVerify);
            return new VerificationResult(true, null, licenseToVerify.getApiToken());
        } catch (LicenseException e) {
            return new VerificationResult(false, e.getMessage(), null);
        } catch (SignatureException e) {
            return new VerificationResult(false, "Signature of given license was invalid.", null);
        }
    }
}
