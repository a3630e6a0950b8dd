package ly.img.android.pesdk.ui.adjustment;

import ly.img.android.pesdk.ui.R;

/**
 * String ids of the adjustment tool's registration; each entry mirrors R.string.
 */
public final class StringResources {
    public static final int pesdk_adjustments_title_name = R.string.pesdk_adjustments_title_name;
}
