/*
 * Masked speech-bubble text design with centered text and a fixed set of row types.
 * computeLineCount ignores the words it receives and always returns the same three rows, so the
 * row layout does not depend on the text's length or content. Both the plain and the Parcel
 * constructors only pass through to the superclass, as the class keeps no state of its own.
 */
package ly.img.android.pesdk.backend.text_design.font;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.collections.CollectionsKt;
import ly.img.android.pesdk.backend.text_design.utils.TextWords;
import org.jetbrains.annotations.NotNull;

public class WatercolorDesign extends MaskedSpeechBubbleDesign {
    private static final List<String> DEFAULT_FONTS = CollectionsKt.listOf(
      "imgly_font_permanent_marker",
      "imgly_font_wolesbro",
      "imgly_font_wolesbro");

    /**
     * Row types in the order computeLineCount returns them: speech bubble 3, small speech bubble,
     * then speech bubble 4.
     */
    private static final List<MaskedTextDesign.RowType> DEFAULT_ELEMENTS = CollectionsKt.listOf(
      MaskedTextDesign.RowType.Companion.getSpeechBubble3(),
      MaskedTextDesign.RowType.Companion.getSpeechBubbleSmall(),
      MaskedTextDesign.RowType.Companion.getSpeechBubble4());


    @SuppressWarnings("WeakerAccess")
    public WatercolorDesign() {
        // Uses IDENTIFIER and DEFAULT_FONTS.
        this(IDENTIFIER, DEFAULT_FONTS);
    }

    public WatercolorDesign(@NotNull String identifier,
                            @NotNull List<String> fonts) {
        super(identifier, fonts);
    }

    @NotNull
    @Override
    public Paint.Align getAlignment() {
        // Center alignment goes together with isCentered returning true below.
        return Paint.Align.CENTER;
    }

    @NotNull
    @Override
    public List<MaskedTextDesign.RowType> computeLineCount(@NotNull TextWords words) {
        // The same shared list instance is returned on every call, for any input including empty
        // text.
        return DEFAULT_ELEMENTS;
    }

    @Override
    public boolean isCentered() {
        return true;
    }

    public static final String IDENTIFIER = "imgly_text_design_watercolor";

    public static final Parcelable.Creator<WatercolorDesign> CREATOR =
      new Parcelable.Creator<WatercolorDesign>() {
          @NotNull
          @Override
          public WatercolorDesign createFromParcel(@NotNull Parcel in) {
              return new WatercolorDesign(in);
          }

          @NotNull
          @Override
          public WatercolorDesign[] newArray(int size) {
              return new WatercolorDesign[size];
          }
      };

    public WatercolorDesign(@NotNull Parcel in) {
        super(in);
    }

}
