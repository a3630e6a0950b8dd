/*
 * Settings subclass keyed by a single enum constant, CONFIG_DIRTY, with no values of its own. It
 * is parcelled through the Settings constructor and writeToParcel, and it always reports no
 * changes and no non-default values.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.state.manager.Settings;

public class UiConfigTrim extends Settings<UiConfigTrim.ConfigKey> implements Parcelable {

    public static final Creator<UiConfigTrim> CREATOR = new Creator<UiConfigTrim>() {
        @Override
        public UiConfigTrim createFromParcel(Parcel in) {
            return new UiConfigTrim(in);
        }

        @Override
        public UiConfigTrim[] newArray(int size) {
            return new UiConfigTrim[size];
        }
    };

    enum ConfigKey {
        CONFIG_DIRTY
    }

    public UiConfigTrim() {
        super(ConfigKey.class);
    }

    protected UiConfigTrim(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean hasNonDefaults() {
        return false;
    }

    @Override
    public boolean hasChanges() {
        return false;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes nothing beyond what Settings writes; the Parcel constructor likewise reads back
        // only through super.
        super.writeToParcel(parcel, flags);
    }
}
