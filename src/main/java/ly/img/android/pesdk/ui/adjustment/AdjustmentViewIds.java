/*
 * Collects the adjustment panel's view ids as int constants copied from R.id, for lookups with
 * findViewById.
 */
package ly.img.android.pesdk.ui.adjustment;

import ly.img.android.pesdk.ui.R;

/**
 * View ids of the adjustment tool panel; each entry mirrors R.id.
 */
public final class AdjustmentViewIds {
    public static final int optionList = R.id.optionList;
    public static final int quickOptionList = R.id.quickOptionList;
    public static final int seekBar = R.id.seekBar;
}
