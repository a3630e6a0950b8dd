package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.ColorLutFilter;

/**
 * High Carb<br>
 * <p>
 * LUT with level 5 and machtable 5*5
 */
public class HighCarbLutFilter extends ColorLutFilter {

    /**
     * The highcarb resource is the _5_5_128 variant. The trailing arguments 5, 5 and 128 match
     * that suffix.
     */
    public HighCarbLutFilter() {
        super("imgly_lut_highcarb", ImageSource.create(LutResourceIds.imgly_lut_highcarb_5_5_128), 5, 5, 128);
    }


}
