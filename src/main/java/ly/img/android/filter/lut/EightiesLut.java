/*
 * Builds a color lookup filter from a bundled drawable and passes 5, 5 and 128, the numbers its
 * resource name ends with.
 */
package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.ColorLutFilter;

/**
 * LUT filter registered under the id "imgly_lut_eighties".
 */
public class EightiesLut extends ColorLutFilter {

    public EightiesLut() {
        super("imgly_lut_eighties", ImageSource.create(R.drawable.imgly_lut_eighties_5_5_128), 5, 5, 128);
    }
}
