package ly.img.android.pesdk.backend.text_design.font;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.collections.CollectionsKt;

import java.util.List;

import ly.img.android.pesdk.backend.text_design.particle.TextDesign;

/**
 * Equal width design.
 */
public class EqualWidthFatDesign extends EqualWidthTextDesign {
  /**
   * Identifier of this Particle.
   */
  public static final String IDENTIFIER;
  private static final List<String> DEFAULT_FONTS;

  public static final Parcelable.Creator<EqualWidthFatDesign> CREATOR = new Parcelable.Creator<EqualWidthFatDesign>() {
    @Override
    public EqualWidthFatDesign createFromParcel(Parcel source) {
      return new EqualWidthFatDesign(source);
    }

    @Override
    public EqualWidthFatDesign[] newArray(int size) {
      return new EqualWidthFatDesign[size];
    }
  };
  private TextDesign textStyle;

  static {
    IDENTIFIER = "imgly_text_design_equal_width_fat";
    // A single-font list, so every line uses Ultra.
    DEFAULT_FONTS = CollectionsKt.listOf("imgly_font_ultra");
  }

  /**
   * Creates the text particle and load the default fonts.
   */
  public EqualWidthFatDesign() {
    // Uses the class identifier and the Ultra font.
    this(IDENTIFIER, DEFAULT_FONTS);
  }

  /**
   * Creates a particle by parcel object.
   *
   * @param parcel The parcel with the serialized object
   */
  public EqualWidthFatDesign(Parcel parcel) {
    super(parcel);
    getTextFrame().set(0f, 0f, 0f, 0f);
  }

  /**
   * @param identifier  of the design
   * @param defaultFont that is used
   */
  public EqualWidthFatDesign(String identifier, List<String> defaultFont) {
    super(identifier, defaultFont);
    getTextFrame().set(0f, 0f, 0f, 0f);
  }

  /**
   * Returns the textStyle field, which nothing in this class assigns.
   */
  @Override
  protected TextDesign getTextStyle() {
    return textStyle;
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
