/*
 * Both ARGB values handed to the sized filter start with an alpha byte of FF, so neither of the
 * two colors is translucent.
 */
package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.filter.SizedFilter;

/**
 * Duotone filter registered under the id "imgly_duotone_deepblue". Width and height carry the dark and
 * the light color as ARGB.
 */
public class DeepBlueDuotone extends SizedFilter {

    public DeepBlueDuotone() {
        super("imgly_duotone_deepblue", 0xFF0A1A4A, 0xFF6FA8DC);
    }
}
