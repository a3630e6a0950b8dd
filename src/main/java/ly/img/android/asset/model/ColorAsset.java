package ly.img.android.asset.model;

import android.graphics.Color;
import android.os.Parcel;

/**
 * An asset holding a single color, identified by its RGBA components.
 *
 * @see Asset
 */
public class ColorAsset extends Asset {
    private final int color;

    /**
     * Creates a new color asset whose ID is built from the color components
     *
     * @param color the color int value of the asset
     */
    public ColorAsset(int color) {
        // The id holds every component, so equal colors give equal ids; for example opaque red
        // gives "color_rgba_255_0_0_255".
        super("color_rgba_" + Color.red(color) + "_" + Color.green(color) +
                "_" + Color.blue(color) + "_" + Color.alpha(color));
        this.color = color;
    }

    /**
     * Creates a ColorAsset from a Parcel
     *
     * @see ly.img.android.asset.model.Asset#Asset(Parcel)
     */
    protected ColorAsset(Parcel parcel) {
        super(parcel);
        color = parcel.readInt();
    }


    /**
     * @see Asset#getAssetClass()
     */
    @Override
    public final Class<? extends Asset> getAssetClass() {
        return ColorAsset.class;
    }

    /**
     * @see Asset#equals(Object)
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Requires an equal assetId as well as an equal color int.
        if (!super.equals(o)) {
            return false;
        }

        ColorAsset that = (ColorAsset) o;
        return color == that.color;
    }

    /**
     * @see Asset#hashCode()
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Adds the color to the assetId hash with the usual multiplier 31, keeping equal objects
        // on equal hashes.
        result = 31 * result + color;
        return result;
    }

    /**
     * @see Creator
     */
    public static final Creator<ColorAsset> CREATOR = new Creator<ColorAsset>() {
        @Override
        public ColorAsset createFromParcel(Parcel parcel) {
            return new ColorAsset(parcel);
        }

        @Override
        public ColorAsset[] newArray(int size) {
            return new ColorAsset[size];
        }
    };

    /**
     * @see Asset#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The color int value for the asset.
     */
    public int getColor() {
        return color;
    }

    /**
     * @see Asset#writeToParcel(Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.color);
    }
}
