package ly.img.android;

import android.content.Context;

import java.util.HashSet;

import ly.img.android.pesdk.ui.activity.ImgLyContext;

public enum EditorProduct {
    /**
     * UNKNOWN allows every module and counts as licensed. isNotWhiteLabel is overridden because
     * the base rule would return false here, as WHITE_LABEL is allowed too.
     */
    UNKNOWN {
        @Override
        public final boolean isModuleAllowed(Feature feature) {
            return true;
        }

        @Override
        public boolean isNotWhiteLabel() {
            return true;
        }

        @Override
        public final boolean isLicensed() {
            return true;
        }

        /**
         * No product and so no license: no ghost layer.
         */
        @Override
        public boolean hasGhostLayer() {
            return false;
        }

        @Override
        public void activate() {
            // do nothing
        }
    },
    PESDK {
        @Override
        public final boolean isModuleAllowed(Feature feature) {
            // A null feature is always allowed. Any other feature needs a license grant and must
            // be absent from restrictedModules.
            return feature == null ||
                    (AppContext2.isPesdkModuleAllowed(feature)
                            && !restrictedModules.contains(feature));
        }

        @Override
        public final boolean isLicensed() {
            return AppContext2.isPesdkLicensed();
        }

        @Override
        public void activate() {
            AppContext2.activatePesdk();
        }
    },
    VESDK {
        @Override
        public final boolean isModuleAllowed(Feature feature) {
            return feature == null ||
                    (VesdkHelper.isVesdkModuleAllowed(feature)
                            && !restrictedModules.contains(feature));
        }

        @Override
        public final boolean isLicensed() {
            return VesdkHelper.isLicensed();
        }

        @Override
        public void activate() {
            VesdkHelper.activate();
        }
    };

    /**
     * Shared by PESDK and VESDK: a feature listed here is refused even when the license grants it.
     * Static and mutable.
     */
    public static HashSet<Feature> restrictedModules = new HashSet<>();

    public abstract boolean isModuleAllowed(Feature feature);

    /**
     * True unless the product allows WHITE_LABEL.
     */
    public boolean isNotWhiteLabel() {
        return !isModuleAllowed(Feature.WHITE_LABEL);
    }

    public abstract boolean isLicensed();

    /**
     * A product that runs on the unsigned default license, or on an expired one, shows a ghost
     * layer over the image, drawn by the licence environment. isLicensed follows
     * License.isUnsigned, so it is true exactly then; a license that verified turns it off.
     */
    public boolean hasGhostLayer() {
        return isLicensed();
    }

    public abstract void activate();

    /**
     * Any context that is not an ImgLyContext, null included, maps to UNKNOWN.
     */
    public static EditorProduct fromContext(Context context) {
        if (context instanceof ImgLyContext) {
            return ((ImgLyContext) context).getAssetConfig().getProduct();
        } else {
            return UNKNOWN;
        }
    }
}
