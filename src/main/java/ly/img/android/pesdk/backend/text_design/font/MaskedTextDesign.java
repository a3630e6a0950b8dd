/*
 * Lays each line of text into a watercolor mask chosen at random. When the base class asks
 * estimateLineCount for a count, the override takes the base estimate, draws one RowType per line
 * from rowPicker and stores them in rows. createLineLayout later reads rows by line number and
 * builds a MultiLineTextElement from that row's image, scaled insets, cap insets and minimum
 * height. So estimateLineCount must run before createLineLayout, because an empty rows makes the
 * modulo divide by zero. Subclasses change the result through getAlignment, isCentered and
 * isSizeToFit.
 */
package ly.img.android.pesdk.backend.text_design.font;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import ly.img.android.pool.MultiRect;
import ly.img.android.random.RandomListPicker;
import ly.img.android.random.RandomPoolKt;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.R;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;
import ly.img.android.pesdk.backend.text_design.layout.element.text.MultiLineTextElement;
import ly.img.android.pesdk.backend.text_design.utils.TextWords;

/**
 * Masked design: every line is set into a mask image, the row type of that line.
 */
public class MaskedTextDesign extends TextDesignLayout {
  /**
   * Identifier of this design.
   */
  public static final String IDENTIFIER = "imgly_text_design_masked";
  /**
   * Font identifiers passed to the base class by the no-argument constructor.
   */
  private static final List<String> DEFAULT_FONTS = CollectionsKt.listOf("imgly_font_campton_bold");

  public static final Parcelable.Creator<MaskedTextDesign> CREATOR = new Parcelable.Creator<MaskedTextDesign>() {
    @Override
    public MaskedTextDesign createFromParcel(Parcel source) {
      return new MaskedTextDesign(source);
    }

    @Override
    public MaskedTextDesign[] newArray(int size) {
      return new MaskedTextDesign[size];
    }
  };

  /**
   * The picker draws only from RowType.WATERCOLORS. It is added to the base class's updateables
   * list as soon as it is built, during field initialization.
   */
  private final RandomListPicker<RowType> rowPicker = RandomPoolKt.alsoAddTo(
      new RandomListPicker<RowType>(new Function0<List<RowType>>() {
        @Override
        public List<RowType> invoke() {
          return RowType.WATERCOLORS;
        }
      }), getUpdateables());

  /**
   * The row types of the text being laid out, one for each line.
   */
  private List<RowType> rows = CollectionsKt.emptyList();

  public MaskedTextDesign() {
    this(IDENTIFIER, DEFAULT_FONTS);
  }

  /**
   * The parcel is read by the base class. rows starts empty again and is filled on the next
   * estimateLineCount.
   */
  public MaskedTextDesign(Parcel parcel) {
    super(parcel);
  }

  public MaskedTextDesign(String identifier, List<String> fonts) {
    super(identifier, fonts);
  }

  /**
   * @return the row types for the lines of the words, as many as there should be lines
   */
  public List<RowType> computeLineCount(TextWords words) {
    // Each call draws fresh random row types, so two calls may give different lists. With a base
    // estimate of 3, the result holds three picks from the watercolors.
    int lineCount = super.estimateLineCount(words);
    ArrayList<RowType> rowTypes = new ArrayList<>(lineCount);
    for (int i = 0; i < lineCount; i++) {
      rowTypes.add(rowPicker.pickRandom());
    }
    return rowTypes;
  }

  @Override
  protected int estimateLineCount(TextWords words) {
    rows = computeLineCount(words);
    // Returning the list size keeps the line count equal to the number of row types.
    return rows.size();
  }

  @Override
  protected TextLayout createLineLayout(TextWords words, int lineNumber, float lineWidth, TextDesignAttributes attributes) {
    // Merging short lines can leave fewer lines than row types, so the row types repeat.
    RowType rowType = rows.get(lineNumber % rows.size());
    // This sets the alignment on the attributes object that was passed in, so the caller sees the
    // change afterwards too.
    attributes.setAlignment(getAlignment());
    return new MultiLineTextElement(words, lineWidth, attributes,
        rowType.getImage(), rowType.getScaledRelativeInsets(lineWidth), rowType.getCapInsets(),
        -1, 0f, isSizeToFit(), 1f, rowType.getMinimumHeightRatio() * lineWidth, isCentered());
  }

  /**
   * @return the alignment of the text inside the masks
   */
  public Paint.Align getAlignment() {
    // Called once for every line in createLineLayout; a subclass overrides it to realign all masks
    // at once.
    return Paint.Align.LEFT;
  }

  /**
   * @return whether the text is centered vertically inside the masks, whatever the alignment
   */
  public boolean isCentered() {
    return false;
  }

  /**
   * @return whether a mask takes the height of its text instead of keeping the aspect of its image
   */
  protected boolean isSizeToFit() {
    // Applies to every line alike, whatever its row type.
    return true;
  }

  /**
   * A mask image with the insets of the text inside it.
   */
  public static class RowType {
    /**
     * The only instance of Companion, since its constructor is private. It gives outside code
     * access to some of the private constants.
     */
    public static final Companion Companion = new Companion();

    private static final RowType BADGE_1 = new RowType(R.drawable.imgly_text_design_asset_badge1, 0.2f, 0.2f, 0.2f, 0.2f, null, false, 0f);
    private static final RowType BADGE_2 = new RowType(R.drawable.imgly_text_design_asset_badge2, 0.2f, 0.2f, 0.2f, 0.2f, null, false, 0f);
    private static final RowType BADGE_3 = new RowType(R.drawable.imgly_text_design_asset_badge3, 0.2f, 0.2f, 0.2f, 0.2f, null, false, 0f);
    private static final RowType BADGE_4 = new RowType(R.drawable.imgly_text_design_asset_badge4, 0.2f, 0.2f, 0.2f, 0.2f, null, false, 0f);
    /**
     * Speech bubbles carry cap insets in pixels and a minimum height. SPEECH_BUBBLE_5 swaps top
     * and bottom compared with 3 and 4, with 0.12 above and 0.05 below.
     */
    private static final RowType SPEECH_BUBBLE_3 = new RowType(R.drawable.imgly_text_design_asset_speech_bubble3,
        0.1f, 0.05f, 0.1f, 0.12f, new Rect(16, 16, 16, 20), true, 0.3f);
    private static final RowType SPEECH_BUBBLE_4 = new RowType(R.drawable.imgly_text_design_asset_speech_bubble4,
        0.1f, 0.05f, 0.1f, 0.12f, new Rect(16, 16, 16, 20), true, 0.3f);
    private static final RowType SPEECH_BUBBLE_5 = new RowType(R.drawable.imgly_text_design_asset_speech_bubble5,
        0.1f, 0.12f, 0.1f, 0.05f, new Rect(16, 20, 16, 16), true, 0.3f);
    private static final RowType SPEECH_BUBBLE_SMALL = new RowType(R.drawable.imgly_text_design_asset_speech_bubble_small,
        0.08f, 0.04f, 0.08f, 0.1f, new Rect(12, 12, 12, 16), true, 0.2f);
    private static final RowType WATERCOLOR_1 = new RowType(R.drawable.imgly_text_design_asset_watercolor_01, 0.08f, 0.05f, 0.08f, 0.05f, null, true, 0f);
    private static final RowType WATERCOLOR_2 = new RowType(R.drawable.imgly_text_design_asset_watercolor_02, 0.08f, 0.05f, 0.08f, 0.05f, null, true, 0f);
    private static final RowType WATERCOLOR_3 = new RowType(R.drawable.imgly_text_design_asset_watercolor_03, 0.08f, 0.05f, 0.08f, 0.05f, null, true, 0f);
    /**
     * This is the pool rowPicker draws from, so badges and speech bubbles are not picked by this
     * class.
     */
    private static final List<RowType> WATERCOLORS = CollectionsKt.listOf(WATERCOLOR_1, WATERCOLOR_2, WATERCOLOR_3);

    private final ImageSource image;
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;
    private final Rect capInsets;
    private final boolean sizeToFitContent;
    private final float minimumHeightRatio;

    /**
     * @param left               and the other insets as fractions of the line width
     * @param capInsets          of the image in pixels, or null to scale the image as a whole
     * @param minimumHeightRatio the least height as a fraction of the line width
     */
    private RowType(int imageId, float left, float top, float right, float bottom, Rect capInsets,
                    boolean sizeToFitContent, float minimumHeightRatio) {
      // The image source is created when the constant is built, which happens when RowType is
      // first initialized.
      this.image = ImageSource.create(imageId);
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
      this.capInsets = capInsets;
      this.sizeToFitContent = sizeToFitContent;
      this.minimumHeightRatio = minimumHeightRatio;
    }

    public final ImageSource getImage() {
      return image;
    }

    /**
     * @return the insets of the text for a line of the given width
     */
    public final MultiRect getScaledRelativeInsets(float width) {
      // Returns a new pooled rect on each call. For a width of 200 and insets of 0.2, each side is
      // 40.
      return MultiRect.obtain(left * width, top * width, right * width, bottom * width);
    }

    public final Rect getCapInsets() {
      return capInsets;
    }

    public final boolean isSizeToFitContent() {
      return sizeToFitContent;
    }

    public final float getMinimumHeightRatio() {
      return minimumHeightRatio;
    }

    public static final class Companion {

      private Companion() {
      }

      public final RowType getBadge1() {
        return BADGE_1;
      }

      public final RowType getBadge2() {
        return BADGE_2;
      }

      public final RowType getBadge3() {
        return BADGE_3;
      }

      public final RowType getBadge4() {
        return BADGE_4;
      }

      public final RowType getSpeechBubble3() {
        return SPEECH_BUBBLE_3;
      }

      public final RowType getSpeechBubble4() {
        return SPEECH_BUBBLE_4;
      }

      public final RowType getSpeechBubble5() {
        return SPEECH_BUBBLE_5;
      }

      public final RowType getSpeechBubbleSmall() {
        return SPEECH_BUBBLE_SMALL;
      }

      public final RowType getWatercolor1() {
        return WATERCOLOR_1;
      }
    }
  }
}
