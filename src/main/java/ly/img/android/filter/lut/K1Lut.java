/*
 * Builds a color lookup filter from a bundled drawable, passing 5, 5 and 128, the numbers its
 * resource name ends with.
 */
package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.ColorLutFilter;

/**
 * LUT filter registered under the id "imgly_lut_k1".
 */
public class K1Lut extends ColorLutFilter {

    public K1Lut() {
        super("imgly_lut_k1", ImageSource.create(R.drawable.imgly_lut_k1_5_5_128), 5, 5, 128);
    }
}
