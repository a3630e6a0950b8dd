/*
 * Stores the source Uri of an editing session as a single delegated setting, and offers a helper
 * that builds a composition-video Uri from a width, a height and a frame rate. Reads and writes of
 * source both go through sourceDelegate, keyed by the property reference held in properties. The
 * delegate is set up with no default value, the PRIMITIVE revert strategy and the event name
 * LoadSettings.SOURCE.
 */
package ly.img.android.pesdk.backend.model.state;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;

public class LoadSettings extends ImglySettings {
    /**
     * Holds the one property reference for source. getSource and setSource both pass properties[0]
     * to the delegate, so that index must stay in step with this array.
     */
    static final KProperty[] properties;
    public static final LoadSettings.Companion Companion;
    public static final Parcelable.Creator<LoadSettings> CREATOR;
    private final ImglySettings.PropertyDelegate sourceDelegate;

    static {
        KProperty[] propertyArray = new KProperty[1];
        MutablePropertyReference1Impl sourceProperty = new MutablePropertyReference1Impl(LoadSettings.class, "source", "getSource()Landroid/net/Uri;", 0);
        Reflection.mutableProperty1(sourceProperty);
        propertyArray[0] = sourceProperty;
        properties = propertyArray;
        Companion = new LoadSettings.Companion(null);
        CREATOR = new Parcelable.Creator() {
            @Override
            public Object createFromParcel(Parcel source) {
                return new LoadSettings(source);
            }

            @Override
            public Object[] newArray(int size) {
                return new LoadSettings[size];
            }
        };
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Uri createCompositionVideoUri(int width, int height, int framesPerSecond) {
            // Builds a query-string Uri. For example, width 1920, height 1080 and 30 fps give the
            // query width=1920&height=1080&fps=30. The values are concatenated as they are, with
            // no range check.
            Uri parse = Uri.parse("VESDK://composition_video?width=" + width + "&height=" + height + "&fps=" + framesPerSecond);
            Intrinsics.checkNotNullExpressionValue(parse, "Uri.parse(\"VESDK://compo\u2026ht&fps=$framesPerSecond\")");
            return parse;
        }
    }

    public LoadSettings() {
        Class cls = Uri.class;
        RevertStrategy primitive = RevertStrategy.PRIMITIVE;
        this.sourceDelegate = new ImglySettings.TypedSettingDelegate<>(null, cls, primitive, false, new String[]{"LoadSettings.SOURCE"}, null, null, null, null, null);
    }

    /**
     * Rebuilds the delegate with exactly the same arguments as the default constructor, so an
     * object restored from a parcel exposes the same source property as a new one.
     */
    protected LoadSettings(Parcel parcel) {
        super(parcel);
        Class cls = Uri.class;
        RevertStrategy primitive = RevertStrategy.PRIMITIVE;
        this.sourceDelegate = new ImglySettings.TypedSettingDelegate<>(null, cls, primitive, false, new String[]{"LoadSettings.SOURCE"}, null, null, null, null, null);
    }

    public final Uri getSource() {
        return (Uri) this.sourceDelegate.getValue(this, properties[0]);
    }

    public final void setSource(Uri value) {
        this.sourceDelegate.setValue(this, properties[0], value);
    }

    /**
     * Reports no non-default values, whatever source holds.
     */
    @Override
    public boolean hasNonDefaults() {
        return false;
    }
}
