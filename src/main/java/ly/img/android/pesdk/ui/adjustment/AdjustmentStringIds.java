/*
 * Exposes the adjustment tool's string resource ids as plain int constants, each copied from the
 * generated R.string field of the same name, so callers can reach the labels through this class
 * instead of R.
 */
package ly.img.android.pesdk.ui.adjustment;

import ly.img.android.pesdk.ui.R;

/**
 * String ids of the adjustment tool's options; each entry mirrors R.string.
 */
public final class AdjustmentStringIds {
    /**
     * A constant here holds the same int as its R.string counterpart, so it can be passed anywhere
     * a string resource id is accepted, such as Context.getString.
     */
    public static final int pesdk_adjustments_button_blacksTool = R.string.pesdk_adjustments_button_blacksTool;
    public static final int pesdk_adjustments_button_brightnessTool = R.string.pesdk_adjustments_button_brightnessTool;
    public static final int pesdk_adjustments_button_clarityTool = R.string.pesdk_adjustments_button_clarityTool;
    public static final int pesdk_adjustments_button_contrastTool = R.string.pesdk_adjustments_button_contrastTool;
    public static final int pesdk_adjustments_button_exposureTool = R.string.pesdk_adjustments_button_exposureTool;
    public static final int pesdk_adjustments_button_gammaTool = R.string.pesdk_adjustments_button_gammaTool;
    public static final int pesdk_adjustments_button_highlightTool = R.string.pesdk_adjustments_button_highlightTool;
    /**
     * Unlike its neighbours, this id labels the reset action rather than one of the adjustment
     * tools.
     */
    public static final int pesdk_adjustments_button_reset = R.string.pesdk_adjustments_button_reset;
    public static final int pesdk_adjustments_button_saturationTool = R.string.pesdk_adjustments_button_saturationTool;
    public static final int pesdk_adjustments_button_shadowTool = R.string.pesdk_adjustments_button_shadowTool;
    public static final int pesdk_adjustments_button_sharpnessTool = R.string.pesdk_adjustments_button_sharpnessTool;
    public static final int pesdk_adjustments_button_temperatureTool = R.string.pesdk_adjustments_button_temperatureTool;
    public static final int pesdk_adjustments_button_whitesTool = R.string.pesdk_adjustments_button_whitesTool;
}
