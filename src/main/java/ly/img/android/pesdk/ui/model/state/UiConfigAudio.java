/*
 * Settings for the audio composition tool that expose a quick-option bar and a list of audio track
 * items through property delegates. Each delegate is read with a Kotlin property reference from
 * the static properties array: index 0 for the quick options and index 1 for the track lists.
 * These settings are allowed only when the license includes the audio feature.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import ly.img.android.Feature;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.ui.audio_composition.AudioCompositionResourceIds;
import ly.img.android.pesdk.ui.audio_composition.DrawableIds;
import ly.img.android.pesdk.ui.collections.PanelItemList;
import ly.img.android.pesdk.ui.panels.items.ConfigurableItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem2;
import ly.img.android.pesdk.ui.panels.items.QuickOptionItem;
import ly.img.android.pesdk.ui.panels.items.SpaceItem;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * This lets you modify the UI of the audio composition tool.
 */
public class UiConfigAudio extends ImglySettings {

  public UiConfigAudio() {
    // Passes a null Parcel up; the constructor body builds the same default lists either way.
    this(null);
  }

  public UiConfigAudio(Parcel source) {
    super(source);
    DataSourceArrayList<OptionItem2> quickOptionList = new DataSourceArrayList<>(false);
    // Mask 1: the first parameter keeps its default value
    SpaceItem.Companion.addGroupsWithSpacing(SpaceItem.Companion, 0, quickOptionList,
        CollectionsKt.listOf(
            CollectionsKt.listOf(new QuickOptionItem(
                1, AudioCompositionResourceIds.pesdk_editor_title_name,
                ImageSource.create(DrawableIds.imgly_icon_delete))),
            CollectionsKt.listOf(new OptionItem(
                0, AudioCompositionResourceIds.pesdk_editor_title_name,
                ImageSource.create(DrawableIds.imgly_icon_play_pause_option))),
            CollectionsKt.emptyList()
        ), 1, null);
    // Both delegates start from the lists built here, use the PRIMITIVE revert strategy, and pass
    // true and an empty string array, with every remaining option null.
    quickOptionListDelegate = new ImglySettings.TypedSettingDelegate<>(quickOptionList, DataSourceArrayList.class,
        RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
    audioTrackListsDelegate = new ImglySettings.TypedSettingDelegate<>(new PanelItemList<ConfigurableItem>(),
        PanelItemList.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
  }

  private final ImglySettings.PropertyDelegate quickOptionListDelegate;

  public final DataSourceArrayList<OptionItem2> getQuickOptionList() {
    //noinspection unchecked
    return (DataSourceArrayList<OptionItem2>) quickOptionListDelegate.getValue(this, properties[0]);
  }

  private final ImglySettings.PropertyDelegate audioTrackListsDelegate;

  private PanelItemList<ConfigurableItem> getAudioTrackListsValue() {
    //noinspection unchecked
    return (PanelItemList<ConfigurableItem>) audioTrackListsDelegate.getValue(this, properties[1]);
  }

  public final PanelItemList<ConfigurableItem> getAudioTrackLists() {
    return getAudioTrackListsValue();
  }

  /**
   * Replaces the contents of the existing track list with the given items in argument order,
   * instead of swapping in a new list.
   */
  public final void setAudioTrackLists(ConfigurableItem... value) {
    //noinspection unchecked
    getAudioTrackLists().setData(CollectionsKt.listOf(value));
  }


  @Override
  protected final boolean isAllowedWithLicensed() {
    // Ties the availability of these settings to the AUDIO license feature.
    return hasFeature(Feature.AUDIO);
  }


  static final KProperty[] properties;

  static {
    // Built once at class initialization, so the array is ready before any getter passes one of
    // its entries to a delegate.
    MutablePropertyReference1Impl quickOptionListProperty = new MutablePropertyReference1Impl(UiConfigAudio.class, "quickOptionList",
        "getQuickOptionList()Lly/img/android/pesdk/utils/DataSourceArrayList;", 0);
    Reflection.mutableProperty1(quickOptionListProperty);
    MutablePropertyReference1Impl audioTrackListsProperty = new MutablePropertyReference1Impl(UiConfigAudio.class, "audioTrackListsValue",
        "getAudioTrackListsValue()Lly/img/android/pesdk/ui/utils/DataSourceIdItemList;", 0);
    Reflection.mutableProperty1(audioTrackListsProperty);
    properties = new KProperty[]{quickOptionListProperty, audioTrackListsProperty};
  }

  @Override
  public boolean hasChanges() {
    return false;
  }

  @Override
  public boolean hasNonDefaults() {
    return false;
  }

  public static final Parcelable.Creator<UiConfigAudio> CREATOR = new Parcelable.Creator<UiConfigAudio>() {
    @Override
    public UiConfigAudio createFromParcel(Parcel source) {
      return new UiConfigAudio(source);
    }

    @Override
    public UiConfigAudio[] newArray(int size) {
      return new UiConfigAudio[size];
    }
  };

  /**
   * Empty holder whose private constructor keeps it from being instantiated outside this class.
   */
  public static final class Companion {
    private Companion() {
    }
  }
}
