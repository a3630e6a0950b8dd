/*
 * Splits an ARGB int into its red, green, blue and alpha channels, divides each by 255 to map 0 to
 * 255 onto 0 to 1, and passes them to the float setters of the base class; for example, a channel
 * of 0xFF becomes 1.0.
 */
package ly.img.android.gl.shader;

import android.graphics.Color;

/**
 * Implementation for {@link DuoToneProgramBase}; the colors can also be given as ARGB ints.
 */
public class DuotoneProgram extends DuoToneProgramBase {

    public void setDarkColor(int color) {
        setDarkColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f);
    }

    public void setLightColor(int color) {
        setLightColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f);
    }
}
