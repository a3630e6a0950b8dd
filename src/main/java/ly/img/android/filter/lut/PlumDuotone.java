/*
 * Both ARGB values handed to the sized filter start with an alpha byte of FF, so neither color is
 * translucent.
 */
package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.filter.SizedFilter;

/**
 * Duotone filter registered under the id "imgly_duotone_plum". Width and height carry the dark and
 * the light color as ARGB.
 */
public class PlumDuotone extends SizedFilter {

    public PlumDuotone() {
        super("imgly_duotone_plum", 0xFF3D1040, 0xFFD8A7D8);
    }
}
