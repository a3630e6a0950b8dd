/*
 * Builds a color lookup filter from a bundled drawable with 8, 8 and 512, which its resource name
 * does not repeat.
 */
package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.ColorLutFilter;

/**
 * LUT filter registered under the id "imgly_lut_k2".
 */
public class K2Lut extends ColorLutFilter {

    public K2Lut() {
        super("imgly_lut_k2", ImageSource.create(R.drawable.imgly_lut_k2), 8, 8, 512);
    }
}
