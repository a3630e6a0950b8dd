/*
 * Builds a color lookup filter from a bundled drawable with the arguments 8, 8 and 512, which its
 * resource name does not repeat.
 */
package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.ColorLutFilter;

/**
 * LUT filter registered under the id "imgly_lut_mellow".
 */
public class MellowLut extends ColorLutFilter {

    public MellowLut() {
        super("imgly_lut_mellow", ImageSource.create(R.drawable.imgly_lut_mellow), 8, 8, 512);
    }
}
