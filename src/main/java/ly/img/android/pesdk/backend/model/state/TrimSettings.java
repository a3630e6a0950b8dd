package ly.img.android.pesdk.backend.model.state;

import static ly.img.android.pesdk.utils.MathUtilsKt.clamp;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.concurrent.TimeUnit;

import ly.img.android.Feature;
import ly.img.android.util.MathKt;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.utils.TimeUnitUtils;

/** This model handles all trim information's. */
public class TrimSettings extends ImglySettings {

  /** ForceTrim defines how it should be handled if a trim has not yet been set */
  public enum ForceTrim {
    ALWAYS,
    SILENT,
    IF_NEEDED,
  }

  /**
   * Kotlin property references in the order the getters index them; each delegate call passes
   * PROPERTIES[i], so reordering this array would hand delegates the wrong property.
   */
  private static final KProperty[] PROPERTIES = {
    new MutablePropertyReference1Impl(TrimSettings.class, "forceTrimMode", "getForceTrimMode()Lly/img/android/pesdk/backend/model/state/TrimSettings$ForceTrim;", 0),
    new MutablePropertyReference1Impl(TrimSettings.class, "isMuted", "isMuted()Z", 0),
    new MutablePropertyReference1Impl(TrimSettings.class, "allowEndFrameShiftingValue", "getAllowEndFrameShiftingValue()Z", 0),
    new MutablePropertyReference1Impl(TrimSettings.class, "startTimeInNanosecondsValue", "getStartTimeInNanosecondsValue()J", 0),
    new MutablePropertyReference1Impl(TrimSettings.class, "endTimeInNanosecondsValue", "getEndTimeInNanosecondsValue()J", 0),
    new MutablePropertyReference1Impl(TrimSettings.class, "minimalVideoLengthInNanosecondsValue", "getMinimalVideoLengthInNanosecondsValue()J", 0),
    new MutablePropertyReference1Impl(TrimSettings.class, "maximumVideoLengthInNanosecondsValue", "getMaximumVideoLengthInNanosecondsValue()J", 0)
  };

  static {
    // Register the property references with the Kotlin reflection runtime
    Reflection.mutableProperty1((MutablePropertyReference1Impl) PROPERTIES[0]);
    Reflection.mutableProperty1((MutablePropertyReference1Impl) PROPERTIES[1]);
    Reflection.mutableProperty1((MutablePropertyReference1Impl) PROPERTIES[2]);
    Reflection.mutableProperty1((MutablePropertyReference1Impl) PROPERTIES[3]);
    Reflection.mutableProperty1((MutablePropertyReference1Impl) PROPERTIES[4]);
    Reflection.mutableProperty1((MutablePropertyReference1Impl) PROPERTIES[5]);
    Reflection.mutableProperty1((MutablePropertyReference1Impl) PROPERTIES[6]);
    new Companion(null);
  }

  /**
   * Defaults to SILENT; changing it is only allowed when the TRIM feature is licensed, per
   * isAllowedWithLicensed.
   */
  private final PropertyDelegate forceTrimMode = new TypedSettingDelegate(
    ForceTrim.SILENT,
    ForceTrim.class,
    RevertStrategy.NONE,
    true,
    new String[0],
    Feature.TRIM,
    null,
    null,
    null,
    null
  );

  private final PropertyDelegate muted = new TypedSettingDelegate(
    false,
    Boolean.class,
    RevertStrategy.NONE,
    true,
    new String[]{EventNames.MUTE_STATE},
    null,
    null,
    null,
    null,
    null
  );


  /**
   * Dispatches the mute event name rather than one of its own, so listeners of MUTE_STATE also
   * hear changes to this flag.
   */
  private final PropertyDelegate allowEndFrameShifting = new TypedSettingDelegate(
    false,
    Boolean.class,
    RevertStrategy.NONE,
    true,
    new String[]{EventNames.MUTE_STATE},
    null,
    null,
    null,
    null,
    null
  );

  /** Start time in video in nanoseconds or 0 if not yet set */
  private final PropertyDelegate startTimeInNanoseconds = new TypedSettingDelegate(
    0L,
    Long.class,
    RevertStrategy.PRIMITIVE,
    true,
    new String[]{EventNames.START_TIME},
    Feature.TRIM,
    null,
    null,
    null,
    null
  );

  /** End time in video in nanoseconds or -1 if not yet set */
  private final PropertyDelegate endTimeInNanoseconds = new TypedSettingDelegate(
    -1L,
    Long.class,
    RevertStrategy.PRIMITIVE,
    true,
    new String[]{EventNames.END_TIME},
    Feature.TRIM,
    null,
    null,
    null,
    null
  );

  /** Minimal video length in nanoseconds */
  private final PropertyDelegate minimalVideoLengthInNanoseconds = new TypedSettingDelegate(
    500_000_000L,
    Long.class,
    RevertStrategy.PRIMITIVE,
    true,
    new String[]{EventNames.MIN_TIME},
    Feature.TRIM,
    null,
    null,
    null,
    null
  );

  /** Maximal video length in nanoseconds, -1 means no limit. */
  private final PropertyDelegate maximumVideoLengthInNanoseconds = new TypedSettingDelegate(
    -1L,
    Long.class,
    RevertStrategy.PRIMITIVE,
    true,
    new String[]{EventNames.MAX_TIME},
    Feature.TRIM,
    null,
    null,
    null,
    null
  );

  public final ForceTrim getForceTrimMode2() {
    return ((ForceTrim) forceTrimMode.getValue(this, PROPERTIES[0]));
  }

  public TrimSettings() {
    this(null);
  }

  public TrimSettings(Parcel parcel) {
    super(parcel);
  }

  /**
   * Kotlin default-argument bridge: when bit 0 of defaultMask is set, the parcel argument is
   * ignored and null is used instead.
   */
  public TrimSettings(Parcel parcel, int defaultMask, DefaultConstructorMarker marker) {
    this((defaultMask & 1) != 0 ? null : parcel);
  }

  /**
   * Returns true if the video should be played muted.
   *
   * @return true if the video should be played muted
   */
  public final boolean isMuted2() {
    return (Boolean) muted.getValue(this, PROPERTIES[1]);
  }

  /**
   * Set the mute state of the video. By default the video is set to unmuted.
   *
   * @param value
   *          The state to set. When true the video will be played muted.
   */
  public final void setMuted(boolean value) {
    muted.setValue(this, PROPERTIES[1], value);
  }


  /**
   * This defines if the trim start point may be adjusted when the trim end point is set.
   *
   * @return true if this can shift the end frame
   */
  private boolean getAllowEndFrameShifting() {
    return (Boolean) allowEndFrameShifting.getValue(this, PROPERTIES[2]);
  }


  /**
   * Returns the time where the video should start playing as nanoseconds or 0 if not set.
   *
   * @return The start time in nanoseconds as long or 0 if not set
   *
   * @see #getClampedStartTimeInNanoseconds()
   */
  private long getStartTimeInNanoseconds() {
    return ((Number) startTimeInNanoseconds.getValue(this, PROPERTIES[3])).longValue();
  }

  /**
   * Set the time where the video should start playing as nanoseconds.
   *
   * @param startTimeInNanoseconds
   *          The time how late the video should start to display.
   */
  private void setStartTimeInNanoseconds(long startTimeInNanoseconds) {
    this.startTimeInNanoseconds.setValue(this, PROPERTIES[3], startTimeInNanoseconds);
  }

  /**
   * Returns the time where the video should stop playing
   * or -1 if there is no additional stopping time.
   *
   * @return stopping time in nanoseconds
   *
   * @see #getClampedEndTimeInNanoseconds()
   */
  private long getEndTimeInNanoseconds() {
    return ((Number) endTimeInNanoseconds.getValue(this, PROPERTIES[4])).longValue();
  }

  /**
   * Set the time where the video should stop playing.
   *
   * @param endTimeInNanoseconds
   *          The time where the video should stop.
   *
   * @see #setTrimEndInNanoseconds(long)
   */
  private void setEndTimeInNanoseconds(long endTimeInNanoseconds) {
    this.endTimeInNanoseconds.setValue(this, PROPERTIES[4], endTimeInNanoseconds);
  }

  /**
   * This is the minimal full length of the video in nanoseconds.
   *
   * @return the minimal video time in {@link TimeUnit#NANOSECONDS}
   */
  private long getMinimalVideoLengthInNanoseconds() {
    return ((Number) minimalVideoLengthInNanoseconds.getValue(this, PROPERTIES[5])).longValue();
  }

  /**
   * This is the maximal full length of the video in nanoseconds, -1 means no limit.
   *
   * @return the maximal video time in {@link TimeUnit#NANOSECONDS}
   */
  private long getMaximumVideoLengthInNanoseconds() {
    return ((Number) maximumVideoLengthInNanoseconds.getValue(this, PROPERTIES[6])).longValue();
  }

  /**
   * Get the length of the video in nanoseconds.
   *
   * @return the video length in nanosecond.
   */
  public final long getVideoLengthInNanoseconds() {
    return ((VideoState) getStateModel(Reflection.getOrCreateKotlinClass(VideoState.class))).getDurationInNanoseconds();
  }


  /**
   * Get the end time of the trim range.
   * This is the result of {@link #getClampedEndTimeInNanoseconds()},
   * or the video length if that result is not greater than 0.
   *
   * @return The end time in nanoseconds.
   *
   * @see #setTrimEndInNanoseconds(long)
   * @see #getClampedEndTimeInNanoseconds()
   */
  public final long getEffectiveEndTimeInNanoseconds() {
    Long endTime = getClampedEndTimeInNanoseconds();
    return (endTime > 0 ? endTime : (Long) ((VideoState) getStateModel(Reflection.getOrCreateKotlinClass(VideoState.class))).getDurationInNanoseconds());
  }

  /**
   * Set where the video should stop playing.
   * A value of 0 or less stands for the end of the video.
   * <p>
   * If end frame shifting is allowed, the start time is fitted to the clamped start time.
   * Otherwise the value is clamped so that the trim length lies between
   * {@link #getMinTrimLengthInNanoseconds()} and {@link #getMaxTrimLengthInNanoseconds()},
   * limited by the video length.
   *
   * @param value
   *            The time for end time in nanoseconds to set.
   *
   * @see #getEndTimeInNanoseconds()
   * @see #setEndTimeInNanoseconds(long)
   */
  public final void setTrimEndInNanoseconds(long value) {
    // A value of 0 or less means "use the video end"; it is stored unclamped, and storing is
    // skipped only when it equals the current raw value.
    if (value <= 0) {
      if (getEndTimeInNanoseconds() == value) {
        return;
      }
    } else {
      // With shifting allowed the end is stored as given, and the start is first pinned to its
      // clamped position against the old end.
      if (getAllowEndFrameShifting()) {
        setStartTimeInNanoseconds(getClampedStartTimeInNanoseconds());
      } else {
        long start = getStartTimeInNanoseconds();
        Long videoLength = getVideoLengthInNanoseconds();
        // A negative length means the duration is unknown, so the upper bound becomes
        // Long.MAX_VALUE and only start-relative limits apply.
        videoLength = videoLength >= 0 ? videoLength : null;
        videoLength = videoLength != null ? videoLength : Long.MAX_VALUE;

        // Note: Math.min(...) enforces that the values always <= videoLength,
        value = clamp(
          value, // (The current value)
          MathKt.minLong(start + getMinTrimLengthInNanoseconds(), videoLength),
          MathKt.minLong(start + getMaxTrimLengthInNanoseconds(), videoLength)
        );
      }
    }
    this.setEndTimeInNanoseconds(value);
  }

  /**
   * Set where the video should start playing and
   * how long it should play, with the given unit.
   *
   * @param start Where the video should start playing.
   * @param playDuration The playing time of the Video.
   * @param unit the unit of the values.
   */
  public final void setTrimRange(long start, long playDuration, TimeUnit unit) {
    start = TimeUnitUtils.convert(start, unit, TimeUnit.NANOSECONDS);
    playDuration = TimeUnitUtils.convert(playDuration, unit, TimeUnit.NANOSECONDS);

    // This makes sure that start + playDuration does not exceed the video length
    start = MathKt.minLong(start, getVideoLengthInNanoseconds() - playDuration);

    this.setStartTimeInNanoseconds(start);
    // The end is set after the start because its clamping is computed from the stored start.
    this.setTrimEndInNanoseconds(start + playDuration);
  }

  /**
   * Returns the start time in nanoseconds, clamped so that the trim length up to
   * {@link #getClampedEndTimeInNanoseconds()} lies between
   * {@link #getMinTrimLengthInNanoseconds()} and {@link #getMaxTrimLengthInNanoseconds()}
   * and the start is not below 0.
   *
   * @return time where the feed starts
   *
   * @see #getClampedEndTimeInNanoseconds()
   */
  public final long getClampedStartTimeInNanoseconds() {
    // The end is clamped first, so the start bounds come from the effective end, not the raw
    // stored end.
    long end = getClampedEndTimeInNanoseconds();
    return clamp(
      getStartTimeInNanoseconds(),
      MathKt.maxLong(end - getMaxTrimLengthInNanoseconds(), 0),
      MathKt.maxLong(end - getMinTrimLengthInNanoseconds(), 0)
    );
  }

  /**
   * Returns the end time in nanoseconds, clamped between the start time plus
   * {@link #getMinTrimLengthInNanoseconds()} and the start time plus
   * {@link #getMaxTrimLengthInNanoseconds()}, both limited by the video length.
   * If no end time is set, the video length is used.
   *
   * @return time where the feed ends
   *
   * @see #getClampedStartTimeInNanoseconds()
   */
  public final long getClampedEndTimeInNanoseconds() {
    Long videoLength = getVideoLengthInNanoseconds();
    videoLength = videoLength >= 0 ? videoLength : null;
    videoLength = videoLength != null ? videoLength : Long.MAX_VALUE;

    long start = getStartTimeInNanoseconds();

    // Time from endTimeInNanoseconds.
    long end = getEndTimeInNanoseconds();

    // endTimeInNanoseconds is <= 0, so fall back to the video length
    if (end <= 0) {
      // With an unknown duration this is -1, and the clamp below then decides the result.
      end = getVideoLengthInNanoseconds();
      // Store the end time when a maximum length is set, so the limit gets applied
      if (getMaximumVideoLengthInNanoseconds() != -1) {
        // Writes back through the setter, so this getter can change state and fire END_TIME; the
        // stored end becomes positive, so this runs at most once per reset. The raw end is stored
        // first so that the clamped start read by the setter sees a set end time.
        setEndTimeInNanoseconds(end);
        setTrimEndInNanoseconds(end);
      }
    }

    // Note: Math.min(...) so that the values always <= videoLength,
    // but also have the min length if it is possible
    return clamp(
      end,
      MathKt.minLong(start + getMinTrimLengthInNanoseconds(), videoLength),
      MathKt.minLong(start + getMaxTrimLengthInNanoseconds(), videoLength)
    );
  }


  /**
   * Sets the start position of the trim range in nanoseconds.
   * If end frame shifting is not allowed, the value is clamped so that the trim length up to
   * {@link #getClampedEndTimeInNanoseconds()} lies between
   * {@link #getMinTrimLengthInNanoseconds()} and {@link #getMaxTrimLengthInNanoseconds()}.
   *
   * @param value The new start of the video in nanoseconds
   *
   * @see #getClampedStartTimeInNanoseconds()
   * @see #getEffectiveEndTimeInNanoseconds()
   */
  public final void setTrimStartInNanoseconds(long value) {
    // With shifting allowed the start is stored as given and the end adapts through its own
    // clamping.
    if (!getAllowEndFrameShifting()) {
      long end = getClampedEndTimeInNanoseconds();
      value = clamp(
        value,
        MathKt.maxLong(end - getMaxTrimLengthInNanoseconds(), 0),
        MathKt.maxLong(end - getMinTrimLengthInNanoseconds(), 0)
      );
    }
    this.setStartTimeInNanoseconds(value);
  }


  /**
   * Returns the maximal time of the trim length.
   * If a maximal video length is set, it is clamped between the minimal video length
   * and {@link #getVideoLengthInNanoseconds()}, otherwise the video length is returned.
   *
   * @return the maximal trim length in nanoseconds.
   */
  public final long getMaxTrimLengthInNanoseconds() {
    long maxVideoLen = getMaximumVideoLengthInNanoseconds();
    // Zero or -1 both mean no maximum, so the whole video length is the limit.
    return maxVideoLen > 0
      ? clamp(maxVideoLen, getMinimalVideoLengthInNanoseconds(), getVideoLengthInNanoseconds())
      : getVideoLengthInNanoseconds();
  }

  /**
   * Returns the minimal time of the trim length.
   * This is the same as the minimal video length.
   *
   * @return the minimal trim length in nanoseconds.
   */
  public final long getMinTrimLengthInNanoseconds() {
    return getMinimalVideoLengthInNanoseconds();
  }

  /**
   * Get the length from {@link #getClampedStartTimeInNanoseconds()} to {@link #getEffectiveEndTimeInNanoseconds()}.
   *
   * @return The current trim length in nanoseconds
   */
  public final long getTrimDurationInNanoseconds() {
    // Uses the clamped start and end, so the value always respects min and max length unless the
    // video itself is shorter.
    return getEffectiveEndTimeInNanoseconds() - getClampedStartTimeInNanoseconds();
  }

  public static final Parcelable.Creator<TrimSettings> CREATOR = new Parcelable.Creator<TrimSettings>() {
    @Override
    public TrimSettings createFromParcel(Parcel source) {
      return new TrimSettings(source);
    }

    @Override
    public TrimSettings[] newArray(int size) {
      return new TrimSettings[size];
    }
  };

  @Override
  protected final boolean isAllowedWithLicensed(Feature feature) {
    // A null feature means the setting is not license-bound and is always allowed.
    return feature == null || hasFeature(feature);
  }

  private static final class EventNames {

    private static final String MAX_TIME = "TrimSettings.MAX_TIME";

    private static final String MIN_TIME = "TrimSettings.MIN_TIME";

    private static final String END_TIME = "TrimSettings.END_TIME";

    private static final String START_TIME = "TrimSettings.START_TIME";

    private static final String MUTE_STATE = "TrimSettings.MUTE_STATE";

    private EventNames() {
    }
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
