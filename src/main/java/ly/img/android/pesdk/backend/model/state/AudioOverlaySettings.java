/*
 * Stores an audio overlay asset, a start time in nanoseconds and an audio level, each held by a
 * typed setting delegate with one event name. Setters write through the delegates, and getters
 * read back and unbox. setAudioLevel clamps into the range -1 to 1 before storing. The duration is
 * derived on each call from the selected asset's audio source rather than stored.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.pesdk.backend.decoder.AudioSource;
import ly.img.android.asset.model.AudioAsset;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.utils.MathUtilsKt;

public class AudioOverlaySettings extends ImglySettings {

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  /**
   * Each delegate is read and written with the PROPERTIES entry at its index: 0 for the overlay, 1
   * for the start time, 2 for the level.
   */
  private final PropertyDelegate audioOverlayDelegate;
  private final PropertyDelegate startTimeDelegate;
  private final PropertyDelegate audioLevelDelegate;

  /**
   * Stores the value without clamping; public callers go through setAudioLevel.
   */
  private void setAudioLevelRaw(float f) {
    audioLevelDelegate.setValue(this, PROPERTIES[2], Float.valueOf(f));
  }

  /**
   * The order here must match the indexes used by the accessors, otherwise a delegate gets the
   * wrong property metadata.
   */
  static final KProperty[] PROPERTIES = {
          Reflection.mutableProperty1(new MutablePropertyReference1Impl(AudioOverlaySettings.class, "audioOverlay", "getAudioOverlay()Lly/img/android/pesdk/backend/model/config/AudioTrackAsset;", 0)),
          Reflection.mutableProperty1(new MutablePropertyReference1Impl(AudioOverlaySettings.class, "startInNanoseconds", "getStartInNanoseconds()J", 0)),
          Reflection.mutableProperty1(new MutablePropertyReference1Impl(AudioOverlaySettings.class, "audioLevelValue", "getAudioLevelValue()F", 0))
  };

  static {
    new Companion(null);
  }

  public static final Parcelable.Creator<AudioOverlaySettings> CREATOR = new Parcelable.Creator<AudioOverlaySettings>() {
    @Override
    public AudioOverlaySettings createFromParcel(Parcel source) {
      Intrinsics.checkNotNullParameter(source, "source");
      return new AudioOverlaySettings(source);
    }

    @Override
    public AudioOverlaySettings[] newArray(int size) {
      return new AudioOverlaySettings[size];
    }
  };

  /**
   * Goes through the synthetic constructor with bit 1 set, which ends in
   * AudioOverlaySettings(null).
   */
  public AudioOverlaySettings() {
    this(null, 1, null);
  }

  public AudioOverlaySettings(Parcel in) {
    super(in);

    // Defaults are no overlay, a start of 0 ns and a level of 0, each with RevertStrategy.NONE and
    // one event name.
    audioOverlayDelegate = new TypedSettingDelegate<>(null, AudioAsset.class, RevertStrategy.NONE, true, new String[]{"AudioOverlaySettings.AUDIO_OVERLAY_SELECTED"}, null, null, null, null, null);
    startTimeDelegate = new TypedSettingDelegate<>(0L, Long.class, RevertStrategy.NONE, true, new String[]{"AudioOverlaySettings.START_TIME"}, null, null, null, null, null);
    audioLevelDelegate = new TypedSettingDelegate<>(0.0f, Float.class, RevertStrategy.NONE, true, new String[]{"AudioOverlaySettings.AUDIO_LEVEL"}, null, null, null, null, null);
  }

  /**
   * When bit 1 of i is set, the parcel is replaced by null; for example, i = 1 yields the Parcel
   * constructor with null.
   */
  public AudioOverlaySettings(Parcel parcel, int i, DefaultConstructorMarker marker) {
    this((i & 1) != 0 ? null : parcel);
  }

  public final float getAudioLevel() {
    return getAudioLevelRaw();
  }

  private float getAudioLevelRaw() {
    // Stored as a Float; it is read back as a Number and converted.
    return ((Number) audioLevelDelegate.getValue(this, PROPERTIES[2])).floatValue();
  }

  public final void setStartTime(long nanoseconds) {
    startTimeDelegate.setValue(this, PROPERTIES[1], Long.valueOf(nanoseconds));
  }

  public final void setAudioOverlay(AudioAsset audioTrackAsset) {
    audioOverlayDelegate.setValue(this, PROPERTIES[0], audioTrackAsset);
  }

  public final void setAudioLevel(float audioLevel) {
    // For example, 1.5 is stored as 1.0, -2 as -1.0 and 0.3 unchanged.
    setAudioLevelRaw(MathUtilsKt.clamp(audioLevel, -1.0f, 1.0f));
  }

  public final AudioAsset getAudioOverlay2() {
    return (AudioAsset) audioOverlayDelegate.getValue(this, PROPERTIES[0]);
  }

  // returns zero if no data source is available!
  public final long getAudioDurationInNanoseconds() {
    AudioAsset audioOverlay = getAudioOverlay2();
    // Each call asks the current asset for its source, so replacing the overlay changes the result
    // at once.
    AudioSource source = audioOverlay != null ? audioOverlay.getAudioSource() : null;
    return source != null ? source.getDurationInNanoseconds() : 0;
  }

  public final long getStartTime() {
    // Holds whatever setStartTime stored, or 0 by default; no range is enforced.
    return ((Number) startTimeDelegate.getValue(this, PROPERTIES[1])).longValue();
  }

}
