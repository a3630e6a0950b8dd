/*
 * Ties a ColorLutFilter to the sin lookup image and fixed sizes.
 */
package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.ColorLutFilter;

/**
 * Sin<br>
 * <p>
 * LUT with level 8 and machtable 8*8
 */
public class SinLutFilter extends ColorLutFilter {

    public SinLutFilter() {
        // No suffix on this resource, so 8, 8, 512 appear only here.
        super("imgly_lut_sin", ImageSource.create(LutResourceIds.imgly_lut_sin), 8, 8, 512);
    }


}
