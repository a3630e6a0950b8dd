/*
 * Masked design that wraps each line of text in a speech-bubble shape. Each line layout picks a
 * shape from getShapes with a pseudo-random source and applies getDefaultAlign and a 0.9 line
 * spacing. It then builds a multi-line element from the shape's image, insets, fit flag and
 * minimum height, and marks the element suppressed by a fresh roll. Subclasses change the shape
 * set by overriding getShapes and the alignment by overriding getDefaultAlign.
 */
package ly.img.android.pesdk.backend.text_design.font;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.collections.CollectionsKt;

import java.util.List;

import ly.img.android.random.PseudoRandom;
import ly.img.android.random.RandomChance;
import ly.img.android.random.RandomPoolKt;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;
import ly.img.android.pesdk.backend.text_design.layout.element.text.MultiLineTextElement;
import ly.img.android.pesdk.backend.text_design.utils.TextWords;

/**
 * Masked design.
 */
public class MaskedSpeechBubbleDesign extends MaskedTextDesign {
  /**
   * Identifier of this Particle.
   */
  public static final String IDENTIFIER;
  /**
   * Chooses from whatever getShapes returns, which can differ per line when a subclass makes it
   * depend on the words.
   */
  private final PseudoRandom shapeRandom;
  private final RandomChance suppressChance;
  private static final List<String> DEFAULT_FONTS;
  private static final List<MaskedTextDesign.RowType> DEFAULT_SHAPES;

  public static final Parcelable.Creator<MaskedSpeechBubbleDesign> CREATOR = new Parcelable.Creator<MaskedSpeechBubbleDesign>() {
    @Override
    public MaskedSpeechBubbleDesign createFromParcel(Parcel source) {
      return new MaskedSpeechBubbleDesign(source);
    }

    @Override
    public MaskedSpeechBubbleDesign[] newArray(int size) {
      return new MaskedSpeechBubbleDesign[size];
    }
  };

  static {
    IDENTIFIER = "imgly_text_design_masked_speech_bubble";

    String[] defaultFonts = {
        "imgly_font_roboto_black",
        "imgly_font_roboto_light",
        "imgly_font_roboto_black_italic",
        "imgly_font_roboto_light_italic",
    };
    DEFAULT_FONTS = CollectionsKt.listOf(defaultFonts);

    MaskedTextDesign.RowType[] rowTypes = {
        MaskedTextDesign.RowType.Companion.getSpeechBubbleSmall(),
        MaskedTextDesign.RowType.Companion.getSpeechBubble3(),
    };
    // The shapes used unless a subclass overrides getShapes.
    DEFAULT_SHAPES = CollectionsKt.listOf(rowTypes);
  }

  /**
   * Creates the text particle and load the default fonts.
   */
  public MaskedSpeechBubbleDesign() {
    this(IDENTIFIER, DEFAULT_FONTS);
  }

  /**
   * Creates the text particle by parcel object.
   *
   * @param parcel The parcel with the serialized object
   */
  public MaskedSpeechBubbleDesign(Parcel parcel) {
    super(parcel);
    RandomChance chance = new RandomChance(0, 0, 3, null);
    RandomPoolKt.alsoAddTo(chance, getUpdateables());
    suppressChance = chance;
    PseudoRandom random = new PseudoRandom(0L, 1, null);
    RandomPoolKt.alsoAddTo(random, getUpdateables());
    shapeRandom = random;
  }

  /**
   * @param identifier  of the design
   * @param defaultFont that is used
   */
  public MaskedSpeechBubbleDesign(String identifier, List<String> defaultFont) {
    super(identifier, defaultFont);
    RandomChance chance = new RandomChance(0, 0, 3, null);
    RandomPoolKt.alsoAddTo(chance, getUpdateables());
    suppressChance = chance;
    PseudoRandom random = new PseudoRandom(0L, 1, null);
    RandomPoolKt.alsoAddTo(random, getUpdateables());
    shapeRandom = random;
  }

  /**
   * The words are ignored here. Overrides may use them, as the comic design switches lists at 15
   * words.
   */
  public List<MaskedTextDesign.RowType> getShapes(TextWords body) {
    return DEFAULT_SHAPES;
  }

  @Override
  protected TextLayout createLineLayout(TextWords originalWords, int lineNumber,
                                        float maxLineWidth,
                                        TextDesignAttributes paintAttributes) {

    // getShapes is asked once per line with that line's words, not with the whole text.
    MaskedTextDesign.RowType rowType = shapeRandom.pickFromList(getShapes(originalWords));
    // The alignment comes from the overridable hook on every line, so a subclass's alignment
    // reaches every bubble.
    paintAttributes.setAlignment(getDefaultAlign());
    paintAttributes.setLineSpacing(0.9f);
    // The minimum height is the shape's ratio times the line width: a ratio of 0.5 at a width of
    // 400 gives 200. Sizing to content follows the shape's own flag.
    MultiLineTextElement element = new MultiLineTextElement(originalWords, maxLineWidth,
        paintAttributes,
        rowType.getImage(), rowType.getScaledRelativeInsets(maxLineWidth),
        rowType.getCapInsets(),
        -1,
        0f, rowType.isSizeToFitContent(), 1.0f,
        rowType.getMinimumHeightRatio() * maxLineWidth,
        true);
    // Goes through isSuppressed so that a subclass can change the decision.
    element.setSuppressed(isSuppressed());

    return element;
  }

  /*
   * Decides if this speech bubble is suppressed.
   */
  public boolean isSuppressed() {
    // Each call rolls again, so two calls can return different answers.
    return suppressChance.roll();
  }

  /**
   * The default alignment of the text within the speech bubble,
   * can be changed by overriding this method.
   * @return default aligning
   */
  public Paint.Align getDefaultAlign() {
    return Paint.Align.LEFT;
  }

  /**
   * Scaling the speech bubble by size.
   * @return adjust by size
   */
  @Override
  protected boolean isSizeToFit() {
    // Fixed at false for the design, while each element still gets the shape's own
    // isSizeToFitContent flag.
    return false;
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
