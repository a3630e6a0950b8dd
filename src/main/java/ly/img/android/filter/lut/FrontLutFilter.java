/*
 * Sets up a ColorLutFilter over the front lookup image with set sizes.
 */
package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.ColorLutFilter;

/**
 * Front<br>
 * <p>
 * LUT with level 8 and machtable 8*8
 */
public class FrontLutFilter extends ColorLutFilter {

    public FrontLutFilter() {
        // Same 8, 8, 512 as the fridge and sin filters.
        super("imgly_lut_front", ImageSource.create(LutResourceIds.imgly_lut_front), 8, 8, 512);
    }


}
