package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.ColorLutFilter;

/**
 * Glam Filter<br>
 * <p>
 * LUT with level 5 and machtable 5*5
 */
public class GlamLutFilter extends ColorLutFilter {

    /**
     * The resource used here is the glam entry with the _5_5_128 suffix, and the arguments 5, 5
     * and 128 correspond to that suffix.
     */
    public GlamLutFilter() {
        super("imgly_lut_clam", ImageSource.create(LutResourceIds.imgly_lut_glam_5_5_128), 5, 5, 128);
    }


}
