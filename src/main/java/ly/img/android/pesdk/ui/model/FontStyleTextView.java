/*
 * Renders the view's text as a filled glyph outline instead of through the normal text layout.
 * Each draw builds the path at ten times the text size and measures its bounds. It then scales the
 * canvas back by a tenth and shifts it so those bounds sit centred in the view. The paint, path
 * and bounds are reused on every draw and exposed through the getters.
 */
package ly.img.android.pesdk.ui.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import ly.img.android.pool.MultiRect;

public class FontStyleTextView extends TextView {
  private final MultiRect drawBounds;
  private final TextPaint drawPaint;
  private final Path drawPath;


  @SuppressWarnings("WeakerAccess")
  public FontStyleTextView(Context context) {
    this(context, null, 0);
  }

  @SuppressWarnings("WeakerAccess")
  public FontStyleTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }


  public FontStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setIncludeFontPadding(false);
    // Software layers are used before Android P and hardware layers from P on.
    int layerType = Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? LAYER_TYPE_SOFTWARE : LAYER_TYPE_HARDWARE;
    setLayerType(layerType, null);

    MultiRect multiRect = MultiRect.obtain();
    this.drawBounds = multiRect;

    TextPaint textPaint = new TextPaint();
    textPaint.setStyle(Paint.Style.FILL);
    this.drawPaint = textPaint;

    this.drawPath = new Path();
  }

  @SuppressLint("MissingSuperCall")
  @Override
  public void draw(Canvas canvas) {
    // Picks the text colour for the current drawable state, falling back to the default colour.
    drawPaint.setColor(getTextColors().getColorForState(getDrawableState(), getTextColors().getDefaultColor()));

    drawPaint.setTypeface(getTypeface());

    // Build the text path at ten times the text size
    drawPaint.setTextSize(getTextSize() * 10);

    String text = getText().toString();
    @SuppressWarnings("UnnecessaryLocalVariable")
    int length = text.length();
    drawPaint.getTextPath(text, 0, length, 0, 0, drawPath);

    drawPath.computeBounds(drawBounds, false);

    // Scale down and center the result to compensate font scale and offset
    canvas.scale(0.1F, 0.1F, getWidth() / 2F, getHeight() / 2F);
    // For example, with a 100 by 50 view and path bounds of left 5, top -80, width 300 and height
    // 90, the shift is (-105, 60). The bounds' centre then lands on the scale pivot, so the text
    // appears centred at its normal size.
    canvas.translate(
        (-drawBounds.getLeft()) + ((getWidth() - drawBounds.getWidth()) / 2F),
        -drawBounds.getTop() + ((getHeight() - drawBounds.getHeight()) / 2F));

    canvas.drawPath(drawPath, drawPaint);
  }

  @Override
  public final void setLayerType(int layerType, Paint paint) {
    super.setLayerType(layerType, paint);
  }

  public final MultiRect getDrawBounds() {
    return drawBounds;
  }

  public final TextPaint getDrawPaint() {
    return drawPaint;
  }

  public final Path getDrawPath() {
    return drawPath;
  }
}
