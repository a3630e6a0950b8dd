/*
 * Wraps the settled lookup image in a ColorLutFilter with fixed sizes.
 */
package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.ColorLutFilter;

/**
 * Settled<br>
 * <p>
 * LUT with level 5 and machtable 5*5
 */
public class SettledLutFilter extends ColorLutFilter {

    public SettledLutFilter() {
        // Sizes 5, 5, 128 mirror the resource suffix; change both together.
        super("imgly_lut_settled", ImageSource.create(LutResourceIds.imgly_lut_settled_5_5_128), 5, 5, 128);
    }


}
