/*
 * Combines a hue slider, a saturation/brightness field and an alpha slider from an inflated
 * layout, and acts as the listener of all three. A hue change feeds the field, and a change in the
 * field updates the alpha slider's base colour. Changes in the field or in alpha send one ARGB
 * colour to the ColorPickerListener. setSelectedColor pushes a colour into all three without any
 * listener callback.
 */
package ly.img.android.pesdk.ui.widgets.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ly.img.android.pesdk.ui.ColorPickerIds;
import ly.img.android.pesdk.ui.LayoutIds;

public class ColorPickerView extends LinearLayout implements HueView.HueListener, AlphaView.AlphaListener, SelectView.ColorListener {


    private final HueView hueView;
    private final AlphaView alphaView;
    private final SelectView selectView;
    private ColorPickerListener listener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The three lookups below need this layout to hold views with those ids and types;
        // otherwise the casts fail or the setListener calls throw.
        LinearLayout.inflate(context, LayoutIds.imgly_widget_color_picker, this);

        hueView = (HueView) findViewById(ColorPickerIds.color_picker_hue);
        alphaView = (AlphaView) findViewById(ColorPickerIds.color_picker_alpha);
        selectView = (SelectView) findViewById(ColorPickerIds.color_picker_select);

        hueView.setListener(this);
        alphaView.setListener(this);
        selectView.setListener(this);
    }

    /**
     * E.g. field colour 0xFF3366CC with alpha selection 128 gives 0x803366CC.
     */
    private void notifyColorChanged() {
        if (listener != null) {
            int color = selectView.getColorSelection();
            color = Color.argb(alphaView.getAlphaSelection(), Color.red(color), Color.green(color), Color.blue(color));
            listener.onColorPickerSelection(color);
        }
    }

    @Override
    public void onHueChanged(float hue) {
        // Passing true makes the field report its new colour through onColorSelected, which
        // refreshes the alpha gradient and notifies the listener.
        selectView.setHue(hue, true);
    }

    @Override
    public void onColorSelected(int color) {
        // Updates the alpha slider's gradient before the combined colour is reported.
        alphaView.setColor(color);
        notifyColorChanged();
    }


    @Override
    public void onAlphaChanged(int alpha) {
        notifyColorChanged();
    }

    public void setListener(ColorPickerListener listener) {
        this.listener = listener;
    }

    /**
     * Each child is set through a path that does not notify, so no callback fires here; the alpha
     * is set last, from the colour's own alpha byte.
     */
    public void setSelectedColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hueView.setHueSelection(hsv[0]);
        selectView.setColor(color);
        alphaView.setColor(color);
        alphaView.setAlpha(Color.alpha(color), false);
    }

    public interface ColorPickerListener {
        public void onColorPickerSelection(int newColor);
    }
}
