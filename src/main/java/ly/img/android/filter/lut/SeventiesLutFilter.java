/*
 * Builds a ColorLutFilter over the seventies lookup image with constant sizes.
 */
package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.ColorLutFilter;

/**
 * 70s<br>
 * <p>
 * LUT with level 5 and machtable 5*5
 */
public class SeventiesLutFilter extends ColorLutFilter {

    public SeventiesLutFilter() {
        // Key and resource share the word seventies; sizes follow its suffix.
        super("imgly_lut_seventies", ImageSource.create(LutResourceIds.imgly_lut_seventies_5_5_128), 5, 5, 128);
    }


}
