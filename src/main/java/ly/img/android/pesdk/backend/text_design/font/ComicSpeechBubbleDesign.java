/*
 * Speech-bubble design in a marker font whose bubble shapes depend on text length. The parent's
 * line layout asks getShapes for candidates, and this override answers with a three-shape list
 * that adds a watercolor shape for short text, or two speech-bubble shapes otherwise. The
 * identifier extends the parent's identifier.
 */
package ly.img.android.pesdk.backend.text_design.font;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.collections.CollectionsKt;

import java.util.List;

import ly.img.android.pesdk.backend.text_design.utils.TextWords;

/**
 * Comic design.
 */
public class ComicSpeechBubbleDesign extends MaskedSpeechBubbleDesign {
  /**
   * Identifier of this Particle.
   */
  public static final String IDENTIFIER;
  private static final List<String> DEFAULT_FONTS;
  /**
   * Used when the body has fewer than 15 words: the same two bubbles as the long list, plus a
   * watercolor shape.
   */
  private static final List<MaskedTextDesign.RowType> SHAPES_FOR_SHORT_TEXT;
  private static final List<MaskedTextDesign.RowType> SHAPES_FOR_LONG_TEXT;

  public static final Parcelable.Creator<ComicSpeechBubbleDesign> CREATOR = new Parcelable.Creator<ComicSpeechBubbleDesign>() {
    @Override
    public ComicSpeechBubbleDesign createFromParcel(Parcel source) {
      return new ComicSpeechBubbleDesign(source);
    }

    @Override
    public ComicSpeechBubbleDesign[] newArray(int size) {
      return new ComicSpeechBubbleDesign[size];
    }
  };

  static {
    String identifierPrefix = MaskedSpeechBubbleDesign.IDENTIFIER;
    // Builds "imgly_text_design_masked_speech_bubble_comic" from the parent identifier, so a
    // change there carries over here.
    IDENTIFIER = identifierPrefix + "_comic";

    DEFAULT_FONTS = CollectionsKt.listOf("imgly_font_permanent_marker");

    MaskedTextDesign.RowType[] shapesForLongText = {
        MaskedTextDesign.RowType.Companion.getSpeechBubble4(),
        MaskedTextDesign.RowType.Companion.getSpeechBubble5(),
    };
    SHAPES_FOR_LONG_TEXT = CollectionsKt.listOf(shapesForLongText);

    MaskedTextDesign.RowType[] shapesForShortText = {
        MaskedTextDesign.RowType.Companion.getSpeechBubble4(),
        MaskedTextDesign.RowType.Companion.getSpeechBubble5(),
        MaskedTextDesign.RowType.Companion.getWatercolor1(),
    };
    SHAPES_FOR_SHORT_TEXT = CollectionsKt.listOf(shapesForShortText);
  }

  /**
   * Creates the text particle and load the default fonts.
   */
  public ComicSpeechBubbleDesign() {
    this(IDENTIFIER, DEFAULT_FONTS);
  }

  /**
   * Creates the text particle by parcel object.
   *
   * @param parcel The parcel with the serialized object
   */
  public ComicSpeechBubbleDesign(Parcel parcel) {
    super(parcel);
  }

  /**
   * @param identifier  of the design
   * @param defaultFont that is used
   */
  public ComicSpeechBubbleDesign(String identifier, List<String> defaultFont) {
    super(identifier, defaultFont);
  }

  @Override
  public List<MaskedTextDesign.RowType> getShapes(TextWords body) {
    // The split falls at 15 words: 14 words get the short list, and 15 or more get the long one.
    return body.size() < 15 ? SHAPES_FOR_SHORT_TEXT : SHAPES_FOR_LONG_TEXT;
  }

  /**
   * @exclude
   */
  public static final class Companion {

    /**
     * Private companion constructor.
     */
    private Companion() {
    }
  }
}
