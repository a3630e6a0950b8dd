/*
 * Value type for a width and a height plus the bitmap config. It serves both as a real size and,
 * through DEFAULT's negative values, as a marker for an unset size. Equality and hashing include
 * the config, so equal dimensions in different configs are different sizes. It is parceled as two
 * ints and the config's name.
 */
package ly.img.android.editor.result;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Immutable pixel size of an image, with the bitmap config to create it in.
 */
public final class ImageSize implements Parcelable {

    public static final ImageSize ZERO = new ImageSize(0, 0);
    /**
     * EMPTY is the same instance as ZERO, so EMPTY == ZERO is true.
     */
    public static final ImageSize EMPTY = ZERO;
    /**
     * The size that is not set, for example an export size that follows the source.
     */
    public static final ImageSize DEFAULT = new ImageSize(-1, -1);

    public static final Creator<ImageSize> CREATOR = new Creator<ImageSize>() {
        public ImageSize createFromParcel(Parcel parcel) {
            // Reads in the order writeToParcel writes: width, height, then the config name, which
            // valueOf turns back into the constant.
            return new ImageSize(parcel.readInt(), parcel.readInt(), Bitmap.Config.valueOf(parcel.readString()));
        }

        public ImageSize[] newArray(int size) {
            return new ImageSize[size];
        }
    };

    public final int width;
    public final int height;
    public final Bitmap.Config config;

    public ImageSize(int width, int height) {
        this(width, height, Bitmap.Config.ARGB_8888);
    }

    public ImageSize(int width, int height, Bitmap.Config config) {
        this.width = width;
        this.height = height;
        this.config = config;
    }

    /**
     * @param size width and height, as the dimension readers return them.
     */
    public ImageSize(int[] size) {
        this(size[0], size[1]);
    }

    /**
     * A rotation of 90 or 270 degrees swaps width and height, so the size is the one shown.
     */
    public ImageSize(int[] size, int rotation) {
        // For example, {4000, 3000} with rotation 90 gives 3000x4000, and rotation 180 keeps
        // 4000x3000. A negative angle such as -90 also swaps, since -90 % 180 is -90.
        this(rotation % 180 == 0 ? size[0] : size[1], rotation % 180 == 0 ? size[1] : size[0]);
    }

    /**
     * True if the size has no area.
     */
    public boolean isEmpty() {
        // DEFAULT at (-1, -1) counts as empty, as do ZERO and 100x0.
        return width <= 0 || height <= 0;
    }

    /**
     * Narrower than isEmpty: only 0x0 qualifies, so DEFAULT and 100x0 are not zero.
     */
    public boolean isZero() {
        return width == 0 && height == 0;
    }

    /**
     * The exact negation of isEmpty for every size.
     */
    public boolean isSet() {
        return width > 0 && height > 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageSize)) {
            return false;
        }
        ImageSize other = (ImageSize) obj;
        return width == other.width && height == other.height && config == other.config;
    }

    @Override
    public int hashCode() {
        return (width * 31 + height) * 31 + config.hashCode();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeString(config.name());
    }
}
