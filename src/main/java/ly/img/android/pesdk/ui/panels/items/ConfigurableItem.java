/*
 * Base for items identified by a config key that can be looked up in an AssetCollection, built on
 * BaseItem's name and thumbnail. Title resources are resolved to strings before they reach
 * BaseItem. The key is parcelled after the BaseItem state. Equality and hashing depend on the key
 * alone.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;

import ly.img.android.AppContext;
import ly.img.android.asset.collection.AssetCollection;
import ly.img.android.asset.model.Asset;
import ly.img.android.pesdk.backend.decoder.ImageSource;

public abstract class ConfigurableItem extends BaseItem {

    protected final String configKey;

    protected ConfigurableItem(String configKey) {
        this(configKey, (String) null);
    }

    protected ConfigurableItem(String configKey, String name) {
        this(configKey, name, null);
    }

    protected ConfigurableItem(String configKey, String name, ImageSource thumbnailSource) {
        super(name, thumbnailSource);
        this.configKey = configKey;
    }

    protected ConfigurableItem(String configKey, int titleResource, ImageSource thumbnailSource) {
        this(configKey, AppContext.getResources().getString(titleResource), thumbnailSource);
    }

    protected ConfigurableItem(String configKey, int titleResource) {
        this(configKey, AppContext.getResources().getString(titleResource), null);
    }

    protected ConfigurableItem(Parcel parcel) {
        super(parcel);
        configKey = parcel.readString();
    }

    public <T extends Asset> T resolveConfig(AssetCollection<T> configMap) {
        // Returns whatever the collection's get yields for this item's key.
        return configMap.get(getConfigKey());
    }

    public String getConfigKey() {
        return configKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.configKey);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj != null && getClass() == obj.getClass()) {
            ConfigurableItem cItem = (ConfigurableItem) obj;
            // This item's key must be non-null here and in hashCode, or a NullPointerException is
            // thrown.
            return getConfigKey().equals(cItem.getConfigKey());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return getConfigKey().hashCode();
    }
}
