/*
 * Describes a crop aspect ratio as an asset: a width-to-height pair, their ratio as a BigDecimal,
 * and display flags. The shared FREE instance has no ratio, and isFree and getRatio rely on that
 * null. Instances are immutable and travel between components as Parcelables, with the Asset
 * fields first and this class's fields after them.
 */
package ly.img.android.asset.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.math.MathContext;

import ly.img.android.AppContext2;
import ly.img.android.ImglyColor;

public class CropAsset extends Asset {
    // Initialized before FREE, whose constructor reads it.
    private static final int defaultBackgroundColor = AppContext2.getResources().getColor(ImglyColor.imgly_background_color);
    /**
     * Free-form crop with a null ratio and an aspect of -1:-1.
     */
    public static final CropAsset FREE = new CropAsset();

    public static final Parcelable.Creator<CropAsset> CREATOR = new Parcelable.Creator<CropAsset>() {
        @Override
        public CropAsset createFromParcel(Parcel parcel) {
            return new CropAsset(parcel);
        }

        @Override
        public CropAsset[] newArray(int size) {
            return new CropAsset[size];
        }
    };

    private final boolean movable;
    private final BigDecimal ratio;
    private final int aspectX, aspectY;
    private final boolean rotatable;
    private final int backgroundColor;
    private final float defaultScale;
    private final boolean locked;

    private CropAsset() {
        super("imgly_crop_free");
        ratio = null;
        aspectX = -1;
        aspectY = -1;
        rotatable = false;
        locked = false;
        backgroundColor = defaultBackgroundColor;
        defaultScale = 0.5f;
        movable = false;
    }

    public CropAsset(String id, int aspectX, int aspectY, boolean rotatable) {
        super(id);
        // The ratio is aspectX/aspectY rounded to 7 significant digits (DECIMAL32), so 16 and 9
        // give 1.777778. An aspectY of 0 makes divide throw ArithmeticException.
        this.ratio = new BigDecimal(aspectX).divide(new BigDecimal(aspectY), MathContext.DECIMAL32);
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.rotatable = rotatable;
        // Flags and scale are fixed here, and no shown setter changes them. They differ from these
        // values only when read from a parcel.
        locked = false;
        backgroundColor = defaultBackgroundColor;
        defaultScale = 0.5f;
        movable = false;
    }

    /**
     * Reads in exactly the order writeToParcel writes, so both sides must change together.
     */
    protected CropAsset(Parcel in) {
        super(in);
        // A null ratio survives the round trip, so a parcelled copy of FREE still reports isFree,
        // although it is a new instance and not FREE itself.
        ratio = (BigDecimal) in.readSerializable();
        aspectX = in.readInt();
        aspectY = in.readInt();
        rotatable = in.readByte() != 0;
        locked = in.readByte() != 0;
        backgroundColor = in.readInt();
        defaultScale = in.readFloat();
        movable = in.readByte() != 0;
    }

    @Override
    public final Class<? extends Asset> getAssetClass() {
        return CropAsset.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(ratio);
        dest.writeInt(aspectX);
        dest.writeInt(aspectY);
        dest.writeByte((byte) (rotatable ? 1 : 0));
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeInt(backgroundColor);
        dest.writeFloat(defaultScale);
        dest.writeByte((byte) (movable ? 1 : 0));
    }

    @Override
    public int hashCode() {
        // The hash mixes the ratio and both aspects, not the asset id. A null ratio counts as 0,
        // so FREE gives (0*31 - 1)*31 - 1 = -32.
        int result = ratio == null ? 0 : ratio.hashCode();
        result = 31 * result + aspectX;
        result = 31 * result + aspectY;
        return result;
    }

    public BigDecimal getRatio() {
        // Free crops report zero instead of null.
        return ratio == null ? BigDecimal.ZERO : ratio;
    }

    public int getAspectY() {
        return aspectY;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public float getDefaultScale() {
        return defaultScale;
    }

    public int getAspectX() {
        return aspectX;
    }

    public boolean isFree() {
        // Only the missing ratio decides this, not the aspect values.
        return ratio == null;
    }

    public boolean isRotatable() {
        return rotatable;
    }

    public boolean isMovable() {
        return movable;
    }

    public boolean isLocked() {
        return locked;
    }
}
