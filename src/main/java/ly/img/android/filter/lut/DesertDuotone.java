/*
 * Both ARGB values handed to the sized filter start with an alpha byte of FF, so neither color is
 * translucent.
 */
package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.filter.SizedFilter;

/**
 * Duotone filter registered under the id "imgly_duotone_desert". Width and height carry the dark and
 * the light color as ARGB.
 */
public class DesertDuotone extends SizedFilter {

    public DesertDuotone() {
        super("imgly_duotone_desert", 0xFF5C3A1E, 0xFFF2D7A1);
    }
}
