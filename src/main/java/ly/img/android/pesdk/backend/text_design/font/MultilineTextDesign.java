/*
 * Sets the whole text as one block. normalizeText keeps the line breaks, splitTextIntoLines puts
 * the full text into one TextWords, and createLineLayout builds a MultiLineTextElement with no
 * mask image, empty insets and no minimum height.
 */
package ly.img.android.pesdk.backend.text_design.font;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import ly.img.android.pool.MultiRect;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;
import ly.img.android.pesdk.backend.text_design.layout.element.text.MultiLineTextElement;
import ly.img.android.pesdk.backend.text_design.utils.TextWords;

/**
 * Multiline design: the text is set in one block, broken into lines only where it has line breaks.
 */
public class MultilineTextDesign extends TextDesignLayout {
  /**
   * Identifier of this design.
   */
  public static final String MULTILINE_IDENTIFIER = "imgly_text_design_multiline";
  private static final List<String> DEFAULT_FONTS = CollectionsKt.listOf("imgly_font_montserrat_light");

  public static final Parcelable.Creator<MultilineTextDesign> CREATOR = new Parcelable.Creator<MultilineTextDesign>() {
    @Override
    public MultilineTextDesign createFromParcel(Parcel source) {
      return new MultilineTextDesign(source);
    }

    @Override
    public MultilineTextDesign[] newArray(int size) {
      return new MultilineTextDesign[size];
    }
  };

  public MultilineTextDesign() {
    this(MULTILINE_IDENTIFIER, DEFAULT_FONTS);
  }

  public MultilineTextDesign(Parcel parcel) {
    super(parcel);
  }

  public MultilineTextDesign(String identifier, List<String> fonts) {
    super(identifier, fonts);
  }

  /**
   * A tab becomes one space, so "a\tb\nc" becomes "a b\nc".
   */
  @Override
  protected String normalizeText(String inputText) {
    // Unlike the other designs this keeps the line breaks.
    return inputText.replace('\t', ' ');
  }

  @Override
  protected ArrayList<TextWords> splitTextIntoLines(String text) {
    // The result always holds exactly one TextWords, however many line breaks there are, with the
    // whole text as a single entry.
    TextWords block = new TextWords();
    block.add(text);
    return CollectionsKt.arrayListOf(block);
  }

  @Override
  protected TextLayout createLineLayout(TextWords words, int lineNumber, float lineWidth, TextDesignAttributes attributes) {
    // Unlike MaskedTextDesign, every call passes no image and no cap insets, an empty pooled inset
    // rect, true for size-to-fit, 0 as minimum height and false for centering.
    return new MultiLineTextElement(words, lineWidth, attributes, null, MultiRect.obtainEmpty(), null,
        -1, 0f, true, 1f, 0f, false);
  }
}
