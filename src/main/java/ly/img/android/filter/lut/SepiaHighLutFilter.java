/*
 * Configures a ColorLutFilter with the sepiahigh lookup image and three fixed sizes.
 */
package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.ColorLutFilter;

/**
 * SepiaHigh<br>
 * <p>
 * LUT with level 5 and machtable 5*5
 */
public class SepiaHighLutFilter extends ColorLutFilter {

    public SepiaHighLutFilter() {
        // Key drops the _5_5_128 suffix that the 5, 5, 128 repeat.
        super("imgly_lut_sepiahigh", ImageSource.create(LutResourceIds.imgly_lut_sepiahigh_5_5_128), 5, 5, 128);
    }


}
