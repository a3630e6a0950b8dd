/*
 * Holds the version name and a kept private init that passes the app context to RotationManager.
 */
package ly.img.android;

import androidx.annotation.Keep;

import ly.img.android.pesdk.utils.RotationManager;

@Keep
class PESDKInit {
    @Keep
    public final static String VERSION_NAME = "9.1.0";

    @Keep
    private static void init() {
        RotationManager.init(AppContext2.getContext());
    }
}
