/*
 * Holds the focus tool's option list as a single ImglySettings delegate, read through slot 0 of
 * delegatedProperties. The default list holds five FocusOptionItem entries, created with ids 0 to
 * 4 in that order. Instances come from the no-argument constructor or from a Parcel through
 * CREATOR. Both routes call super(source) before the instance initializer installs the delegate.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.ui.panels.items.FocusOptionItem;
import ly.img.android.pesdk.utils.DataSourceArrayList;

public class UiConfigFocus extends ImglySettings {
    /**
     * Has a single slot, index 0, for optionList. getOptionList hard-codes that index.
     */
    static final KProperty[] delegatedProperties;
    public static final Parcelable.Creator<UiConfigFocus> CREATOR;

    static {
        KProperty[] properties = new KProperty[1];
        MutablePropertyReference1Impl optionListProperty = new MutablePropertyReference1Impl(UiConfigFocus.class,
                "optionList", "getOptionList()Lly/img/android/pesdk/utils/DataSourceArrayList;", 0);
        Reflection.mutableProperty1(optionListProperty);
        properties[0] = optionListProperty;
        delegatedProperties = properties;
        new Companion(null);
        // Recreation from a Parcel goes through the UiConfigFocus(Parcel) constructor, so restored
        // instances get the delegate from the same initializer.
        CREATOR = new Parcelable.Creator<UiConfigFocus>() {
            @Override
            public UiConfigFocus createFromParcel(Parcel source) {
                return new UiConfigFocus(source);
            }

            @Override
            public UiConfigFocus[] newArray(int size) {
                return new UiConfigFocus[size];
            }
        };
    }

    {

        // The insertion order here is the order stored as the delegate's default list.
        DataSourceArrayList<FocusOptionItem> optionList = new DataSourceArrayList<>();

        optionList.add(new FocusOptionItem(0));
        optionList.add(new FocusOptionItem(1));
        optionList.add(new FocusOptionItem(2));
        optionList.add(new FocusOptionItem(3));
        optionList.add(new FocusOptionItem(4));

        this.optionList = new ImglySettings.TypedSettingDelegate<>(optionList, DataSourceArrayList.class,
                RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
    }
    private final ImglySettings.PropertyDelegate optionList;

    public UiConfigFocus() {
        this(null);
    }

    public UiConfigFocus(Parcel source) {
        super(source);
    }

    public UiConfigFocus(Parcel source, int defaultsMask, DefaultConstructorMarker marker) {
        // If bit 0 of defaultsMask is set, source is replaced with null, which gives the same
        // result as the no-argument constructor.
        this((defaultsMask & 1) != 0 ? null : source);
    }

    /**
     * Options of the focus tool.
     *
     * @return The Value or if not found the default Value
     * @see UiConfigFocus#optionList
     */
    @SuppressWarnings("unchecked")
    public final DataSourceArrayList<FocusOptionItem> getOptionList() {
        // The unchecked cast relies on the delegate holding the DataSourceArrayList of
        // FocusOptionItem built in the initializer.
        return (DataSourceArrayList<FocusOptionItem>) this.optionList.getValue(this, delegatedProperties[0]);
    }

    @Override
    public boolean hasChanges() {
        return false;
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
