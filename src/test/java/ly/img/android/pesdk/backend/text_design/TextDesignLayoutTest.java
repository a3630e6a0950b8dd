/*
 * Binds text designs to a fresh state handler with the Campton font. It checks how TextWords
 * splits text into words and rows, and how a design lays those rows out for a given width.
 * GlyphBoxPaint replaces the real text outline with a single box, so every width and height here
 * follows from character count and text size alone. describe turns a layout into a string of row
 * class, words and rounded height per row. That lets two layouts from the same seed be compared
 * and different seeds be counted.
 */
package ly.img.android.pesdk.backend.text_design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPaint;

import ly.img.android.asset.model.FontAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerTest;
import ly.img.android.pesdk.backend.text_design.decoration.shape.DecorationShape;
import ly.img.android.pesdk.backend.text_design.font.BlocksTextDesign;
import ly.img.android.pesdk.backend.text_design.font.RotatedTextDesign;
import ly.img.android.pesdk.backend.text_design.font.TextDesignLayout;
import ly.img.android.pesdk.backend.text_design.layout.SingleLineLayout;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;
import ly.img.android.pesdk.backend.text_design.model.TextLayoutResult;
import ly.img.android.pesdk.backend.text_design.utils.TextWords;
import ly.img.android.states.PesdkState;

/**
 * Text designs: the words of a text split into rows, the rows laid out for a width, and the seed
 * that makes a layout repeat.
 */
@RunWith(RobolectricTestRunner.class)
// The own instrumented package gives this class a sandbox of its own: a Paint cached by an earlier
// test class would still carry the plain Paint shadow.
@Config(application = StateHandlerTest.TestApplication.class, shadows = TextDesignLayoutTest.GlyphBoxPaint.class,
    instrumentedPackages = "ly.img.android.pesdk.backend.text_design.utils")
public class TextDesignLayoutTest {

  /**
   * Text outlines as one box: every character 0.6 of the text size wide, 0.7 of it tall above the
   * baseline, so that text has bounds on every host.
   */
  @Implements(Paint.class)
  public static class GlyphBoxPaint extends ShadowPaint {
    @RealObject
    Paint paint;

    @Implementation
    protected void getTextPath(String text, int start, int end, float x, float y, Path path) {
      float size = paint.getTextSize();
      // The path is reset first, so each call leaves only this text's box in it.
      path.reset();
      // One box spans all characters from start to end: HELLO at size 1000 is 5 × 600 = 3000 wide
      // and 700 tall, ending on the baseline.
      path.addRect(x, y - 0.7f * size, x + 0.6f * size * (end - start), y, Path.Direction.CW);
    }
  }

  private static <T extends TextDesignLayout> T bound(T design) {
    // Each design gets its own handler, so no font or setting is shared between tests.
    StateHandler stateHandler = new StateHandler(RuntimeEnvironment.getApplication(), new PesdkState());
    stateHandler.getStateModel(AssetConfig.class)
        .addAssets(new FontAsset("imgly_font_campton_bold", "fonts/imgly_font_campton_bold.otf"));
    design.bindStateHandler(stateHandler);
    return design;
  }

  private static String describe(TextLayoutResult result) {
    StringBuilder description = new StringBuilder();
    for (TextLayout row : result.getRows()) {
      description.append(row.getClass().getSimpleName()).append(row.getWords())
          .append(Math.round(row.getSize().getHeight())).append('\n');
    }
    return description.toString();
  }

  @Test
  public void wordsAreSplitIntoRows() {
    TextWords words = new TextWords();
    // Spaces, a tab and a newline separate the words, and leading, trailing or repeated separators
    // give no empty word.
    words.appendText(" one two\tthree\n four  five ");
    assertEquals(Arrays.asList("one", "two", "three", "four", "five"), words);
    // The length counts the words joined by single spaces: 19 letters plus 4 spaces is 23.
    assertEquals(23, words.getLength());
    assertEquals(Arrays.asList("one", "two three", "four five"), words.split(3));

    RotatedTextDesign design = bound(new RotatedTextDesign());
    // Seed 7 fixes the layout this design produces.
    design.updateAnimations(7);
    List<TextLayout> rows = design.layout("a bb ccc dddd eeeee ffffff g hh iii jjjj", 1000f).getRows();

    // Between the two decorations every row keeps at least three characters, and the rows hold
    // all words in their order.
    List<String> rowWords = new ArrayList<>();
    // The first and last rows are the decorations and are left out here.
    for (TextLayout row : rows.subList(1, rows.size() - 1)) {
      assertTrue(row.getWords().getLength() >= 3);
      rowWords.addAll(row.getWords());
    }
    assertTrue(rows.size() > 3);
    // The rows hold the words upper-cased.
    assertEquals(Arrays.asList("A", "BB", "CCC", "DDDD", "EEEEE", "FFFFFF", "G", "HH", "III", "JJJJ"), rowWords);
  }

  @Test
  public void aDesignLaysOutATextForAWidth() {
    RotatedTextDesign design = bound(new RotatedTextDesign());
    design.updateAnimations(7);
    TextLayoutResult result = design.layout("Hello\nworld", 500f);

    List<TextLayout> rows = result.getRows();
    assertEquals(4, rows.size());
    assertTrue(rows.get(0) instanceof DecorationShape);
    assertTrue(rows.get(3) instanceof DecorationShape);
    assertEquals(Arrays.asList("HELLO"), rows.get(1).getWords());
    assertEquals(Arrays.asList("WORLD"), rows.get(2).getWords());
    for (TextLayout row : rows) {
      assertEquals(500f, row.getSize().getWidth(), 0.001f);
      // Every row, decorations included, comes back with the full width and a scale of -0.1.
      assertEquals(-0.1f, row.getScale(), 0.001f);
    }
    // Five characters, 3000 by 700 at size 1000, fill the width of 500.
    assertTrue(rows.get(1) instanceof SingleLineLayout);
    // 500 × 700 / 3000 is about 116.67.
    assertEquals(500f * 700f / 3000f, rows.get(1).getSize().getHeight(), 0.01f);
    assertEquals(30f, rows.get(0).getSize().getHeight(), 0.001f);

    // Top inset 0.1 of the width, the rows, and three row spacings of 1/120 of the width.
    assertEquals(0.1f, result.getInsets().getTop(), 0.001f);
    assertEquals(500f, result.getSize().getWidth(), 0.001f);
    // With a width of 500: 50 of top inset, 2 decorations of 30, 2 text rows of 116.67 and 3
    // spacings of 4.17 come to about 355.83.
    assertEquals(50f + 2 * 30f + 2 * 500f * 700f / 3000f + 3 * 500f / 120f, result.getSize().getHeight(), 0.01f);
  }

  @Test
  public void theSeedGivesTheSameLayoutTwice() {
    BlocksTextDesign design = bound(new BlocksTextDesign());
    String text = "the quick brown fox jumps over the lazy dog again and again";

    design.updateAnimations(3);
    String first = describe(design.layout(text, 1000f));
    design.updateAnimations(3);
    // The same seed and text give the same description row for row.
    assertEquals(first, describe(design.layout(text, 1000f)));

    Set<String> layouts = new HashSet<>();
    // Seeds 0 to 7 must yield at least two different layouts.
    for (long seed = 0; seed < 8; seed++) {
      design.updateAnimations(seed);
      layouts.add(describe(design.layout(text, 1000f)));
    }
    assertTrue(layouts.size() > 1);
  }
}
