/*
 * Both ARGB values handed to the sized filter start with an alpha byte of FF, so neither color is
 * translucent.
 */
package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.filter.SizedFilter;

/**
 * Duotone filter registered under the id "imgly_duotone_peach". Width and height carry the dark and
 * the light color as ARGB.
 */
public class PeachDuotone extends SizedFilter {

    public PeachDuotone() {
        super("imgly_duotone_peach", 0xFF6B2E3A, 0xFFFFCBA4);
    }
}
