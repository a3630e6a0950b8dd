package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.filter.ColorLutFilter;

/**
 * LUT filter registered under the id "imgly_lut_fixie".
 */
public class FixieLutFilter extends ColorLutFilter {

    /**
     * Creates a new instance of the LUT filter.
     */
    public FixieLutFilter() {
        // Unlike the 5, 5, 128 filters, this one passes 8, 8, 512, and its drawable name carries
        // no size suffix.
        super("imgly_lut_fixie", ly.img.android.pesdk.backend.decoder.ImageSource.create(R.drawable.imgly_lut_fixie), 8, 8, 512);
    }

}
