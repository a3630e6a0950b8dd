package ly.img.android;

public class VesdkHelper {
    /**
     * Sets the VESDK license key.
     *
     * @param licenseKey The VESDK License as String
     */
    public static void setLicenseKey(String licenseKey) {
        Environment2.setLicenseKey(licenseKey);
    }

    /**
     * VESDK mirrors of the AppContext2 PESDK helpers, all delegating to Environment2 with
     * Product.VESDK.
     */
    public static boolean isLicensed() {
        return Environment2.isLicensed(Product.VESDK);
    }

    public static boolean isVesdkModuleAllowed(Feature feature) {
        return Environment2.isModuleAllowed(Product.VESDK, feature);
    }


    public static void activate() {
        Environment2.activate(Product.VESDK);
    }
}
