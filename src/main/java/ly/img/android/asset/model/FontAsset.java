/*
 * Turns a font id, or a font uri restored from a parcel, into an Android Typeface.
 * cacheExternalAsset copies a non-local uri into a local File and clears the uri, and clearing it
 * is what makes isAvailable true. getTypeface starts that copy: on the UI thread it queues the
 * copy on a worker and returns DEFAULT, and on other threads it copies inline. loadLock guards the
 * file and uri pair when parcelling and when checking availability.
 */
package ly.img.android.asset.model;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Parcel;
import android.util.Log;

import java.io.File;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk.utils.TypefaceUtils;
import ly.img.android.pesdk.utils.UriUtils;

/**
 * Info object for a given Font
 *
 * @see Asset
 * @see ly.img.android.pesdk.utils.TypefaceUtils
 */

public class FontAsset extends Asset {
    /**
     * Within this class, the flag is only carried through the parcel.
     */
    protected boolean bundled;


    private float offset = 0.0F;
    private float scale = 1.0f;


    /**
     * Creates a new FontAsset with a given ID
     *
     * @param id     The assetID: a unique string that can identify the asset
     * @param fontId The absolute path or the name of a internal font.
     */
    public FontAsset(String id, String fontId) {
        super(id);
        this.fontId = fontId;
    }

    /**
     * getTypeface checks this before the file, so a non-null font id wins even after a file has
     * been cached.
     */
    private final String fontId;
    /**
     * Holds a local copy made by cacheExternalAsset, or a path taken from a file-scheme uri.
     */
    private File file = null;
    private Uri uri = null;

    /**
     * Gives parcelling a consistent file and uri pair while cacheExternalAsset swaps one for the
     * other.
     */
    private Lock loadLock = new ReentrantLock();


    /**
     * Creates a FontAsset from a Parcel
     *
     * @see ly.img.android.asset.model.Asset#Asset(Parcel)
     */
    protected FontAsset(Parcel parcel) {
        super(parcel);
        fontId = parcel.readString();
        file = (File) parcel.readSerializable();
        uri = parcel.readParcelable(Uri.class.getClassLoader());
        // Then come the bundled flag, offset and scale, in the order writeToParcel writes them.
        bundled = parcel.readByte() != 0;

        offset = parcel.readFloat();
        scale = parcel.readFloat();
    }

    /**
     * @see Asset#getAssetClass()
     */
    @Override
    public final Class<? extends Asset> getAssetClass() {
        return FontAsset.class;
    }

    /**
     * @see Asset#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @see Creator
     */
    public static final Creator<FontAsset> CREATOR = new Creator<FontAsset>() {
        @Override
        public FontAsset createFromParcel(Parcel parcel) {
            return new FontAsset(parcel);
        }

        @Override
        public FontAsset[] newArray(int size) {
            return new FontAsset[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(fontId);

        // Writes file and uri as one snapshot, never halfway through a cache swap.
        loadLock.lock();
        try {
            parcel.writeSerializable(file);
            parcel.writeParcelable(uri, flags);
        } finally {
            loadLock.unlock();
        }


        parcel.writeByte((byte) (bundled ? 1 : 0));
        parcel.writeFloat(offset);
        parcel.writeFloat(scale);
    }

    /**
     * Caches the external uri reference as a local File
     *
     * @return if {@link android.net.Uri} was resolved this will be true
     */
    public boolean cacheExternalAsset() {
        // A missing or local uri returns false and changes nothing. The uri is checked before the
        // lock is taken.
        if (uri != null && !isAvailable()) {
            loadLock.lock();
            try {
                file = UriUtils.toFile(uri);
                // Clearing the uri makes isAvailable true afterwards, so repeat calls return
                // false.
                uri = null;
            } finally {
                loadLock.unlock();
            }
            return true;
        }
        return false;
    }

    /**
     * @return the loaded {@link android.graphics.Typeface}, or {@link Typeface#DEFAULT} if it can't be loaded
     * @see TypefaceUtils#getTypeface(File)
     * @see TypefaceUtils#getTypeface(String)
     */
    public Typeface getTypeface() {
        {
            // This snapshot is taken before any caching and feeds the file-scheme branch below.
            Uri uri = this.uri;
            if (!isAvailable()) {
                // On the UI thread the copy is moved to a worker task and DEFAULT is returned at
                // once. Calls made after the task has run get the real font.
                if (ThreadUtils.thisIsUiThread()) {
                    Log.e("ImgLySdk", "Please call FontAsset cacheExternalAsset() before you use external asset in main thread.");
                    ThreadUtils.getWorker().addTask(new ThreadUtils.Task("font_loader" + System.identityHashCode(this)) {
                        @Override
                        public void run() {
                            Log.e("ImgLySdk", "Preload FontAsset");
                            FontAsset.this.cacheExternalAsset();
                        }
                    });
                    return Typeface.DEFAULT;
                } else {
                    cacheExternalAsset();
                }


            } else {
                // A local file-scheme uri is read straight from its path instead of being copied.
                if (uri != null && "file".equals(uri.getScheme())) {
                    String path = uri.getPath();
                    if (path != null) {
                        file = new File(path);
                    }
                }
            }
        }


        Typeface typeface = null;
        String fontId = this.fontId;
        if (fontId != null) typeface = TypefaceUtils.getTypeface(fontId);
        else if (this.file != null) {
            typeface = TypefaceUtils.getTypeface(this.file);
        }
        // Any load failure falls back to DEFAULT and logs the versioned id, so this never returns
        // null.
        if (typeface == null) {
            typeface = Typeface.DEFAULT;
            Log.e("IMGLY", "Font loading error for asset with id: " + getVersionedId());
        }
        return typeface;
    }

    /**
     * @return true if the loaded typeface is bold
     */
    public boolean isBold() {
        // Goes through getTypeface, so before caching, a call on the UI thread reports DEFAULT's
        // style and queues a load.
        return getTypeface().isBold();
    }

    public boolean isAvailable() {
        loadLock.lock();
        try {
            Uri uri = this.uri;
            // True when there is no uri or the uri is local.
            return !(uri != null) || UriUtils.isLocalResource(uri);
        } finally {
            loadLock.unlock();
        }
    }

    /**
     * Shared fallback whose getTypeface returns DEFAULT directly, skipping the availability check
     * and loading.
     */
    public static FontAsset defaultFont = new FontAsset("DEFAULT", "") {
        @Override
        public Typeface getTypeface() {
            return Typeface.DEFAULT;
        }
    };
    public static String defaultId;
}
