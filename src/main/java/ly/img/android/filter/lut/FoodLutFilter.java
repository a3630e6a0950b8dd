/*
 * Fixes a ColorLutFilter to the food lookup image and size set.
 */
package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.ColorLutFilter;

public class FoodLutFilter extends ColorLutFilter {


    public FoodLutFilter() {
        // 5, 5, 128 mirror the resource's _5_5_128 name suffix.
        super("imgly_lut_food", ImageSource.create(LutResourceIds.imgly_lut_food_5_5_128), 5, 5, 128);
    }


}
