/*
 * Shows one color swatch in a list, with the item's name as both label and content description.
 * The swatch is made by tinting the color view through a color-matrix filter drawn on a hardware
 * layer. A single matrix array and Paint belong to the holder and are reused on every bind, with
 * only the diagonal scale entries changing. Selection shows or removes an option icon and sets the
 * content holder's selected flag.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import ly.img.android.pesdk.ui.ColorPickerIds;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.panels.items.ColorItem;

@Keep
public class SmallColorViewHolder extends ItemAdapter.ListItemViewHolder<ColorItem, Void> implements View.OnClickListener {
    private final TextView textView;

    private final Paint paint = new Paint();

    /**
     * This is a 4x5 color matrix that starts as the identity. Indices 0, 6, 12 and 18 hold the
     * red, green, blue and alpha scale factors.
     */
    private final float[] colorMatrixValues = new float[]{
            1f, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0};

    private final View colorView;

    public final View contentHolder;
    private final View itemOptionIcon;

    @Keep
    public SmallColorViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(ColorPickerIds.label);
        colorView = itemView.findViewById(ColorPickerIds.colorView);
        contentHolder = itemView.findViewById(ColorPickerIds.contentHolder);

        itemOptionIcon = itemView.findViewById(ColorPickerIds.itemOptionIcon);

        contentHolder.setOnClickListener(this);
    }

    @Override
    protected void bindData(ColorItem item) {
        itemView.setContentDescription(item.getName());

        TextView textView = this.textView;
        if (textView != null) {
            textView.setText(item.getName());
        }

        View colorView = this.colorView;
        if (colorView != null) {
            // For 0x80FF0000 the factors are red 1, green 0, blue 0 and alpha 128/255 ≈ 0.502, so
            // white drawn in the view comes out as half-transparent red.
            int color = item.getData().getColor();
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            int a = Color.alpha(color);

            // Scale each channel of the view by the item color
            colorMatrixValues[0] = r / 255f;
            colorMatrixValues[6] = g / 255f;
            colorMatrixValues[12] = b / 255f;
            colorMatrixValues[18] = a / 255f;

            // A new filter is built on each bind and set on the paint before the layer type is
            // applied, so the layer draws with this item's color.
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrixValues));
            colorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    @Override
    public void onClick(View v) {
        dispatchSelection();
        dispatchOnItemClick();
    }

    @Override
    public void setSelectedState(boolean state) {
        View itemOptionIcon = this.itemOptionIcon;
        if (itemOptionIcon != null) {
            // GONE takes the icon out of the layout while the item is unselected.
            itemOptionIcon.setVisibility(state ? View.VISIBLE : View.GONE);
        }

        contentHolder.setSelected(state);
    }
}
