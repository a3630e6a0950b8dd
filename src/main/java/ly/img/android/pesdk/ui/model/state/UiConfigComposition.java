/*
 * Holds the composition tool's UI settings: whether video clips may be added, and two quick-action
 * lists, one for the main view and one for the trim view. Each value sits in a
 * TypedSettingDelegate that an instance initializer creates with its default. Each getter passes
 * the KProperty at its matching slot (0 to 2) of delegatedProperties. Instances come from the
 * no-argument constructor or from a Parcel through CREATOR, and both end in super(source) before
 * the initializers run. hasChanges and hasNonDefaults both report false.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Collections;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.ui.panels.items.OptionItem2;
import ly.img.android.pesdk.ui.panels.items.OptionItem;
import ly.img.android.pesdk.ui.panels.items.QuickOptionItem;
import ly.img.android.pesdk.ui.panels.items.SpaceItem;
import ly.img.android.pesdk.ui.video_composition.CompositionResourceIds;
import ly.img.android.pesdk.ui.video_composition.StringIds;
import ly.img.android.pesdk.utils.DataSourceArrayList;

public class UiConfigComposition extends ImglySettings {
    /**
     * The slots are 0 allowAddVideoClips, 1 quickOptionList and 2 quickOptionListTrimView, and the
     * getters hard-code these indices.
     */
    static final KProperty[] delegatedProperties;
    public static final Parcelable.Creator<UiConfigComposition> CREATOR;

    static {
        KProperty[] properties = new KProperty[3];
        MutablePropertyReference1Impl allowAddVideoClipsProperty = new MutablePropertyReference1Impl(
                UiConfigComposition.class, "allowAddVideoClips", "getAllowAddVideoClips()Z", 0);
        Reflection.mutableProperty1(allowAddVideoClipsProperty);
        properties[0] = allowAddVideoClipsProperty;
        MutablePropertyReference1Impl quickOptionListProperty = new MutablePropertyReference1Impl(
                UiConfigComposition.class, "quickOptionList",
                "getQuickOptionList()Lly/img/android/pesdk/utils/DataSourceArrayList;", 0);
        Reflection.mutableProperty1(quickOptionListProperty);
        properties[1] = quickOptionListProperty;
        MutablePropertyReference1Impl quickOptionListTrimViewProperty = new MutablePropertyReference1Impl(
                UiConfigComposition.class, "quickOptionListTrimView",
                "getQuickOptionListTrimView()Lly/img/android/pesdk/utils/DataSourceArrayList;", 0);
        Reflection.mutableProperty1(quickOptionListTrimViewProperty);
        properties[2] = quickOptionListTrimViewProperty;
        delegatedProperties = properties;
        new Companion(null);
        // Parcel recreation goes through the UiConfigComposition(Parcel) constructor, so the
        // delegates come from the same initializers as in a new instance.
        CREATOR = new Parcelable.Creator<UiConfigComposition>() {
            @Override
            public UiConfigComposition createFromParcel(Parcel source) {
                return new UiConfigComposition(source);
            }

            @Override
            public UiConfigComposition[] newArray(int size) {
                return new UiConfigComposition[size];
            }
        };
    }

    {
        // Defaults to true. getAllowAddVideoClips unboxes the stored Boolean, so a null value in
        // this delegate would throw a NullPointerException there.
        this.allowAddVideoClips = new ImglySettings.TypedSettingDelegate<>(true, Boolean.class, RevertStrategy.PRIMITIVE, true,
                new String[0], null, null, null, null, null);
    }

    {
        DataSourceArrayList<OptionItem2> quickOptionList = new DataSourceArrayList<>();
        // Three groups go to SpaceItem.Companion.addGroupsWithSpacing, with SpaceItem.defaultSize
        // as the spacing: an empty first group, the play/pause option alone in the middle group,
        // and an empty last group. Only the middle group carries an item.
        SpaceItem.Companion.addGroupsWithSpacing(SpaceItem.defaultSize, quickOptionList,
                Arrays.asList(
                        Collections.emptyList(),
                        Collections.singletonList(
                                new OptionItem(
                                        0,
                                        StringIds.pesdk_editor_title_name,
                                        ImageSource.create(CompositionResourceIds.imgly_icon_play_pause_option))
                        ),
                        Collections.emptyList()
                )
        );

        // The filled list becomes the default of the slot-1 delegate.
        this.quickOptionList = new ImglySettings.TypedSettingDelegate<>(quickOptionList, DataSourceArrayList.class,
                RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
    }

    {
        DataSourceArrayList<OptionItem2> quickOptionList = new DataSourceArrayList<>();
        // Uses the same three-group layout as the main list. Here the first group holds a delete
        // quick option and the middle group a play/pause option, and both items use the editor
        // title string as their label.
        SpaceItem.Companion.addGroupsWithSpacing(SpaceItem.defaultSize, quickOptionList,
                Arrays.asList(
                        Collections.singletonList(
                                new QuickOptionItem(
                                        3,
                                        StringIds.pesdk_editor_title_name,
                                        ImageSource.create(CompositionResourceIds.imgly_icon_delete))
                        ),
                        Collections.singletonList(
                                new OptionItem(
                                        2,
                                        StringIds.pesdk_editor_title_name,
                                        ImageSource.create(CompositionResourceIds.imgly_icon_play_pause_option))
                        ),
                        Collections.emptyList()
                )
        );

        // The trim view list is kept in its own delegate and read through slot 2. Changing it
        // leaves quickOptionList untouched.
        this.quickOptionListTrimView = new ImglySettings.TypedSettingDelegate<>(quickOptionList, DataSourceArrayList.class,
                RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
    }
    /**
     * Each delegate is assigned once in the initializer blocks above, after super(source) has
     * returned.
     */
    private final ImglySettings.PropertyDelegate allowAddVideoClips;
    private final ImglySettings.PropertyDelegate quickOptionList;
    private final ImglySettings.PropertyDelegate quickOptionListTrimView;

    public UiConfigComposition() {
        this(null);
    }

    public UiConfigComposition(Parcel source) {
        super(source);
    }

    /**
     * If bit 0 of defaultsMask is set, source is replaced with null, so a mask of 1 gives the same
     * instance as the no-argument constructor. The marker argument is never read.
     */
    public UiConfigComposition(Parcel source, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? null : source);
    }

    /**
     * This is the configuration that enables/disables adding videos to the composition
     *
     * @return The Value or if not found the default Value
     */
    public final boolean getAllowAddVideoClips() {return (Boolean) this.allowAddVideoClips.getValue(this, delegatedProperties[0]);}


    /**
     * A list of actions for quick use.
     *
     * @return The Value or if not found the default Value
     * @see UiConfigComposition#quickOptionList
     */
    @SuppressWarnings("unchecked")
    public final DataSourceArrayList<OptionItem2> getQuickOptionList() {
        return (DataSourceArrayList<OptionItem2>) this.quickOptionList.getValue(this, delegatedProperties[1]);
    }

    /**
     * Actions for quick use in the trim view.
     *
     * @return The Value or if not found the default Value
     * @see UiConfigComposition#quickOptionListTrimView
     */
    @SuppressWarnings("unchecked")
    public final DataSourceArrayList<OptionItem2> getQuickOptionListTrimView() {
        return (DataSourceArrayList<OptionItem2>) this.quickOptionListTrimView.getValue(this, delegatedProperties[2]);
    }

    /**
     * Both overrides return false, whatever values the delegates hold.
     */
    @Override
    public boolean hasChanges() {
        return false;
    }

    @Override
    public boolean hasNonDefaults() {
        return false;
    }

    /**
     * Holds no state. The public constructor only forwards to the private one, and the marker
     * parameter lets the static block construct it.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
