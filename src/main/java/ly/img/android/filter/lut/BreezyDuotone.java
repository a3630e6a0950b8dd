/*
 * Both ARGB values handed to the sized filter start with an alpha byte of FF, so neither color is
 * translucent.
 */
package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.filter.SizedFilter;

/**
 * Duotone filter registered under the id "imgly_duotone_breezy". Width and height carry the dark and
 * the light color as ARGB.
 */
public class BreezyDuotone extends SizedFilter {

    public BreezyDuotone() {
        super("imgly_duotone_breezy", 0xFF1E3A5F, 0xFFB3E5FC);
    }
}
