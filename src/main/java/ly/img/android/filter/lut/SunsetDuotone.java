/*
 * Both ARGB values handed to the sized filter start with an alpha byte of FF, so neither color is
 * translucent.
 */
package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.filter.SizedFilter;

/**
 * Duotone filter registered under the id "imgly_duotone_sunset". Width and height carry the dark and
 * the light color as ARGB.
 */
public class SunsetDuotone extends SizedFilter {

    public SunsetDuotone() {
        super("imgly_duotone_sunset", 0xFF4A1452, 0xFFFFB347);
    }
}
