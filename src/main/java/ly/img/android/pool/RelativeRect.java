/*
 * Holds a rectangle as fractions of a reference rectangle, together with that reference's offset
 * and size, and converts coordinates between the two spaces. The setReference methods store the
 * reference, and every later conversion reads those fields. A reference must therefore be set
 * before normalizing or mapping back, and setFromRect and toRect do both steps in that order. fit
 * builds the centred aspect-fit placement of one size inside another, and the parcel methods carry
 * all nine fields.
 */
package ly.img.android.pool;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

public class RelativeRect implements Parcelable {

    public static final Creator<RelativeRect> CREATOR = new Creator<RelativeRect>() {
        public RelativeRect createFromParcel(Parcel parcel) {
            return new RelativeRect(parcel);
        }

        public RelativeRect[] newArray(int size) {
            return new RelativeRect[size];
        }
    };
    /**
     * left, top, right and bottom are fractions of the reference. The offset and scale fields hold
     * that reference's origin and size in absolute units, and default to the unit square.
     */
    protected double aspectRatio = 1.0d;
    protected double bottom = 0.0d;
    protected double left = 0.0d;
    protected double offsetX = 0.0d;
    protected double offsetY = 0.0d;
    protected double right = 0.0d;
    protected double scaleHeight = 1.0d;
    protected double scaleWidth = 1.0d;
    protected double top = 0.0d;

    public RelativeRect() {
    }

    public RelativeRect(double left, double top, double right, double bottom, double aspectRatio) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.aspectRatio = aspectRatio;
    }

    /**
     * Reads the nine values in exactly the order writeToParcel writes them, so the two must change
     * together.
     */
    protected RelativeRect(Parcel parcel) {
        this.left = ((Double) parcel.readSerializable()).doubleValue();
        this.top = ((Double) parcel.readSerializable()).doubleValue();
        this.right = ((Double) parcel.readSerializable()).doubleValue();
        this.bottom = ((Double) parcel.readSerializable()).doubleValue();
        this.offsetX = ((Double) parcel.readSerializable()).doubleValue();
        this.offsetY = ((Double) parcel.readSerializable()).doubleValue();
        this.scaleWidth = ((Double) parcel.readSerializable()).doubleValue();
        this.scaleHeight = ((Double) parcel.readSerializable()).doubleValue();
        this.aspectRatio = ((Double) parcel.readSerializable()).doubleValue();
    }

    /**
     * Reflects value about center, e.g. 0.2 about 0.5 gives 0.8.
     */
    private double mirror(double value, double center) {
        return (center * 2.0d) - value;
    }

    /**
     * Subtracts the reference left and divides by its width, e.g. offsetX 100, scaleWidth 200, x
     * 150 gives 0.25.
     */
    private double toNormalizedX(float x) {
        double value = (double) x;
        double offset = this.offsetX;
        Double.isNaN(value);
        return (value - offset) / this.scaleWidth;
    }

    /**
     * Inverse of toNormalizedX: 0.25 with offsetX 100 and scaleWidth 200 gives 150.
     */
    private float toAbsoluteX(double value) {
        return (float) ((this.scaleWidth * value) + this.offsetX);
    }

    /**
     * Describes where a source, scaled to fit wholly inside the target and centred, lands as
     * fractions of the target. Any zero size gives the full unit rectangle. Example: source 100x50
     * and target 200x200 give scaleX 2 and scaleY 4, so height becomes 100 and width 200,
     * offsetTop becomes 50, and the result is (0, 0.25, 1, 0.75) with aspect 1.
     */
    public static RelativeRect fit(float sourceWidth, float sourceHeight, float targetWidth, float targetHeight) {
        if (sourceWidth == 0.0f || sourceHeight == 0.0f || targetWidth == 0.0f || targetHeight == 0.0f) {
            return new RelativeRect(0.0d, 0.0d, 1.0d, 1.0d, 1.0d);
        }
        double width = (double) sourceWidth;
        double height = (double) sourceHeight;
        double refWidth = (double) targetWidth;
        double refHeight = (double) targetHeight;
        double scaleX = refWidth / width;
        double scaleY = refHeight / height;
        double offsetLeft = 0.0d;
        double offsetTop;
        if (width != 0.0d || height != 0.0d) {
            // The smaller scale keeps both sides inside the target, and the side it belongs to
            // matches the target exactly.
            if (scaleX <= scaleY) {
                height = (height * refWidth) / width;
                width = refWidth;
            } else {
                width = (width * refHeight) / height;
                height = refHeight;
            }
        }
        // Whichever side does not match the target is padded equally on both ends.
        if (width != refWidth) {
            if (height == refHeight) {
                offsetTop = 0.0d;
                offsetLeft = (refWidth - width) / 2.0d;
            } else {
                offsetLeft = (refWidth - width) / 2.0d;
                offsetTop = (refHeight - height) / 2.0d;
            }
        } else {
            offsetTop = (refHeight - height) / 2.0d;
        }
        // Offsets and sizes are divided by the target size to become fractions, and the aspect
        // ratio stored is the target's.
        return new RelativeRect(offsetLeft / refWidth, offsetTop / refHeight, (offsetLeft + width) / refWidth, (offsetTop + height) / refHeight, refWidth / refHeight);
    }

    /**
     * Same as toNormalizedX, using the vertical offset and height.
     */
    private double toNormalizedY(float y) {
        double value = (double) y;
        double offset = this.offsetY;
        Double.isNaN(value);
        return (value - offset) / this.scaleHeight;
    }

    private float toAbsoluteY(double value) {
        return (float) ((this.scaleHeight * value) + this.offsetY);
    }

    public int describeContents() {
        return 0;
    }

    public double getBottom() {
        return this.bottom;
    }

    public final double getCenterX() {
        return (this.left + this.right) / 2.0d;
    }

    public final double getCenterY() {
        return (this.top + this.bottom) / 2.0d;
    }

    public final double getHeight() {
        return this.bottom - this.top;
    }

    public double getLeft() {
        return this.left;
    }

    public double getRight() {
        return this.right;
    }

    public double getTop() {
        return this.top;
    }

    public final double getWidth() {
        return this.right - this.left;
    }

    /**
     * The reference is placed at the origin with the given width and height. A non-positive size
     * leaves the previous reference in place for this conversion.
     */
    public MultiRect toRect(int x, int y, int width, int height) {
        setReferenceValues(0.0d, 0.0d, (double) width, (double) height);
        return MultiRect.obtain(toAbsoluteX(this.left), toAbsoluteY(this.top), toAbsoluteX(this.right), toAbsoluteY(this.bottom));
    }

    /**
     * A null or empty rect leaves the previous reference, so the result is mapped through whatever
     * reference was set last.
     */
    public MultiRect toRect(Rect rect) {
        setReferenceRect(rect);
        return MultiRect.obtain(toAbsoluteX(this.left), toAbsoluteY(this.top), toAbsoluteX(this.right), toAbsoluteY(this.bottom));
    }

    /**
     * Same mapping as toRect, but the result is written into the given multiRect instead of a
     * newly obtained one.
     */
    public MultiRect copyRectTo(MultiRect multiRect, Rect rect) {
        setReferenceRect(rect);
        multiRect.set(toAbsoluteX(this.left), toAbsoluteY(this.top), toAbsoluteX(this.right), toAbsoluteY(this.bottom));
        return multiRect;
    }

    /**
     * The values are taken as fractions already; the reference is untouched.
     */
    public void setBounds(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void setFromRect(Rect reference, float left, float top, float right, float bottom) {
        // The reference must be stored before normalizing, because the conversions read it.
        setReferenceRect(reference);
        this.left = toNormalizedX(left);
        this.top = toNormalizedY(top);
        this.right = toNormalizedX(right);
        this.bottom = toNormalizedY(bottom);
    }

    public void setFromRectF(Rect reference, RectF rectF) {
        setFromRect(reference, rectF.left, rectF.top, rectF.right, rectF.bottom);
    }

    /**
     * Unlike setReferenceRect, a zero-size reference is still accepted: the scale falls back to 1
     * to avoid dividing by zero, and the aspect ratio falls back to 1 when the height is zero.
     */
    protected void setReference(RectF rectF) {
        if (rectF != null) {
            this.offsetX = (double) rectF.left;
            this.offsetY = (double) rectF.top;
            this.scaleWidth = rectF.width() == 0.0f ? 1.0d : (double) rectF.width();
            this.scaleHeight = rectF.height() == 0.0f ? 1.0d : (double) rectF.height();
            if (rectF.height() == 0.0f) {
                this.aspectRatio = 1.0d;
            } else {
                double width = (double) rectF.width();
                double height = (double) rectF.height();
                this.aspectRatio = width / height;
            }
        }
    }

    public void setFromReference(RectF reference, float left, float top, float right, float bottom) {
        setReference(reference);
        this.left = toNormalizedX(left);
        this.top = toNormalizedY(top);
        this.right = toNormalizedX(right);
        this.bottom = toNormalizedY(bottom);
    }

    public void setFromReferenceRect(RectF reference, RectF rectF) {
        setFromReference(reference, rectF.left, rectF.top, rectF.right, rectF.bottom);
    }

    /**
     * Does nothing unless both sizes are positive, so an earlier reference survives a zero or
     * negative size.
     */
    protected void setReferenceValues(double offsetX, double offsetY, double width, double height) {
        if (width > 0.0d && height > 0.0d) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.scaleWidth = width == 0.0d ? 1.0d : width;
            this.scaleHeight = height != 0.0d ? height : 1.0d;
            this.aspectRatio = width / height;
        }
    }

    /**
     * Ignores a null or empty rect, keeping the earlier reference. Otherwise it takes the rect's
     * origin and size, and its width over height as the aspect ratio.
     */
    protected void setReferenceRect(Rect rect) {
        if (rect != null && rect.width() > 0 && rect.height() > 0) {
            this.offsetX = (double) rect.left;
            this.offsetY = (double) rect.top;
            this.scaleWidth = rect.width() == 0 ? 1.0d : (double) rect.width();
            this.scaleHeight = rect.height() != 0 ? (double) rect.height() : 1.0d;
            double width = (double) rect.width();
            double height = (double) rect.height();
            Double.isNaN(width);
            Double.isNaN(height);
            this.aspectRatio = width / height;
        }
    }

    /**
     * Each edge may differ by at most 0.001 in fraction units. The float literal is widened to
     * double, so the bound is slightly off 0.001.
     */
    public boolean isNear(double left, double top, double right, double bottom) {
        if (Math.abs(left - this.left) <= 0.001f && Math.abs(top - this.top) <= 0.001f && Math.abs(right - this.right) <= 0.001f && Math.abs(bottom - this.bottom) <= 0.001f) {
            return true;
        }
        return false;
    }

    /**
     * Mirrors both edges about 0.5 and swaps them so top stays above bottom, e.g. top 0.1 and
     * bottom 0.4 become 0.6 and 0.9.
     */
    public void flipVertical() {
        double mirror = mirror(this.top, 0.5d);
        this.top = mirror(this.bottom, 0.5d);
        this.bottom = mirror;
    }

    /**
     * Requires the exact class, so subclass instances never match. Only the four edges are
     * compared, each within 0.001.
     */
    public boolean approxEquals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || RelativeRect.class != obj.getClass()) {
            return false;
        }
        RelativeRect relativeRect = (RelativeRect) obj;
        if (!(Math.abs(relativeRect.left - this.left) <= 0.001f) || !(Math.abs(relativeRect.top - this.top) <= 0.001f) || !(Math.abs(relativeRect.right - this.right) <= 0.001f) || !(Math.abs(relativeRect.bottom - this.bottom) <= 0.001f)) {
            return false;
        }
        return true;
    }

    /**
     * Only the four edges count; the reference and aspect ratio are ignored. Double.compare treats
     * NaN as equal to NaN and 0.0 as different from -0.0, which matches the bit-based hashCode.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || RelativeRect.class != obj.getClass()) {
            return false;
        }
        RelativeRect relativeRect = (RelativeRect) obj;
        if (Double.compare(relativeRect.left, this.left) != 0 || Double.compare(relativeRect.top, this.top) != 0 || Double.compare(relativeRect.right, this.right) != 0 || Double.compare(relativeRect.bottom, this.bottom) != 0) {
            return false;
        }
        return true;
    }

    /**
     * Folds each edge's 64 bits into 32 the way Double.hashCode does, then combines them with the
     * multiplier 31 in edge order.
     */
    public int hashCode() {
        long leftBits = Double.doubleToLongBits(this.left);
        int result = ((int) (leftBits ^ (leftBits >>> 32))) * 31;
        long topBits = Double.doubleToLongBits(this.top);
        result = (result + ((int) (topBits ^ (topBits >>> 32)))) * 31;
        long rightBits = Double.doubleToLongBits(this.right);
        result = (result + ((int) (rightBits ^ (rightBits >>> 32)))) * 31;
        long bottomBits = Double.doubleToLongBits(this.bottom);
        return result + ((int) (bottomBits ^ (bottomBits >>> 32)));
    }

    public String toString() {
        return "RelativeRect(" + this.left + ", " + this.top + ", " + this.right + ", " + this.bottom + ')';
    }

    /**
     * Each value is boxed and written as a Serializable, in the order the Parcel constructor reads
     * it back.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeSerializable(Double.valueOf(this.left));
        parcel.writeSerializable(Double.valueOf(this.top));
        parcel.writeSerializable(Double.valueOf(this.right));
        parcel.writeSerializable(Double.valueOf(this.bottom));
        parcel.writeSerializable(Double.valueOf(this.offsetX));
        parcel.writeSerializable(Double.valueOf(this.offsetY));
        parcel.writeSerializable(Double.valueOf(this.scaleWidth));
        parcel.writeSerializable(Double.valueOf(this.scaleHeight));
        parcel.writeSerializable(Double.valueOf(this.aspectRatio));
    }
}
