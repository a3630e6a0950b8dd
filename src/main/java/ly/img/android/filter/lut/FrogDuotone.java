/*
 * Both ARGB values handed to the sized filter start with an alpha byte of FF, so neither color is
 * translucent.
 */
package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.filter.SizedFilter;

/**
 * Duotone filter registered under the id "imgly_duotone_frog". Width and height carry the dark and
 * the light color as ARGB.
 */
public class FrogDuotone extends SizedFilter {

    public FrogDuotone() {
        super("imgly_duotone_frog", 0xFF1B4D1B, 0xFFC5E86C);
    }
}
