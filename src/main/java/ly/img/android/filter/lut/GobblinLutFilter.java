/*
 * Gives ColorLutFilter the gobblin lookup image and sizes through one constructor call.
 */
package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.ColorLutFilter;

/**
 * Gobblin<br>
 * <p>
 * LUT with level 5 and machtable 5*5
 */
public class GobblinLutFilter extends ColorLutFilter {

    public GobblinLutFilter() {
        // Literals echo the resource name's _5_5_128 suffix.
        super("imgly_lut_gobblin", ImageSource.create(LutResourceIds.imgly_lut_gobblin_5_5_128), 5, 5, 128);
    }


}
