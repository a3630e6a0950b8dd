/*
 * Both ARGB values handed to the sized filter start with an alpha byte of FF, so neither color is
 * translucent.
 */
package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.filter.SizedFilter;

/**
 * Duotone filter registered under the id "imgly_duotone_clash". Width and height carry the dark and
 * the light color as ARGB.
 */
public class ClashDuotone extends SizedFilter {

    public ClashDuotone() {
        super("imgly_duotone_clash", 0xFF5E1A4D, 0xFFD4F25A);
    }
}
