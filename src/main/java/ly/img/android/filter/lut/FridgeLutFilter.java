/*
 * Binds a ColorLutFilter to the fridge lookup image and fixed sizes.
 */
package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.ColorLutFilter;

/**
 * Fridge<br>
 * <p>
 * LUT with level 8 and machtable 8*8
 */
public class FridgeLutFilter extends ColorLutFilter {

    public FridgeLutFilter() {
        // Unsuffixed resource; its sizes live only in these literals.
        super("imgly_lut_fridge", ImageSource.create(LutResourceIds.imgly_lut_fridge), 8, 8, 512);
    }


}
