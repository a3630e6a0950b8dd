/*
 * Light text design variant that reports the Version built from 3, 5, 0 and lays out each line
 * with its own font. createLineLayouts walks the input lines in order and asks getFontForLine for
 * the font of each one. It wraps that font in TextDesignAttributes, builds the layout with
 * createLineLayout, and updates its elements before collecting it.
 */
package ly.img.android.pesdk.backend.text_design.styles.layout;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;
import ly.img.android.pesdk.backend.text_design.font.LightTextDesign;
import ly.img.android.pesdk.backend.text_design.utils.TextWords;
import ly.img.android.asset.model.Version;
import org.jetbrains.annotations.NotNull;

public class GridLayout extends LightTextDesign {
    /**
     * One Version instance per object, returned as is by getVersion.
     */
    private final Version grid = new Version(3, 5, 0);

    @NotNull
    @Override
    public Version getVersion() {
        return grid;
    }

    @NotNull
    @Override
    protected List<TextLayout> createLineLayouts(@NotNull ArrayList<TextWords> lines, float maxLineCount) {
        int size = lines.size();
        // Capacity matches the input, and the output keeps one layout per line in the same order;
        // an empty list yields an empty result.
        ArrayList<TextLayout> lineLayouts = new ArrayList<>(size);
        for (int lineIndex = 0; lineIndex < size; lineIndex++) {
            // The line index is passed both to getFontForLine and to createLineLayout, and
            // maxLineCount is forwarded unchanged.
            TextLayout textLayout = createLineLayout(lines.get(lineIndex), lineIndex, maxLineCount,
              new TextDesignAttributes(getFontForLine(lineIndex, lines.get(lineIndex))));
            // Called before adding, so callers receive layouts whose elements are already updated.
            textLayout.updateElements();
            lineLayouts.add(textLayout);
        }
        return lineLayouts;
    }

    @SuppressWarnings("WeakerAccess")
    public GridLayout() {
    }


    public static final Parcelable.Creator<GridLayout> CREATOR =
      new Parcelable.Creator<GridLayout>() {
          @NotNull
          @Override
          public GridLayout createFromParcel(@NotNull Parcel in) {
              return new GridLayout(in);
          }

          @NotNull
          @Override
          public GridLayout[] newArray(int size) {
              return new GridLayout[size];
          }
      };

    public GridLayout(@NotNull Parcel in) {
        super(in);
    }

}
