package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.ColorLutFilter;

/**
 * Quozi Filter<br>
 * <p>
 * LUT with level 5 and machtable 5*5
 */
public class QuoziLutFilter extends ColorLutFilter {

    /**
     * The arguments 5, 5 and 128 follow the _5_5_128 suffix of the quozi resource name. They
     * should stay in step if that resource changes.
     */
    public QuoziLutFilter() {
        super("imgly_lut_quozi", ImageSource.create(LutResourceIds.imgly_lut_quozi_5_5_128), 5, 5, 128);
    }


}
