package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.filter.ColorLutFilter;

/**
 * LUT filter registered under the id "imgly_lut_polasx".
 */
public class PolasxLutFilter extends ColorLutFilter {

    /**
     * Creates a new instance of the LUT filter.
     */
    public PolasxLutFilter() {
        // The three numbers match the _5_5_128 suffix of the drawable name. They must change
        // together with the image.
        super("imgly_lut_polasx", ly.img.android.pesdk.backend.decoder.ImageSource.create(R.drawable.imgly_lut_polasx_5_5_128), 5, 5, 128);
    }

}
