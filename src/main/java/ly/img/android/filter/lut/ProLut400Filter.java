package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.ColorLutFilter;

/**
 * Pro 400<br>
 * <p>
 * LUT with level 5 and machtable 5*5
 */
public class ProLut400Filter extends ColorLutFilter {

    /**
     * The identifier string passes pro400 without the size suffix. The resource, however, is the
     * _5_5_128 variant, and 5, 5 and 128 match that suffix.
     */
    public ProLut400Filter() {
        super("imgly_lut_pro400", ImageSource.create(LutResourceIds.imgly_lut_pro400_5_5_128), 5, 5, 128);
    }


}
