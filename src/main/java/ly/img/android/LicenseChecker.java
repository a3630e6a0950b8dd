package ly.img.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Helper class to check for a valid license. Use an instance of this class to verify that the
 * license is valid.
 */
public final class LicenseChecker {

    /**
     * Created on the first getInstance call, with no locking.
     */
    private static LicenseChecker instance;
    /**
     * Built when the class loads, so Environment2 must be ready before LicenseChecker is first
     * used.
     */
    private static final String authorizationPrefsName =
            Environment2.getPackageName() + "_authorization_preferences";
    private static final LicenseVerifier licenseReader = new LicenseVerifier();

    /**
     * Sources in loadLicense priority: path, then resId unless -1, then a non-empty asset path.
     */
    static int pesdkLicenseResId = -1;
    static int vesdkLicenseResId = -1;
    static String pesdkLicensePath = null;
    static String vesdkLicensePath = null;
    static String pesdkAssetPath = "";
    static String vesdkAssetPath = "";

    /**
     * The defaults double as "not loaded" markers. verifyLicenses compares by reference, so a
     * license that verified is not reloaded.
     */
    private static final License pesdkLicense = new License(Product.PESDK);
    private static final License vesdkLicense = new License(Product.VESDK);
    private static License activePesdkLicense = pesdkLicense;
    private static License activeVesdkLicense = vesdkLicense;
    /**
     * License.finalize ends the process, so a license that verify refused is kept reachable here.
     * It never becomes active.
     */
    private static final List<License> refusedLicenses = new ArrayList<>();

    static LicenseChecker getInstance() {
        if (instance == null) {
            instance = new LicenseChecker();
        }
        return instance;
    }

    /**
     * With no source set, returns defaultLicense itself. Toast.makeText needs a thread with a
     * Looper.
     */
    private static License loadLicense(String path, int resId, String assetPath, License defaultLicense) {
        License license = defaultLicense;
        try {
            if (path != null) {
                license = new License(path);
            } else if (resId != -1) {
                license = new License(resId);
            } else if (assetPath != null && assetPath.length() > 0) {
                license = new License(License.readAsset(assetPath));
            }

            return license;
        } catch (IOException e) {
            Toast.makeText(AppContext2.getContext(), "Could not find \"LICENSE\" file in assets folder. Please provide one.", Toast.LENGTH_LONG).show();
            throw new OutdatedLicenseException("Could not find \"LICENSE\" file in assets folder. Please provide one.");
        } catch (LicenseException e) {
            throw new OutdatedLicenseException(e.getMessage(), e);
        }
    }

    /**
     * Stores the ordinal. Write failures are ignored.
     */
    private void saveAuthorizationState(AuthorizationState authorizationState) {
        try {
            Environment2
                    .getPreferences(authorizationPrefsName, Context.MODE_PRIVATE)
                    .edit()
                    .putInt("authorization_state", authorizationState.ordinal())
                    .apply();
        } catch (Exception ignored) {
        }
    }

    private static URL buildTrackingUrl(String domain, String apiToken, String countParam)
            throws MalformedURLException {
        final String TEMPLATE_URL = "$DOMAIN$/track?apiKey=$API_TOKEN$&version=$VERSION$";
        return new URL(TEMPLATE_URL.replace("$DOMAIN$", domain)
                .replace("$API_TOKEN$", apiToken)
                .replace("$VERSION$", Environment2.getVersion())
                .concat(countParam));
    }

    private void resetEditCount() {
        try {
            Environment2.getPreferences(authorizationPrefsName, Context.MODE_PRIVATE)
                    .edit()
                    .putInt("edit_count", 0)
                    .apply();

        } catch (Exception ignored) {
        }
    }

    /**
     * Any product other than PESDK gets the VESDK license.
     */
    private final License getLicense(Product product) {
        return product == Product.PESDK ? activePesdkLicense : activeVesdkLicense;
    }

    /**
     * Loads and verifies the PESDK and VESDK licenses and throws if the license states disagree.
     * Use {@link #isProductActive(Product)} to check which product is active after calling this
     * method.
     *
     * @param context the context we use to handle invalid licenses
     */
    final void verifyLicenses(final Context context) {

        // verify the PESDK license
        if (activePesdkLicense == pesdkLicense) {
            // The product check runs before assignment, so a license for the other product is
            // never stored.
            License license = loadLicense(pesdkLicensePath, pesdkLicenseResId, pesdkAssetPath, pesdkLicense);
            if (!license.hasProduct(Product.PESDK)) {
                throw new OutdatedLicenseException("The license you choose for PESDK is an VESDK license");
            }
            // Stored only once it verified, so a refused license is loaded and refused again on
            // the next call.
            LicenseVerifier.VerificationResult verificationResult = licenseReader.verify(license);
            Log.v("IMGLY", "Read PhotoEditor SDK license file");

            if (!verificationResult.isValid()) {
                refusedLicenses.add(license);
                throw new OutdatedLicenseException(verificationResult.getMessage());
            }
            activePesdkLicense = license;
        }

        // verify the VESDK license
        if (activeVesdkLicense == vesdkLicense) {
            License license = loadLicense(vesdkLicensePath, vesdkLicenseResId, vesdkAssetPath, vesdkLicense);
            if (!license.hasProduct(Product.VESDK)) {
                throw new OutdatedLicenseException("The license you choose for VESDK is an PESDK license");
            }
            LicenseVerifier.VerificationResult verificationResult = licenseReader.verify(license);
            Log.v("IMGLY", "Read VideoEditor SDK license file");

            if (!verificationResult.isValid()) {
                refusedLicenses.add(license);
                throw new OutdatedLicenseException(verificationResult.getMessage());
            }
            activeVesdkLicense = license;
        }

        // Each check compares the license status through two routes. Any mismatch throws, even
        // when both blocks above were skipped.
        if (VesdkHelper.isLicensed() != getInstance().isProductActive(Product.VESDK)){
            throw new LicenseViolationException(context);
        }
        if (AppContext2.isPesdkLicensed() != getInstance().isProductActive(Product.PESDK)){
            throw new LicenseViolationException(context);
        }
        if (AppContext2.isPesdkLicensed() != Environment2.isLicensed(Product.PESDK)){
            throw new LicenseViolationException(context);
        }
        if (VesdkHelper.isLicensed() != Environment2.isLicensed(Product.VESDK)){
            throw new LicenseViolationException(context);
        }
        if (AppContext2.isPesdkLicensed() != getLicense(Product.PESDK).isUnsigned()){
            throw new LicenseViolationException(context);
        }
        if (VesdkHelper.isLicensed() != getLicense(Product.VESDK).isUnsigned()){
            throw new LicenseViolationException(context);
        }


    }

    /**
     * Returns whether the license of the given product is active.
     *
     * @param product the product to check
     * @return true if the passed product is active on this device
     */
    final boolean isProductActive(Product product) {
        // Active means the current license reports isUnsigned().
        return getLicense(product).isUnsigned();
    }

    /**
     * Checks if a given feature is enabled by the license. Returns true if the given feature is
     * enabled by the license.
     *
     * @param product the product
     * @param feature the feature
     * @return true if the feature is allowed by the license
     */
    final boolean isModuleAllowed(Product product, Feature feature) {
        // Until a license verifies, this answers from the default License(product).
        return getLicense(product).hasFeature(feature);
    }

    /**
     * Counts the edit and starts a new tracking thread.
     */
    final void trackEdit(Product product) {
        License license = getLicense(product);
        // license is never null, because both fields start non-null and loadLicense never returns
        // null.
        if (license == null || license.hasFeature(Feature.NO_EXPORT_TRACKING)) {
            return;
        }

        try {
            SharedPreferences preferences =
                    Environment2.getPreferences(authorizationPrefsName, Context.MODE_PRIVATE);
            // A negative stored count restarts at 1. Otherwise the count rises by one, e.g. 4
            // becomes 5 and is sent as count=5.
            int count = preferences.getInt("edit_count", 0);
            if (count >= 0) {
                count++;
            } else {
                Log.i("IMGLY", "Please, do not hack the license check vendor.example");
                count = 1;
            }

            // Saved before reporting. Only a server reply resets the count to 0, so unreported
            // edits accumulate.
            preferences.edit()
                    .putInt("edit_count", count)
                    .apply();

            // Every tracked edit starts its own thread.
            new LicenseCheckThread(license.getDomains(), license.getApiToken(), count)
                    .start();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        System.exit(0);
    }

    /**
     * The AuthorizationState gives information about the current authorization.
     */
    public enum AuthorizationState {
        /**
         * Persisted by ordinal, so new states go only at the end.
         */
        UNKNOWN,
        AUTHORIZED,
        UNAUTHORIZED
    }

    /**
     * Reports the edit count to the license domains, one after another, until one answers.
     */
    private static class LicenseCheckThread extends Thread {
        private String[] urls;
        private String apiToken;
        private int count;

        LicenseCheckThread(String[] urls, String apiToken, int count) {
            super();
            this.urls = urls;
            this.apiToken = apiToken;
            this.count = count;
        }

        public final void run() {
            // Domains are tried in order. The first reply with an "authorized" boolean saves the
            // state and stops the loop. If every domain fails, nothing is saved and the count
            // stays.
            for (String urlDomain : urls) {
                try {
                    boolean result = new JSONObject(
                            UrlReader.readUrl(buildTrackingUrl(urlDomain, apiToken, "&count=" + count))
                    ).getBoolean("authorized");

                    LicenseChecker.getInstance().saveAuthorizationState(
                            result
                                    ? AuthorizationState.AUTHORIZED
                                    : AuthorizationState.UNAUTHORIZED);
                    LicenseChecker.getInstance().resetEditCount();

                    return;
                } catch (Exception ignored) {
                }
            }
        }

        private static class UrlReader extends BufferedReader {
            private static String content = "";

            private UrlReader(URL url) throws IOException {
                super(new HttpStreamReader(url));
            }

            private static String readUrl(URL url) throws IOException {
                BufferedReader reader = new UrlReader(url);
                String line;
                while ((line = reader.readLine()) != null) {
                    content += line;
                }

                return content;
            }

            private static class HttpStreamReader extends InputStreamReader {
                private HttpStreamReader(URL url) throws IOException {
                    // The connection opens during construction. An HTTP error status makes
                    // getInputStream throw IOException.
                    super(openConnection(url).getInputStream());
                }

                private static HttpURLConnection openConnection(URL url) throws IOException {
                    return (HttpURLConnection) url.openConnection();
                }
            }
        }
    }
}
