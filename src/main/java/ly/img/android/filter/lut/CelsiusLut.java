/*
 * Builds a color lookup filter from a bundled drawable with the arguments 8, 8 and 512, which its
 * resource name does not repeat.
 */
package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.ColorLutFilter;

/**
 * LUT filter registered under the id "imgly_lut_celsius".
 */
public class CelsiusLut extends ColorLutFilter {

    public CelsiusLut() {
        super("imgly_lut_celsius", ImageSource.create(R.drawable.imgly_lut_celsius), 8, 8, 512);
    }
}
