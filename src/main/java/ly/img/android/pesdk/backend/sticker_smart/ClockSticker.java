/*
 * Renders an analog clock face on a 1024 by 1024 canvas, with hands that show the hour and minute
 * read once when the object is built. The constructor sets up three paints from the given colours:
 * a filled face, a 40-unit outline ring and 60-unit round-capped hands. draw rotates two fixed
 * hand tips about the centre (512, 512) and joins them through the centre into one path. It then
 * paints the face, the ring and the hands in that order, so the hands sit on top.
 */
package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Calendar;

import ly.img.android.textoverlay.BaseFontDrawable;
import ly.img.android.editor.result.ImageSize;
import ly.img.android.pool.Transformation;

public class ClockSticker extends BaseFontDrawable {
    public static final float CENTER_X = 512.0f;
    public static final float CENTER_Y = 512.0f;
    public static final float HOUR_LINE_LENGTH = 265.0f;
    public static final float LINE_WIDTH = 60.0f;
    public static final float MINUTE_LINE_LENGTH = 355.0f;
    public static final float OUTLINE_WIDTH = 40.0f;
    /**
     * 492 plus half of the 40-unit outline stroke is 512, so the outer edge of the ring just meets
     * the border of the 1024 canvas.
     */
    public static final float RADIUS = 492.0f;
    private static final ClockStickerMarker defaultMarker = new ClockStickerMarker(null);
    private final Paint outlinePaint;
    private final Paint fillPaint;
    private final Paint handPaint;
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Calendar field 10 is HOUR (0 to 11) and field 12 is MINUTE. Both are fixed when the object
     * is built, so later draws keep showing that time.
     */
    private final int hours = this.calendar.get(10);
    private final int minutes = this.calendar.get(12);

    private static final class ClockStickerMarker {
        private ClockStickerMarker() {
        }

        public ClockStickerMarker(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    public ClockSticker(Context context, int handColor, int fillColor, int outlineColor) {
        super(context);
        this.outlinePaint = new Paint();
        this.outlinePaint.setAntiAlias(true);
        this.outlinePaint.setColor(outlineColor);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setStrokeWidth(OUTLINE_WIDTH);
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(fillColor);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.handPaint = new Paint();
        this.handPaint.setAntiAlias(true);
        this.handPaint.setColor(handColor);
        this.handPaint.setStyle(Paint.Style.STROKE);
        this.handPaint.setStrokeWidth(LINE_WIDTH);
        this.handPaint.setStrokeCap(Paint.Cap.ROUND);
        this.handPaint.setStrokeJoin(Paint.Join.BEVEL);
    }

    @Override
    public ImageSize calculateSize() {
        return new ImageSize(1024, 1024);
    }

    @Override
    public void draw(Canvas canvas) {
        // Both tips start straight above the centre: 512 − 265 = 247 for the hour hand and 512 −
        // 355 = 157 for the minute hand.
        float[] hourHandEnd = {512.0f, 247.0f};
        float[] minuteHandEnd = {512.0f, 157.0f};
        Transformation hourTransformation = Transformation.obtain();
        // Only whole hours move this hand. At 3:45 it points at 3 × 30 = 90 degrees, while the
        // minute hand turns to 45 × 6 = 270 degrees.
        float hourAngle = (this.hours * 360.0f) / 12.0f;
        hourTransformation.setRotate(hourAngle, 512.0f, 512.0f);
        hourTransformation.mapPoints(hourHandEnd);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        hourTransformation.recycle();
        Transformation minuteTransformation = Transformation.obtain();
        minuteTransformation.setRotate((this.minutes * 360.0f) / 60.0f, 512.0f, 512.0f);
        minuteTransformation.mapPoints(minuteHandEnd);
        kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
        minuteTransformation.recycle();
        // One path runs from the hour tip through the centre to the minute tip, so the bevel join
        // falls at the centre and the round caps fall at the tips.
        Path path = new Path();
        path.moveTo(hourHandEnd[0], hourHandEnd[1]);
        path.lineTo(512.0f, 512.0f);
        path.lineTo(minuteHandEnd[0], minuteHandEnd[1]);
        // The face fill goes first, then the outline over its edge, then the hands, so each later
        // stroke covers the earlier ones.
        canvas.drawCircle(512.0f, 512.0f, 492.0f, this.fillPaint);
        canvas.drawCircle(512.0f, 512.0f, 492.0f, this.outlinePaint);
        canvas.drawPath(path, this.handPaint);
    }
}
