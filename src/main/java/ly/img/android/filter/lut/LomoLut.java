/*
 * Builds a color lookup filter from a bundled drawable with 8, 8 and 512, which its resource name
 * does not repeat.
 */
package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.ColorLutFilter;

/**
 * LUT filter registered under the id "imgly_lut_lomo".
 */
public class LomoLut extends ColorLutFilter {

    public LomoLut() {
        super("imgly_lut_lomo", ImageSource.create(R.drawable.imgly_lut_lomo), 8, 8, 512);
    }
}
