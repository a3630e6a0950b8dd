package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import c.y.d.k;
import c.y.d.l;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;

/**
 * Settings holder for the loading step; it keeps no values of its own, so it never reports
 * non-defaults.
 */
public class EditorLoadSettings extends ImglySettings {
    public static final Parcelable.Creator<EditorLoadSettings> CREATOR;

    /**
     * Lazily resolves the LoadSettings model from this object when invoked;
     * LoadSettingsModelProvider and ParcelLoadSettingsProvider do the same lookup.
     */
    public static final class LoadSettingsModelProvider extends l implements c.y.c.a_2 {
        final StateModel stateModel;

        public LoadSettingsModelProvider(StateModel stateModel) {
            super(0);
            this.stateModel = stateModel;
        }

        @Override
        public final StateModel invoke() {
            return this.stateModel.getStateModel(LoadSettings.class);
        }
    }

    public static final class LoadStateModelProvider extends l implements c.y.c.a_2 {
        final StateModel stateModel;

        public LoadStateModelProvider(StateModel stateModel) {
            super(0);
            this.stateModel = stateModel;
        }

        @Override
        public final StateModel invoke() {
            return this.stateModel.getStateModel(LoadState.class);
        }
    }

    public static final class ParcelLoadSettingsProvider extends l implements c.y.c.a_2 {
        final StateModel stateModel;

        public ParcelLoadSettingsProvider(StateModel stateModel) {
            super(0);
            this.stateModel = stateModel;
        }

        @Override
        public final StateModel invoke() {
            return this.stateModel.getStateModel(LoadSettings.class);
        }
    }

    public static final class ParcelLoadStateProvider extends l implements c.y.c.a_2 {
        final StateModel stateModel;

        public ParcelLoadStateProvider(StateModel stateModel) {
            super(0);
            this.stateModel = stateModel;
        }

        @Override
        public final StateModel invoke() {
            return this.stateModel.getStateModel(LoadState.class);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(c.y.d.g marker) {
            this();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean hasNonDefaults() {
        // Always false, so this holder never counts as changed from its defaults.
        return false;
    }

    public EditorLoadSettings() {
        // The providers are handed over unevaluated, so the models are looked up only when first
        // needed, not during construction.
        c.g.a(new LoadSettingsModelProvider(this));
        c.g.a(new LoadStateModelProvider(this));
    }

    protected EditorLoadSettings(Parcel parcel) {
        super(parcel);
        // The parcel is checked only after super(parcel) has already read from it.
        k.b(parcel, "parcel");
        c.g.a(new ParcelLoadSettingsProvider(this));
        c.g.a(new ParcelLoadStateProvider(this));
    }

    static {
        new Companion(null);
        CREATOR = new Parcelable.Creator<EditorLoadSettings>() {
            @Override
            public EditorLoadSettings createFromParcel(Parcel parcel) {
                k.b(parcel, "source");
                return new EditorLoadSettings(parcel);
            }

            @Override
            public EditorLoadSettings[] newArray(int i) {
                return new EditorLoadSettings[i];
            }
        };
        // The result is discarded; the call runs once, when the class is first loaded.
        ImageSource.create(ly.img.android.R.drawable.imgly_filter_preview_photo);
    }
}
