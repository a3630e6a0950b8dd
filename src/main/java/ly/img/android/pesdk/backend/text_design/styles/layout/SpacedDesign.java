/*
 * Sunshine text design with no top or bottom inset, insets of 0.3 on the left and right, and
 * setScale called with SPACING. Both constructors apply these same settings and set grid, because
 * the Parcel constructor goes through super(in) and never runs the no-argument one.
 */
package ly.img.android.pesdk.backend.text_design.styles.layout;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.text_design.font.SunshineTextDesign;
import ly.img.android.asset.model.Version;
import org.jetbrains.annotations.NotNull;

public class SpacedDesign extends SunshineTextDesign {
    private static final float SPACING = 0.025f;
    /**
     * Final, so every constructor must assign it; getVersion returns this instance.
     */
    private final Version grid;

    @SuppressWarnings("WeakerAccess")
    public SpacedDesign() {
        this.getTextFrame().setTop(0.0f);
        this.getTextFrame().setLeft(0.3f);
        this.getTextFrame().setBottom(0.0f);
        this.getTextFrame().setRight(0.3f);
        // Applied after the frame insets, in the same order as in the Parcel constructor.
        setScale(SPACING);
        grid = new Version(3, 5, 0);
    }

    @NotNull
    @Override
    public Version getVersion() {
        return grid;
    }

    public static final Parcelable.Creator<SpacedDesign> CREATOR =
      new Parcelable.Creator<SpacedDesign>() {
          @NotNull
          @Override
          public SpacedDesign createFromParcel(@NotNull Parcel in) {
              return new SpacedDesign(in);
          }

          @NotNull
          @Override
          public SpacedDesign[] newArray(int size) {
              return new SpacedDesign[size];
          }
      };

    public SpacedDesign(@NotNull Parcel in) {
        super(in);
        this.getTextFrame().setTop(0.0f);
        this.getTextFrame().setLeft(0.3f);
        this.getTextFrame().setBottom(0.0f);
        this.getTextFrame().setRight(0.3f);
        setScale(SPACING);
        grid = new Version(3, 5, 0);
    }

}
