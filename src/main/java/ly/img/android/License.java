/*
 * Parses a license string (raw JSON or Base64-encoded JSON) into immutable fields that
 * LicenseVerifier later checks. The constructor normalizes the text, slices out the signed
 * payload, reads the required keys and derives the expiry state. It also merges in extra features
 * for licenses older than 2.4 and falls back to PESDK when products are missing. A second
 * constructor builds an unsigned default license for one Product. At runtime, hasFeature,
 * hasProduct and allowsAppIdentifier answer queries from the parsed arrays.
 */
package ly.img.android;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ly.img.android.asset.model.Version;

public final class License {
    /**
     * Default feature set given by License(Product) for PESDK; the VESDK set below adds TRIM,
     * AUDIO, VIDEO_LIBRARY and COMPOSITION.
     */
    private final static Feature[] pesdkFeatures = new Feature[]{
            Feature.TEXT,
            Feature.BRUSH,
            Feature.FOCUS,
            Feature.FRAME,
            Feature.MAGIC,
            Feature.CAMERA,
            Feature.FILTER,
            Feature.STICKER,
            Feature.OVERLAY,
            Feature.TRANSFORM,
            Feature.ADJUSTMENTS,
            Feature.TEXT_DESIGN,
            Feature.ALLOW_CUSTOM_ASSET
    };
    private final static Feature[] vesdkFeatures = new Feature[]{
            Feature.TRIM,
            Feature.TEXT,
            Feature.BRUSH,
            Feature.FOCUS,
            Feature.FRAME,
            Feature.MAGIC,
            Feature.CAMERA,
            Feature.FILTER,
            Feature.STICKER,
            Feature.OVERLAY,
            Feature.TRANSFORM,
            Feature.ADJUSTMENTS,
            Feature.TEXT_DESIGN,
            Feature.AUDIO,
            Feature.VIDEO_LIBRARY,
            Feature.COMPOSITION,
            Feature.ALLOW_CUSTOM_ASSET
    };
    /**
     * License text with the signature entry sliced out; these bytes are what the verifier checks
     * the signature against, and the field is null for a product-default license.
     */
    private final String signedPayload;
    private final String signature;
    private final String[] domains;
    private final String version;
    private final String platform;
    private final String apiToken;
    private final boolean enterpriseLicense;
    private final boolean expired;
    /**
     * True both for an expired license and for a license built from a Product.
     */
    private final boolean unsigned;
    /**
     * Package-visible so the verifier can read it directly; null means no minimum SDK version is
     * enforced.
     */
    final String minimumSdkVersion;
    private final String[] appIdentifiers;
    private final Feature[] features;
    /**
     * Not final because the fallback in the catch block may assign it after the try has already
     * assigned it.
     */
    private Product[] products;

    /**
     * @param pesdkLicResourceId the id of the string resource holding the license
     * @throws LicenseException if the json does not contain a valid license
     */
    License(final int pesdkLicResourceId) throws LicenseException {
        // The resource text goes through the same parsing path as any other license string.
        this(readResource(pesdkLicResourceId), true);
    }

    /**
     * @param licString the license json, or the same json Base64 encoded
     * @throws LicenseException if the license cannot be parsed
     */
    License(String licString) throws LicenseException {
        this(licString, false);
    }

    /**
     * @param licString the license json, or the same json Base64 encoded
     * @throws LicenseException if the license cannot be parsed
     */
    private License(String licString, boolean isTrial) throws LicenseException {

        // Decode json
        licString = licString.trim();
        // Text that does not start with a brace is treated as Base64 (flag 0 is DEFAULT).
        // Multi-line JSON has every line break and space removed, including any inside string
        // values, so the payload sliced below is always the compact form.
        if (!licString.startsWith("{")) {
            licString = new String(Base64.decode(licString, 0)).trim();
        } else if (licString.indexOf("\n") >= 0) {
            licString = licString.replace("\n", "").replace("\r", "").replace(" ", "");
        }

        try {
            // The payload is cut from the same normalized text that is parsed, so the signature is
            // checked against exactly these characters.
            signedPayload = stripSignature(licString);

            JSONObject licJson = new JSONObject(licString);
            // Line breaks are removed so a wrapped Base64 signature decodes as one block.
            signature = normalizeSignature(licJson.getString("signature"));
            JSONArray domainArray = licJson.getJSONArray("domains");
            domains = new String[domainArray.length()];
            for (int i = 0; i < domains.length; i++) {
                domains[i] = domainArray.getString(i);
            }
            // A missing owner key throws JSONException, which turns into a LicenseException.
            licJson.getString("owner"); // parse, even though we're not saving
            // An absent version defaults to 2.0, which is below 2.4 and so also triggers the extra
            // features added further down.
            version = (licJson.has("version")) ? licJson.getString("version") : "2.0";
            platform = licJson.getString("platform");
            apiToken = licJson.getString("api_token");
            enterpriseLicense = licJson.getBoolean("enterprise_license");
            minimumSdkVersion = (licJson.has("minimum_sdk_version")) ? licJson
                    .getString("minimum_sdk_version") : null;
            JSONArray appIdentifierArray = licJson.getJSONArray("app_identifiers");
            appIdentifiers = new String[appIdentifierArray.length()];
            for (int i = 0; i < appIdentifierArray.length(); ++i) {
                appIdentifiers[i] = appIdentifierArray.getString(i);
            }
            Feature[] additionalFeatures;

            // Values are in epoch seconds; a missing or null expires_at means the license never
            // expires.
            long expiresAt = licJson.has("expires_at") && !licJson.isNull("expires_at") ? licJson.getLong("expires_at") : Long.MAX_VALUE;
            long currentTime = new Date().getTime() / 1000;
            if (expiresAt < currentTime) {
                expired = true;
                unsigned = true;
            } else if (expiresAt - (2 * 24 * 60 * 60) < currentTime) {
                expired = false;
                unsigned = false;

                // Posted to the main looper so the toast is shown on the UI thread, whichever
                // thread constructs the license.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppContext.getContext(), "Your PESDK license expire soon at: " + new Date(expiresAt * 1000).toString(), Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                expired = false;
                unsigned = false;
            }
            try {
                // For example, version "2.0" compares below 2.4.0, so a non-enterprise license
                // gains ALLOW_CUSTOM_ASSET and WHITE_LABEL. An unparseable version adds nothing.
                if (Version.parse(version).compareTo(new Version(2, 4, 0)) < 0) {
                    // Licenses older than 2.4 do not list these features, so they are added here.
                    if (enterpriseLicense) {
                        additionalFeatures = new Feature[]{Feature.NO_EXPORT_TRACKING, Feature.ALLOW_CUSTOM_ASSET, Feature.WHITE_LABEL};
                    } else {
                        additionalFeatures = new Feature[]{Feature.ALLOW_CUSTOM_ASSET, Feature.WHITE_LABEL};
                    }
                } else {
                    additionalFeatures = new Feature[0];
                }
            } catch (ParseException e) {
                additionalFeatures = new Feature[0];
            }
            if (licJson.has("features")) {
                JSONArray featuresArray = licJson.getJSONArray("features");
                final int jsonFeaturesLength = featuresArray.length();
                // Parsed features come first, then the additional ones. With 3 JSON entries and 2
                // additional, indices 0–2 come from JSON and 3–4 from additionalFeatures[0..1].
                features = new Feature[jsonFeaturesLength + additionalFeatures.length];
                for (int i = 0; i < features.length; i++) {
                    if (i < jsonFeaturesLength) {
                        features[i] = Feature.fromLabel(featuresArray.getString(i));
                    } else {
                        features[i] = additionalFeatures[i - jsonFeaturesLength];
                    }
                }
            } else {
                // Without a features key the additional features are dropped too, and the empty
                // array makes hasFeature throw.
                features = new Feature[0];
            }

            try {
                if (licJson.has("products")) {
                    JSONArray productsArray = licJson.getJSONArray("products");
                    products = new Product[productsArray.length()];
                    for (int i = 0; i < productsArray.length(); ++i) {
                        // Unknown identifiers become null entries, because fromIdentifier returns
                        // null for them.
                        products[i] = Product.fromIdentifier(productsArray.getString(i));
                    }
                } else {
                    products = new Product[]{Product.PESDK};
                }
            } catch (Exception ex) {
                products = new Product[]{Product.PESDK};
            }
        } catch (JSONException e) {
            throw new LicenseException("The license file could not be parsed.", e);
        }
    }

    /**
     * Creates an unsigned license with the default features of the given product.
     */
    License(Product product) {
        // No signature, so the verifier skips the authenticity check; the null appIdentifiers make
        // allowsAppIdentifier accept any package.
        domains = new String[]{"https://api.vendor.example"};
        signature = null;
        appIdentifiers = null;
        platform = "android";
        apiToken = Environment2.getPackageName();
        signedPayload = null;
        enterpriseLicense = false;
        expired = false;
        unsigned = true;
        version = "2.4";
        minimumSdkVersion = null;
        features = (product == Product.PESDK) ?
                pesdkFeatures :
                vesdkFeatures;
        products = new Product[]{product};
    }

    static String readResource(int resId) {
        return AppContext.getContext().getString(resId);
    }

    /**
     * Reads the asset into a single buffer sized by available() and decodes it as UTF-8.
     */
    static String readAsset(String assetUri) throws IOException {
        AssetManager assets = Environment2.getContext().getAssets();
        InputStream is = assets.open(assetUri);

        byte[] buffer = new byte[is.available()];
        is.read(buffer);
        is.close();

        return new String(buffer, "UTF-8");
    }

    /**
     * Slices away the signature entry, keeping the closing brace. The rest is the payload
     * that is checked against the signature.
     */
    private String stripSignature(String licenseString) {
        // For {"a":1,"signature":"x"} the needle starts at 7, start is 6 (the comma) and end is
        // the final brace, so deleting [6,end) leaves {"a":1}. This only gives the remaining
        // object when the signature is the last entry and is preceded by one separator character.
        final String needle = "\"signature\"";
        int needleIndex = licenseString.indexOf(needle);
        if (needleIndex >= 0) {
            int start = needleIndex - 1;
            int end = licenseString.length() - 1;  // Exclude that last }
            StringBuilder sb = new StringBuilder(licenseString);
            sb.delete(start, end);
            return sb.toString();
        } else {
            // With no signature key the payload is empty.
            return "";
        }
    }

    private String normalizeSignature(String signature) {
        return signature.replace("\n", "").replace("\r", "");
    }

    final String getApiToken() {
        return apiToken;
    }

    /**
     * A null list allows every identifier. Otherwise matching ignores case and also accepts a
     * ".test" suffix, so "com.app" allows "COM.APP.test".
     */
    final boolean allowsAppIdentifier(String otherAppIdentifier) {
        if (appIdentifiers == null) return true;

        for (int i = 0; i < appIdentifiers.length; ++i) {
            if (appIdentifiers[i].equalsIgnoreCase(otherAppIdentifier)
                    || (appIdentifiers[i] + ".test").equalsIgnoreCase(otherAppIdentifier)) {
                return true;
            }
        }
        return false;
    }

    final boolean hasFeature(Feature feature) {
        // An expired license logs the error ten times but still answers from its feature list.
        if (expired) {
            for (int i = 0; i < 10; i++) {
                Log.e("VENDOR", "Your trial license has expired. Please contact our sales staff at sales@vendor.example.");
            }
        }

        // This throws for every license parsed without a features key.
        if (features.length == 0) {
            // Licenses without a "features" entry are outdated
            throw new OutdatedLicenseException("Please update your Licence version");
        }

        for (int i = 0; i < features.length; ++i) {
            if (features[i] == feature) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses identity comparison; null entries from unknown identifiers never match a real Product.
     */
    final boolean hasProduct(Product product) {
        for (Product p : products) {
            if (product == p) {
                return true;
            }
        }
        return false;
    }

    final String[] getDomains() {
        return domains;
    }

    final String getPayload() {
        return signedPayload;
    }

    final String getPlatform() {
        return platform;
    }

    final String getSignature() {
        return signature;
    }

    final boolean isUnsigned() {
        return unsigned;
    }

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
        System.exit(0);
    }
}
