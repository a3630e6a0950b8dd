/*
 * Exercises licence parsing and verification under Robolectric. Licences are built from json whose
 * signature cannot verify, and the tests check which refusal message each case gives, that an
 * expired licence turns unsigned and logs, that a refused licence stays refused across activate
 * calls, and which features the default product licences grant. A private check is reached by
 * reflection, and every License made here is kept reachable through KEEP.
 */
package ly.img.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Base64;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The licence rules: forged, foreign and expired licences, and the unsigned default licence that
 * applies while none is set.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseTest {
    // License.finalize() ends the process, so no License made here may ever become garbage.
    private static final List<License> KEEP = new ArrayList<>();
    /**
     * In seconds, like the expires_at field of the json; NOW + 30 * DAY expires thirty days on.
     */
    private static final long NOW = System.currentTimeMillis() / 1000;
    private static final long DAY = 24 * 60 * 60;

    /**
     * Returns its argument after adding it to KEEP, so it can wrap a constructor call.
     */
    private static License keep(License license) {
        KEEP.add(license);
        return license;
    }

    /**
     * A licence json with the given features (quoted labels), signed with a forged signature.
     */
    private static String licenseJson(String platform, String appId, long expiresAt, String minimumSdk, String features) {
        // The signature is fixed filler bytes, Base64 without line breaks, so it can never pass a
        // signature check.
        byte[] forged = new byte[512];
        Arrays.fill(forged, (byte) 1);
        // features goes into the array as given, so the caller supplies the quotes and commas, as
        // license and refusedLicenseStaysRefused do.
        return "{\"api_token\":\"token\",\"app_identifiers\":[\"" + appId + "\"],"
                + "\"domains\":[\"https://api.vendor.example\"],\"enterprise_license\":false,"
                + "\"expires_at\":" + expiresAt + ",\"features\":[" + features + "],"
                + "\"minimum_sdk_version\":\"" + minimumSdk + "\",\"owner\":\"owner\","
                + "\"platform\":\"" + platform + "\",\"products\":[\"pesdk\"],\"version\":\"2.4\","
                + "\"signature\":\"" + Base64.encodeToString(forged, Base64.NO_WRAP) + "\"}";
    }

    /**
     * A forged licence with features text and whitelabel.
     */
    private static License license(String platform, String appId, long expiresAt, String minimumSdk) throws LicenseException {
        return keep(new License(licenseJson(platform, appId, expiresAt, minimumSdk, "\"text\",\"whitelabel\"")));
    }

    private static String packageName() {
        return RuntimeEnvironment.getApplication().getPackageName();
    }

    /** The message of the platform and app identifier check, null when it lets the licence pass. */
    private static String bundleRefusal(License license) throws Exception {
        // checkPlatformAndBundle is private, so it is looked up by name and opened; an exception
        // it throws arrives wrapped in InvocationTargetException, whose cause carries the returned
        // message.
        Method check = LicenseVerifier.class.getDeclaredMethod("checkPlatformAndBundle", License.class);
        check.setAccessible(true);
        try {
            check.invoke(new LicenseVerifier(), license);
            return null;
        } catch (InvocationTargetException e) {
            return e.getCause().getMessage();
        }
    }

    @Test
    public void forgedOrTooNewLicenseIsRefused() throws Exception {
        LicenseVerifier.VerificationResult forged =
                new LicenseVerifier().verify(license("android", packageName(), NOW + 30 * DAY, "1.0"));
        assertFalse(forged.isValid());
        assertTrue(forged.getMessage().contains("signature"));

        // The same forged signature with a minimum SDK of 99.0 is refused for the version, so that
        // check's message is the one reported here.
        LicenseVerifier.VerificationResult tooNew =
                new LicenseVerifier().verify(license("android", packageName(), NOW + 30 * DAY, "99.0"));
        assertFalse(tooNew.isValid());
        assertTrue(tooNew.getMessage().contains("newer version"));
    }

    @Test
    public void licenseForAnotherPlatformOrAppIsRefused() throws Exception {
        // A licence for this platform and package passes; changing only the platform, or only the
        // app identifier, each brings its own message.
        assertNull(bundleRefusal(license("android", packageName(), NOW + 30 * DAY, "1.0")));
        assertTrue(bundleRefusal(license("ios", packageName(), NOW + 30 * DAY, "1.0")).contains("another platform"));
        assertTrue(bundleRefusal(license("android", "com.other.app", NOW + 30 * DAY, "1.0")).contains("bundle identifiers"));
    }

    @Test
    public void expiredLicenseIsReported() throws Exception {
        License current = license("android", packageName(), NOW + 30 * DAY, "1.0");
        // A current licence counts as signed, has white label from its features list but not trim,
        // and logs nothing.
        assertFalse(current.isUnsigned());
        assertTrue(current.hasFeature(Feature.WHITE_LABEL));
        assertFalse(current.hasFeature(Feature.TRIM));
        assertTrue(ShadowLog.getLogsForTag("VENDOR").isEmpty());

        // Expired a day ago, the licence turns unsigned yet still has TEXT, and ten lines are
        // logged under the tag.
        License expired = license("android", packageName(), NOW - DAY, "1.0");
        assertTrue(expired.isUnsigned());
        assertTrue(expired.hasFeature(Feature.TEXT));
        assertEquals(10, ShadowLog.getLogsForTag("VENDOR").size());
    }

    @Test
    public void refusedLicenseStaysRefused() {
        StringBuilder all = new StringBuilder();
        for (Feature feature : Feature.values()) {
            // Quotes every feature label and joins them with commas, giving a json list of all
            // features.
            all.append(all.length() == 0 ? "\"" : ",\"").append(feature.label).append('"');
        }
        AppContext2.registerKey(licenseJson("android", packageName(), NOW + 30 * DAY, "1.0", all.toString()));
        try {
            // Two rounds show that a second activate is refused for the signature just as the
            // first, with white label off and the ghost layer on after each.
            for (int attempt = 0; attempt < 2; attempt++) {
                try {
                    EditorProduct.PESDK.activate();
                    fail("activate() accepted a forged licence");
                } catch (OutdatedLicenseException e) {
                    assertTrue(e.getMessage().contains("signature"));
                }
                assertFalse(EditorProduct.PESDK.isModuleAllowed(Feature.WHITE_LABEL));
                assertTrue(EditorProduct.PESDK.hasGhostLayer());
            }
        } finally {
            // The key is cleared even when an assert fails, so later tests see no licence set.
            AppContext2.registerKey(null);
        }
        // The refused licences, once dropped, would end the process (License.finalize).
        System.gc();
        System.runFinalization();
    }

    @Test
    public void defaultLicenseGrantsItsProductsFeatures() {
        // A License built from a product alone verifies as valid; the PESDK default has TEXT
        // without TRIM, the VESDK default has TRIM, and neither has WHITE_LABEL.
        License pesdk = keep(new License(Product.PESDK));
        assertTrue(new LicenseVerifier().verify(pesdk).isValid());
        assertTrue(pesdk.hasFeature(Feature.TEXT));
        assertFalse(pesdk.hasFeature(Feature.TRIM));
        assertFalse(pesdk.hasFeature(Feature.WHITE_LABEL));
        License vesdk = keep(new License(Product.VESDK));
        assertTrue(vesdk.hasFeature(Feature.TRIM));
        assertFalse(vesdk.hasFeature(Feature.WHITE_LABEL));

        // With no licence set, the facades answer from these defaults.
        assertTrue(AppContext2.isPesdkModuleAllowed(Feature.TEXT));
        assertFalse(AppContext2.isPesdkModuleAllowed(Feature.WHITE_LABEL));
        assertTrue(VesdkHelper.isVesdkModuleAllowed(Feature.TRIM));
    }
}
