/*
 * Re-exports the option list item and adjustment panel layout ids from the UI module's R.layout.
 */
package ly.img.android.pesdk.ui.adjustment;

import ly.img.android.pesdk.ui.R;

/**
 * Layout ids of the adjustment tool; each entry mirrors R.layout.
 */
public final class AdjustmentLayoutIds {
    public static final int imgly_list_item_option = R.layout.imgly_list_item_option;
    public static final int imgly_panel_tool_adjust = R.layout.imgly_panel_tool_adjust;
}
