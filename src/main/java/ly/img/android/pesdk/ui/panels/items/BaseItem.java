/*
 * Base for list items: it holds a display name and an optional ImageSource thumbnail, gives the
 * layout and view holder class a list adapter needs, and keeps a dirty flag. Thumbnails are
 * rendered from the ImageSource on each request and are not cached. Parcelling writes the name and
 * then the thumbnail. Subclasses append their own fields after super.writeToParcel and read them
 * back in the same order after super(parcel).
 */
package ly.img.android.pesdk.ui.panels.items;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.view.View;

import ly.img.android.AppContext;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.adapter.OptionItem;
import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder;

public abstract class BaseItem implements OptionItem {
    public static final String FLAVOR_QUICK_OPTION_LIST = "FLAVOR_QUICK_OPTION_LIST";
    public static final String FLAVOR_QUICK_OPTION_LIST_FOLDER_SUBITEM = "FLAVOR_QUICK_OPTION_LIST_FOLDER_SUBITEM";
    public static final String FLAVOR_OPTION_LIST = "FLAVOR_OPTION_LIST";
    public static final String FLAVOR_OPTION_LIST_FOLDER_SUBITEM = "FLAVOR_OPTION_LIST_FOLDER_SUBITEM";

    protected static final int ORIGINAL_THUMBNAIL_SIZE = -1;
    /**
     * Starts true and is not parcelled, so an item restored from a Parcel is dirty again.
     */
    protected boolean isDirty = true;
    private String name;
    private ImageSource thumbnailSource;

    protected BaseItem(String name, ImageSource thumbnailSource) {
        this.name = name;
        this.thumbnailSource = thumbnailSource;
    }

    protected BaseItem(String name) {
        this(name, (ImageSource)null);
    }

    protected BaseItem(int titleResource, ImageSource thumbnailSource) {
        // The title resource is resolved to a string through AppContext once, at construction, and
        // that string is what gets stored.
        this(AppContext.getResources().getString(titleResource), thumbnailSource);
    }

    protected BaseItem(int titleResource) {
        this(titleResource, (ImageSource)null);
    }

    protected BaseItem() {
    }

    protected BaseItem(Parcel parcel) {
        this.name = parcel.readString();
        this.thumbnailSource = parcel.readParcelable(ImageSource.class.getClassLoader());
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public abstract boolean equals(Object obj);

    public abstract int getLayout();

    public int getLayout(String flavour) {
        // The flavour is ignored here, so every flavour gets the same layout unless a subclass
        // overrides this method.
        return this.getLayout();
    }

    public Bitmap getThumbnailBitmap() {
        // Passes -1, the same value as ORIGINAL_THUMBNAIL_SIZE, as the size limit.
        return this.getThumbnailBitmap(-1);
    }

    public Bitmap getThumbnailBitmap(int maxSize) {
        return this.createThumbnailBitmap(maxSize);
    }

    public int getThumbnailResId() {
        return this.thumbnailSource != null ? this.thumbnailSource.getResourceId() : 0;
    }

    public ImageSource getThumbnailSource() {
        // In this class getThumbnailResId returns 0 whenever the source is null, so the lazy
        // creation runs only if a subclass overrides getThumbnailResId.
        if (this.thumbnailSource == null && this.getThumbnailResId() != 0) {
            this.thumbnailSource = ImageSource.create(this.getThumbnailResId());
        }
        return this.thumbnailSource;
    }

    public Class<? extends ItemAdapter.ListItemViewHolder> getViewHolderClass() {
        return DefaultViewHolder.class;
    }

    public boolean hasStaticThumbnail() {
        return this.thumbnailSource != null;
    }

    public boolean hasThumbnail() {
        return this.thumbnailSource != null;
    }

    public boolean isClickable() {
        return true;
    }

    public void onBind(View view) {
    }

    public boolean isDirty() {
        return this.isDirty;
    }

    public void setDirtyFlag(boolean dirty) {
        this.isDirty = dirty;
    }

    private Bitmap createThumbnailBitmap(int maxSize) {
        // The same maxSize is used for width and height, and without a source the result is null.
        return this.thumbnailSource != null? this.thumbnailSource.getBitmap(maxSize, maxSize,false) : null;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeParcelable(this.thumbnailSource, flags);
    }
}
