/*
 * Masked text design that puts each line into a square badge. Each line layout takes a random
 * shape from four badge shapes, centres the text, and builds a multi-line element over that
 * shape's image and insets. It then makes the element square once its height is known and rolls
 * whether the badge is suppressed. Both constructors create the shape picker and the suppression
 * chance and add them to the design's updateables collection.
 */
package ly.img.android.pesdk.backend.text_design.font;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.collections.CollectionsKt;

import java.util.List;

import ly.img.android.random.RandomChance;
import ly.img.android.random.RandomListPicker;
import ly.img.android.random.RandomPoolKt;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;
import ly.img.android.pesdk.backend.text_design.layout.element.text.MultiLineTextElement;
import ly.img.android.pesdk.backend.text_design.utils.TextWords;

/**
 * Masked design.
 */
public class MaskedBadgeDesign extends MaskedTextDesign {
  /**
   * Identifier of this Particle.
   */
  public static final String IDENTIFIER;
  /**
   * Random source for the row shapes. Its candidates come from BadgeShapesProvider, which returns
   * DEFAULT_SHAPES.
   */
  private final RandomListPicker<MaskedTextDesign.RowType> shapePicker;
  /**
   * Rolled once per line layout to set that badge's suppressed flag.
   */
  private final RandomChance suppressChance;
  private static final List<String> DEFAULT_FONTS;
  private static final List<MaskedTextDesign.RowType> DEFAULT_SHAPES;

  public static final Parcelable.Creator<MaskedBadgeDesign> CREATOR = new Parcelable.Creator<MaskedBadgeDesign>() {
    @Override
    public MaskedBadgeDesign createFromParcel(Parcel source) {
      return new MaskedBadgeDesign(source);
    }

    @Override
    public MaskedBadgeDesign[] newArray(int size) {
      return new MaskedBadgeDesign[size];
    }
  };

  static {
    IDENTIFIER = "imgly_text_design_masked_badge";

    DEFAULT_FONTS = CollectionsKt.listOf("imgly_font_campton_bold");

    MaskedTextDesign.RowType[] rowTypes = {
        MaskedTextDesign.RowType.Companion.getBadge1(),
        MaskedTextDesign.RowType.Companion.getBadge2(),
        MaskedTextDesign.RowType.Companion.getBadge3(),
        MaskedTextDesign.RowType.Companion.getBadge4(),
    };
    // The four badge shapes that BadgeShapesProvider returns to every shape picker.
    DEFAULT_SHAPES = CollectionsKt.listOf(rowTypes);
  }

  /**
   * Creates the text particle and load the default fonts.
   */
  public MaskedBadgeDesign() {
    this(IDENTIFIER, DEFAULT_FONTS);
  }

  /**
   * Creates the text particle by parcel object.
   *
   * @param parcel The parcel with the serialized object
   */
  public MaskedBadgeDesign(Parcel parcel) {
    super(parcel);
    // The provider is a shared singleton, so every badge design reads the same static shape list.
    RandomListPicker<MaskedTextDesign.RowType> picker =
        new RandomListPicker<MaskedTextDesign.RowType>(BadgeShapesProvider.INSTANCE);
    RandomPoolKt.alsoAddTo(picker, getUpdateables());
    shapePicker = picker;
    RandomChance chance = new RandomChance(0, 0, 3, null);
    RandomPoolKt.alsoAddTo(chance, getUpdateables());
    suppressChance = chance;
  }

  /**
   * @param identifier  of the design
   * @param defaultFont that is used
   */
  public MaskedBadgeDesign(String identifier, List<String> defaultFont) {
    super(identifier, defaultFont);
    // Builds the same picker and chance as the parcel constructor, so designs made either way
    // choose shapes and suppression from the same sources.
    RandomListPicker<MaskedTextDesign.RowType> picker =
        new RandomListPicker<MaskedTextDesign.RowType>(BadgeShapesProvider.INSTANCE);
    RandomPoolKt.alsoAddTo(picker, getUpdateables());
    shapePicker = picker;
    RandomChance chance = new RandomChance(0, 0, 3, null);
    RandomPoolKt.alsoAddTo(chance, getUpdateables());
    suppressChance = chance;
  }

  public static final List<MaskedTextDesign.RowType> getDefaultShapes() {
    return DEFAULT_SHAPES;
  }

  @Override
  protected TextLayout createLineLayout(TextWords originalWords, int lineNumber,
                                        float maxLineWidth,
                                        TextDesignAttributes paintAttributes) {

    // One pick per line, so lines of the same text can get different badge shapes.
    RowType rowType = shapePicker.pickRandom();
    // Centres the text inside the badge. This changes the attributes object that was passed in.
    paintAttributes.setAlignment(Paint.Align.CENTER);

    MultiLineTextElement badge = new MultiLineTextElement(originalWords, maxLineWidth,
        paintAttributes, rowType.getImage(),
        rowType.getScaledRelativeInsets(maxLineWidth),
        rowType.getCapInsets(),
        -1, 0f, false, 0.9f, 0f,
        false);
    // Setting the width to the height makes the badge square; the height is known once the
    // elements are built.
    badge.updateElements();
    // A height of 120 gives a width of 120, replacing whatever width updateElements produced.
    badge.getSize().setWidth(badge.getSize().getHeight());
    // Each line rolls separately, so some badges of one text can be suppressed and others not.
    badge.setSuppressed(suppressChance.roll());

    return badge;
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
