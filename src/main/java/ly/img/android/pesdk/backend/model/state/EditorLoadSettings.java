/*
 * Declares a parcelable editor load settings object that holds no values of its own and reports
 * none as differing from defaults. Four small provider lambdas each keep the StateModel they were
 * built with. When invoked, each one asks that model for the LoadSettings or LoadState model by
 * class. The default constructor and the parcel constructor each wrap a pair of these providers in
 * Kotlin lazy holders, so no lookup runs during construction. CREATOR rebuilds instances through
 * the protected parcel constructor.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;

public class EditorLoadSettings extends ImglySettings {
    public static final Parcelable.Creator<EditorLoadSettings> CREATOR;

    /**
     * Resolves the LoadSettings model from the captured StateModel when invoked; super(0) declares
     * the lambda as taking no arguments.
     */
    public static final class LoadSettingsModelProvider extends Lambda implements Function0 {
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

    /**
     * Same lookup as LoadSettingsModelProvider, but it resolves the LoadState model class.
     */
    public static final class LoadStateModelProvider extends Lambda implements Function0 {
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

    /**
     * Counterpart of LoadSettingsModelProvider that the parcel constructor uses; it resolves the
     * same LoadSettings class.
     */
    public static final class ParcelLoadSettingsProvider extends Lambda implements Function0 {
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

    /**
     * Counterpart of LoadStateModelProvider that the parcel constructor uses.
     */
    public static final class ParcelLoadStateProvider extends Lambda implements Function0 {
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

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean hasNonDefaults() {
        return false;
    }

    public EditorLoadSettings() {
        LazyKt.lazy(new LoadSettingsModelProvider(this));
        LazyKt.lazy(new LoadStateModelProvider(this));
    }

    /**
     * super(parcel) restores inherited state first, and only then are the lazy providers created.
     */
    protected EditorLoadSettings(Parcel parcel) {
        super(parcel);
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        LazyKt.lazy(new ParcelLoadSettingsProvider(this));
        LazyKt.lazy(new ParcelLoadStateProvider(this));
    }

    static {
        new Companion(null);
        // Rebuilds instances through the protected parcel constructor; newArray only allocates an
        // empty array of the requested length.
        CREATOR = new Parcelable.Creator<EditorLoadSettings>() {
            @Override
            public EditorLoadSettings createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "source");
                return new EditorLoadSettings(parcel);
            }

            @Override
            public EditorLoadSettings[] newArray(int i) {
                return new EditorLoadSettings[i];
            }
        };
        // Creates an image source for a bundled drawable resource when the class is first loaded.
        ImageSource.create(ly.img.android.R.drawable.imgly_filter_preview_photo);
    }
}
