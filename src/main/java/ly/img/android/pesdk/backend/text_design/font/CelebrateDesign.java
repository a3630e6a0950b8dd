/*
 * Lays out celebrate-style block text: each line becomes one single-line layout, fonts rotate by
 * line index, and two listed fonts force upper case. It adjusts the parent block layout in three
 * ways: it sets a small line spacing before each layout pass, and it shrinks both the word-count
 * and the line-count estimates. Both constructors zero the text frame after the parent constructor
 * runs, so fresh and parcel-restored designs start with the same frame.
 */
package ly.img.android.pesdk.backend.text_design.font;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.collections.CollectionsKt;

import java.util.List;

import ly.img.android.asset.model.FontAsset;
import ly.img.android.util.MathKt;
import ly.img.android.pesdk.backend.text_design.model.Banderole;
import ly.img.android.pesdk.backend.text_design.model.TextLayoutResult;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.layout.SingleLineLayout;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;
import ly.img.android.pesdk.backend.text_design.utils.TextWords;

/**
 * Celebrate design.
 */
public class CelebrateDesign extends BlocksTextDesign {
  public static final Companion Companion = new Companion();

  /**
   * Identifier of this Particle.
   */
  public static final String IDENTIFIER;
  private static final List<String> DEFAULT_FONTS;
  private static final List<Banderole> DEFAULT_BANDEROLES;

  public static final Parcelable.Creator<CelebrateDesign> CREATOR = new Parcelable.Creator<CelebrateDesign>() {
    @Override
    public CelebrateDesign createFromParcel(Parcel source) {
      return new CelebrateDesign(source);
    }

    @Override
    public CelebrateDesign[] newArray(int size) {
      return new CelebrateDesign[size];
    }
  };

  static {
    IDENTIFIER = "imgly_text_design_celebrate";

    String[] defaultFonts = {
        "imgly_font_handycheera_regular",
        "imgly_font_rasa_regular",
    };
    DEFAULT_FONTS = CollectionsKt.listOf(defaultFonts);

    Banderole[] banderoles = {
        Banderole.celebrate1,
        Banderole.celebrate2,
    };
    DEFAULT_BANDEROLES = CollectionsKt.listOf(banderoles);
  }

  /**
   * Creates the text particle and load the default fonts.
   */
  public CelebrateDesign() {
    this(IDENTIFIER, DEFAULT_FONTS, DEFAULT_BANDEROLES);
  }

  /**
   * Creates the text particle by parcel object.
   *
   * @param parcel The parcel with the serialized object
   */
  public CelebrateDesign(Parcel parcel) {
    super(parcel);
    getTextFrame().set(0f, 0f, 0f, 0f);
  }

  /**
   * @param identifier  of the design
   * @param defaultFont that is used
   * @param banderoles  each CelebrateDesign is using
   */
  public CelebrateDesign(String identifier, List<String> defaultFont,
                         List<Banderole> banderoles) {
    super(identifier, defaultFont, banderoles);
    getTextFrame().set(0f, 0f, 0f, 0f);
  }

  /**
   * Upper-cases the words only for the two font ids listed, then lays them out on one line as wide
   * as maxFontWidth. Any other font keeps the original casing.
   */
  private TextLayout wrapWord(TextWords word, float maxFontWidth,
                              TextDesignAttributes paintAttributes) {
    // These fonts are rendered in upper case.
    switch (paintAttributes.getFont().getVersionedId()) {
      case "imgly_font_amberlight":
      case "imgly_font_handycheera_regular":
        word = word.getUpperCase();
    }
    float singleLineWidth = maxFontWidth;
    return new SingleLineLayout(word, singleLineWidth, paintAttributes);
  }

  @Override
  protected int countWords(TextWords words) {
    // Integer division by five with a floor of one: 12 words give 2, while 3 words give 0, which
    // is raised to 1.
    return MathKt.maxInt(words.size() / 5, 1);
  }

  @Override
  public TextLayoutResult layout(String text, float renderWidth) {
    // The spacing is set before delegating so that the parent layout pass already uses it. 1/30 is
    // about 0.033.
    setLineSpacing(1f / 30f);
    return super.layout(text, renderWidth);
  }

  @Override
  protected TextLayout createLineLayout(TextWords originalWords, int lineNumber,
                                        float maxLineWidth,
                                        TextDesignAttributes paintAttributes) {
    return wrapWord(originalWords, maxLineWidth, paintAttributes);
  }

  @Override
  protected FontAsset getFontForLine(int lineIndex, TextWords words) {
    return getFontAssets()[lineIndex % getFontAssets().length];
  }

  /**
   * Does nothing.
   *
   * @param enabled ignored
   */
  public final void setEnabled(boolean enabled) {
  }

  @Override
  protected int estimateLineCount(TextWords words) {
    // Scales the parent estimate by 0.7, truncates it and keeps at least one line: an estimate of
    // 4 becomes 2.8, then 2, and an estimate of 1 becomes 0.7, then 0, then 1.
    return MathKt.maxInt((int) (super.estimateLineCount(words) * 0.7f),
        1);
  }

  public static final List<Banderole> getDefaultBanderoles() {
    return DEFAULT_BANDEROLES;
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

    /**
     * Lets SimpleCelebrateDesign pass these same banderoles to this class's constructor.
     */
    protected final List<Banderole> defaultBanderoles() {
      return CelebrateDesign.getDefaultBanderoles();
    }
  }
}
