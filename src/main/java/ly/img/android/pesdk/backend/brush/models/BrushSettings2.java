/*
 * Bundles the size, hardness and color that one stroke is drawn with, plus a size step derived
 * from the size, and moves them through Parcels with equality by value.
 */
package ly.img.android.pesdk.backend.brush.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Immutable brush parameters for one paint chunk; parcel order is size, hardness, sizeStep,
 * color.
 */
public class BrushSettings2 implements Parcelable {
    public static final Parcelable.Creator<BrushSettings2> CREATOR = new Parcelable
            .Creator<BrushSettings2>() {
        @Override
        public BrushSettings2 createFromParcel(Parcel source) {
            return new BrushSettings2(source);
        }

        @Override
        public BrushSettings2[] newArray(int size) {
            return new BrushSettings2[size];
        }
    };
    public final int color;
    public final double hardness;
    public final double size;
    public final double sizeStep;


    /**
     * Size is clamped to at least 0.00001; sizeStep is derived from the unclamped size, e.g.
     * size 0.05 gives sizeStep 0.005, and size 0 gives the floor 0.000001.
     */
    public BrushSettings2(double size, double hardness, int color) {
        this.color = color;
        this.size = (size < 0.00001 ? 0.00001 : size);
        this.hardness = hardness;
        this.sizeStep = Math.max(size / 10, 0.000001);
    }

    /**
     * Reads back the stored size and sizeStep rather than recomputing them, so the constructor's
     * clamping is not applied again; the read order must match writeToParcel exactly.
     */
    protected BrushSettings2(Parcel in) {
        this.size = in.readDouble();
        this.hardness = in.readDouble();
        this.sizeStep = in.readDouble();
        this.color = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0. This keeps equals in
     * line with hashCode, which hashes the raw double bits.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BrushSettings2 that = (BrushSettings2) o;

        if (Double.compare(that.size, size) != 0) {
            return false;
        }
        if (Double.compare(that.hardness, hardness) != 0) {
            return false;
        }
        return Double.compare(that.sizeStep, sizeStep) == 0 && color == that.color;
    }

    @Override
    public int hashCode() {
        // Folds each double's 64 bits into 32 by XOR of the high and low halves, then combines the
        // fields with factor 31 in the same order equals checks them.
        int result;
        long temp;
        temp = Double.doubleToLongBits(size);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(hardness);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(sizeStep);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + color;
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.size);
        dest.writeDouble(this.hardness);
        dest.writeDouble(this.sizeStep);
        dest.writeInt(this.color);
    }
}
