/*
 * Celebrate variant that adds a decorative image above the text and may turn a short line into a
 * masked segment. createLineLayouts picks a random decorative image, builds it at full line width
 * and half that height, lets the parent create the text lines and puts the image first. For each
 * line, short text switches to a fixed font, and a random roll can render the line masked while
 * getMaskUsed() is false. Both constructors fill images before building the picker that reads it
 * through ImagesProvider.
 */
package ly.img.android.pesdk.backend.text_design.font;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.asset.model.FontAsset;
import ly.img.android.random.RandomChance;
import ly.img.android.random.RandomListPicker;
import ly.img.android.random.RandomPoolKt;
import ly.img.android.util.AssetRegistry;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;
import ly.img.android.pesdk.backend.text_design.layout.element.pair.DecorativeImageElement;
import ly.img.android.pesdk.backend.text_design.utils.TextWords;

/**
 * Simple celebrate design.
 */
public class SimpleCelebrateDesign extends CelebrateDesign {
  /**
   * Identifier of this Particle.
   */
  public static final String IDENTIFIER;
  private static final List<String> DEFAULT_FONTS;

  public static final Parcelable.Creator<SimpleCelebrateDesign> CREATOR = new Parcelable.Creator<SimpleCelebrateDesign>() {
    @Override
    public SimpleCelebrateDesign createFromParcel(Parcel source) {
      return new SimpleCelebrateDesign(source);
    }

    @Override
    public SimpleCelebrateDesign[] newArray(int size) {
      return new SimpleCelebrateDesign[size];
    }
  };
  /**
   * Rolled for every line layout, whether or not the line qualifies for a mask.
   */
  private final RandomChance maskChance;
  private final RandomListPicker<ImageSource> imagePicker;
  /**
   * The three decorative images that ImagesProvider reads through getImages.
   */
  private List<ImageSource> images;

  static {
    String identifierPrefix = CelebrateDesign.IDENTIFIER;
    IDENTIFIER = identifierPrefix + "_simple";

    String[] defaultFonts = {
        "imgly_font_amberlight",
        "imgly_font_rasa_regular",
    };
    DEFAULT_FONTS = CollectionsKt.listOf(defaultFonts);
  }

  /**
   * Creates the text particle and load the default fonts.
   */
  public SimpleCelebrateDesign() {
    this(IDENTIFIER, DEFAULT_FONTS);
  }

  /**
   * Creates the text particle by parcel object.
   *
   * @param parcel The parcel with the serialized object
   */
  public SimpleCelebrateDesign(Parcel parcel) {
    super(parcel);
    getTextFrame().set(0f, 0f, 0f, 0f);
    // Filled before the picker is built, so its provider has a list to hand out.
    images = CollectionsKt.listOf(new ImageSource[]{
        DecorativeImageElement.celebrate3,
        DecorativeImageElement.celebrate4,
        DecorativeImageElement.celebrate5,
    });
    RandomListPicker<ImageSource> picker = new RandomListPicker<ImageSource>(new ImagesProvider(this));
    RandomPoolKt.alsoAddTo(picker, getUpdateables());
    imagePicker = picker;
    RandomChance chance = new RandomChance(2, 1);
    RandomPoolKt.alsoAddTo(chance, getUpdateables());
    maskChance = chance;
  }

  /**
   * @param identifier  of the design
   * @param defaultFont that is used
   */
  public SimpleCelebrateDesign(String identifier,
                               List<String> defaultFont) {
    // Reuses the celebrate banderoles through the companion while taking its own fonts.
    super(identifier, defaultFont, CelebrateDesign.Companion.defaultBanderoles());
    getTextFrame().set(0f, 0f, 0f, 0f);
    images = CollectionsKt.listOf(new ImageSource[]{
        DecorativeImageElement.celebrate3,
        DecorativeImageElement.celebrate4,
        DecorativeImageElement.celebrate5,
    });
    RandomListPicker<ImageSource> picker = new RandomListPicker<ImageSource>(new ImagesProvider(this));
    RandomPoolKt.alsoAddTo(picker, getUpdateables());
    imagePicker = picker;
    RandomChance chance = new RandomChance(2, 1);
    RandomPoolKt.alsoAddTo(chance, getUpdateables());
    maskChance = chance;
  }

  @Override
  protected List<TextLayout> createLineLayouts(ArrayList<TextWords> lines,
                                               float lineWidth) {
    setEnabled(true);
    // One image per layout pass, not one per line.
    ImageSource mask = imagePicker.pickRandom();
    DecorativeImageElement decoration = new DecorativeImageElement(lineWidth, lineWidth * 0.5f,
        mask, true);
    decoration.updateElements();
    // The decoration goes in at index 0, ahead of every text line, so the parent's list has to
    // support insertion.
    List<TextLayout> layoutResults = super.createLineLayouts(lines, lineWidth);
    layoutResults.add(0, decoration);
    return layoutResults;
  }

  @Override
  protected TextLayout createLineLayout(TextWords originalWords,
                                        int lineNumber,
                                        float maxLineWidth,
                                        TextDesignAttributes paintAttributes) {
    int wordCount = originalWords.size();
    if (wordCount < 4) {
      // Lines under four words, such as a 3-word line, switch to the rasa font looked up in the
      // asset registry. Lines of 4 or more words keep the font they already had.
      paintAttributes.setFont(
          (FontAsset) AssetRegistry.getAsset(getAssetConfig(), Reflection.getOrCreateKotlinClass(FontAsset.class),
              "imgly_font_rasa_regular"));
    }

    // Rolled before the checks, so each line uses one roll even when its word count already rules
    // out a mask.
    boolean showMask = maskChance.roll();

    // Masked only for fewer than 13 words, while getMaskUsed() is false and the roll succeeded. A
    // 10-word line with a successful roll becomes a masked segment, while 13 words always fall
    // through to the parent.
    if (wordCount < 13 &&
        !getMaskUsed() &&
        showMask) {
      return createSegmentWithMode(originalWords, MaskMode.masked, maxLineWidth, paintAttributes);
    }

    return super.createLineLayout(originalWords, lineNumber, maxLineWidth, paintAttributes);
  }

  public final List<ImageSource> getImages() {
    return images;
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
