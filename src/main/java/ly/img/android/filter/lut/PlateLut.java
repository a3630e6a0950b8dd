/*
 * Builds a color lookup filter from a bundled drawable, passing 5, 5 and 128, the numbers its
 * resource name ends with.
 */
package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.ColorLutFilter;

/**
 * LUT filter registered under the id "imgly_lut_plate".
 */
public class PlateLut extends ColorLutFilter {

    public PlateLut() {
        super("imgly_lut_plate", ImageSource.create(R.drawable.imgly_lut_plate_5_5_128), 5, 5, 128);
    }
}
