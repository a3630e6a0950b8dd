/*
 * Builds a color lookup filter from a bundled drawable, passing 5, 5 and 128, the numbers its
 * resource name ends with.
 */
package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.ColorLutFilter;

/**
 * LUT filter registered under the id "imgly_lut_evening".
 */
public class EveningLut extends ColorLutFilter {

    public EveningLut() {
        super("imgly_lut_evening", ImageSource.create(R.drawable.imgly_lut_evening_5_5_128), 5, 5, 128);
    }
}
