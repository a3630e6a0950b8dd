package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.Feature
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.MathUtilsKt.clamp
import ly.img.android.pesdk.utils.MathUtilsKt.wrap
import ly.img.android.util.maxInt
import ly.img.android.util.maxLong
import ly.img.android.util.weakRef
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.withLock
import kotlin.concurrent.write

/**
 * Settings required for any video composition operation.
 *
 */
open class VideoCompositionSettings(parcel: Parcel? = null) : ImglySettings(parcel) {

  /**
   * The [VideoCompositionSettings.CompositionPart] that was selected
   *
   * @see VideoCompositionSettings.VIDEO_SELECTED
   */
  var selectedPart: CompositionPart? = null
    set(value) {
      // VIDEO_SELECTED is dispatched on every assignment, even when the same part is assigned
      // again.
      field = value
      dispatchEvent(VIDEO_SELECTED)
    }

  private val videoState by lazy { getStateModel(VideoState::class.java) }
  private val trimSettings by lazy { getStateModel(TrimSettings::class.java) }

  /**
   * The list is thread-safe and uses RevertStrategy.NONE. Its read and write access goes through
   * partListLock via the callbacks.
   */
  private var videosValue: DataSourceArrayList<CompositionPart> by TypedSettingDelegate(
      DataSourceArrayList<CompositionPart>(linkingEnabled = true),
      DataSourceArrayList::class.java,
      RevertStrategy.NONE,
      true,
      arrayOf<String>(),
      null,
      this::acquirePartListReadLock,
      this::releasePartListReadLock,
      this::acquirePartListWriteLock,
      this::releasePartListWriteLock
  )

  /**
   * The [VideoCompositionSettings.CompositionPart]s to compose
   */
  val parts: List<CompositionPart>
    get() = videosValue

  /**
   * The lock is fair, so waiting writers are not starved by a steady stream of readers. The part
   * list setting uses it through the four callbacks passed to its delegate.
   */
  private val partListLock = ReentrantReadWriteLock(true)

  /**
   * Get total duration of the composition.
   *
   * @return The total duration
   */
  fun getDuration(): Long {
    // An empty list gives 0. Otherwise the duration is measured from the first part's offset, not
    // from zero.
    return (parts.lastOrNull()?.endPosition ?: 0L) - (parts.firstOrNull()?.offset ?: 0L)
  }

  /**
   * Get the end time of the composition.
   *
   * @return The end time in nanoseconds
   */
  fun getEndTime(): Long {
    // An empty list gives 1 rather than 0.
    return parts.lastOrNull()?.endPosition ?: 1
  }

  /**
   * Get the index of the part at the given composition time.
   *
   * @param nanoTime       Time in nanoseconds
   * @param positionOffset Int to add to the index
   * @param loop           Boolean if the time should loop
   * @return The requested index value, or -1 if it is out of range
   * @see VideoCompositionSettings.CompositionPart
   */
  fun getPartIndexAtNanoTime(nanoTime: Long, positionOffset: Int = 0, loop: Boolean = false): Int {
    partListLock.readLock().withLock {
      return internalIndexAtNanoTime(nanoTime, positionOffset, loop)
    }
  }

  /**
   * Get the part at the given composition time.
   *
   * @param nanoTime       Time in nanoseconds
   * @param positionOffset Int to add to the index
   * @param loop           Boolean if the time should loop
   * @param ignoreTrim     Boolean if the range should ignore the trim times of the compositions start
   * and end.
   * @return The requested [CompositionPart], or `null` if it is out of range
   * @see VideoCompositionSettings.CompositionPart
   */
  fun getPartAtNanoTime(nanoTime: Long, positionOffset: Int = 0, loop: Boolean = false,
                                ignoreTrim: Boolean = false): CompositionPart? {
    partListLock.readLock().withLock {
      return parts.getOrNull(internalIndexAtNanoTime(nanoTime, positionOffset, loop, ignoreTrim))
    }
  }

  /**
   * Get the index of the part at the given composition time.
   *
   * @param nanoTime       Time in nanoseconds
   * @param positionOffset Int to add to the index
   * @param loop           Boolean if the time should loop
   * @param ignoreTrim     Boolean if the range should ignore the trim times of the compositions start
   * and end.
   * @return The requested index value, or -1 if it is out of range
   * @see VideoCompositionSettings.CompositionPart
   */
  private fun internalIndexAtNanoTime(nanoTime: Long, positionOffset: Int = 0, loop: Boolean = false,
                                      ignoreTrim: Boolean = false): Int {
    // The read lock of this fair ReentrantReadWriteLock is reentrant, so taking it again here is
    // allowed while a public caller already holds it.
    partListLock.readLock().withLock {

      // Unless trim is ignored, the searchable window starts at the clamped trim start. A negative
      // clamped trim end means no end is set, so the window then runs to the composition duration.
      val min = if (ignoreTrim) 0L else trimSettings.clampedStartTimeInNanoseconds
      val trimmedEndTime = trimSettings.clampedEndTimeInNanoseconds
      val mayBeEndTime = if (ignoreTrim || trimmedEndTime < 0) getDuration() else trimmedEndTime
      // When looping, the time is folded back into [min, end). For example, with min = 2, end = 10
      // and nanoTime = 13, the result is (13 - 2) % 8 + 2 = 5. Without looping, a time outside the
      // window returns -1 at once.
      val time = if (loop)
        (nanoTime - min) % maxLong(mayBeEndTime - min, 1) + min
      else if (nanoTime in min..mayBeEndTime)
        nanoTime
      else
        return -1

      // first and last part index inside the time range
      var maxIndex = -1
      var minIndex = -1

      // search for the last one that has an offset lower that the current time
      var index = -1
      // A single pass finds three indices. minIndex is the first part that ends at or after the
      // window start. maxIndex is the last part that starts at or before the window end. index is
      // the last part that starts at or before the time, so the list is assumed to be ordered by
      // offset.
      for (i in 0 until parts.size) {
        val part = parts[i]
        val startPosition = part.offset
        val endPosition = part.endPosition
        // Minimum
        if (endPosition >= min && minIndex == -1) {
          minIndex = i
        }

        // Maximum
        if (startPosition <= mayBeEndTime) {
          maxIndex = i
        }

        // Get the actual index
        if (startPosition <= time) {
          index = i
        }
      }
      // If no part starts at or before the time, nothing else is checked and the result is -1.
      if (index < 0) {
        return -1
      }


      // When looping, the offset is applied relative to minIndex and wrapped over the count of
      // parts in the window. The count is at least 1, so the wrap never gets a zero size.
      val newIndex = if (loop) {
        val positiveIndex = index - minIndex
        val differenceCount = maxInt(maxIndex - minIndex + 1, 1)
        val offsetIndex = wrap(positiveIndex + positionOffset, differenceCount)
        minIndex + offsetIndex
      } else
        index + positionOffset
      // The result must stay inside the window, so an offset that steps past either end gives -1
      // instead of a neighbouring part outside the trim.
      if (minIndex <= newIndex && maxIndex >= newIndex) {
        return newIndex
      } else {
        return -1
      }
    }
  }

  // Lock callbacks used by the part list setting.
  private fun acquirePartListWriteLock() = partListLock.writeLock().lock()

  private fun releasePartListWriteLock() = partListLock.writeLock().unlock()

  fun acquirePartListReadLock() = partListLock.readLock().lock()

  fun releasePartListReadLock() = partListLock.readLock().unlock()

  private fun updateVideoStartTime() {
    // The duration is one nanosecond less than the last end position, or 1 when the list is empty.
    // Any change to the parts resets trimming to the full range: start 0, end -1.
    videoState.durationInNanoseconds = parts.lastOrNull()?.endPosition?.minus(1) ?: 1
    trimSettings.setTrimStartInNanoseconds(0)
    trimSettings.setTrimEndInNanoseconds(-1)
    dispatchEvent(VIDEO_START_TIME)
  }

  /**
   * Remove the given video part from the composition.
   *
   * @param part the part to remove
   */
  fun removePart(part: CompositionPart?) {
    if (part != null) {
      // Events are dispatched after the write lock is released, so listeners can read the list
      // without blocking on this writer.
      partListLock.write {
        videosValue.remove(part)
      }
      dispatchEvent(VIDEO_REMOVED)
      dispatchEvent(VIDEO_LIST_CHANGED)
      updateVideoStartTime()
    }
  }

  /**
   * Move the part to the new index in the composition.
   *
   * @param part     the part to move
   * @param newIndex final position of the part
   */
  fun movePart(part: CompositionPart, newIndex: Int) {
    partListLock.write {
      // Removal happens before insertion, so newIndex refers to positions in the list without the
      // part.
      videosValue.remove(part)
      videosValue.add(newIndex, part)
    }
    dispatchEvent(VIDEO_LIST_CHANGED)
  }

  /**
   * Add a single video part to the composition.
   *
   * @param videoPart the [VideoPart] to be added to the composition
   * @see VideoCompositionSettings.VIDEO_ADDED
   */
  fun addVideoPart(videoPart: VideoPart) {
    // The first video added also becomes the load source, unless a source is already set.
    if (videosValue.isEmpty()) {
      getStateModel(LoadSettings::class).apply {
        if (source == null) {
          source = videoPart.videoSource.getSourceAsUri()
        }
      }
    }
    // Parts are only added when the composition feature is licensed. Otherwise the call does
    // nothing, apart from possibly setting the load source above.
    if (isAllowedWithLicensed()) {
      partListLock.write {
        // Each new part gets a back-reference to these settings, so its trim setters can refresh
        // the duration and trim.
        videosValue.add(CompositionPart(videoPart).apply {
          settings = this@VideoCompositionSettings
        })
      }
      updateVideoStartTime()
      // This repeats the trim end reset that updateVideoStartTime already performs.
      trimSettings.setTrimEndInNanoseconds(-1)
      dispatchEvent(VIDEO_ADDED)
      dispatchEvent(VIDEO_LIST_CHANGED)
    }
  }

  override fun hasNonDefaults(): Boolean {
    val source = getStateModel(LoadState::class.java).videoSource
    // Settings are non-default when there is more than one part, or when the single part differs
    // from the loaded source or is trimmed.
    return parts.size > 1 || parts.firstOrNull().let { it != null && (it.getSource() != source || it.isTrimmed()) }
  }

  final override fun isAllowedWithLicensed(): Boolean = hasFeature(Feature.COMPOSITION)

  override fun onCreate() {
    super.onCreate()

    val videoSource = getStateModel(LoadState::class.java).videoSource
    // The list is seeded with the loaded video only if it is empty and the source is not an empty
    // type. Restored parts are kept as they are.
    if (videoSource != null && videoSource.getSourceType() != VideoSource.SOURCE_TYPE.EMPTY && videosValue.size == 0) {
      videosValue.add(CompositionPart(VideoPart(videoSource)))
    }
    // The settings back-reference is weak, so it is not restored from a parcel and must be set
    // again here.
    for (part in videosValue) {
      part.settings = this
    }
    // Unlike updateVideoStartTime, this uses the last end position without subtracting 1, and uses
    // -1 when the list is empty.
    videoState.durationInNanoseconds = parts.lastOrNull()?.endPosition ?: -1
  }

  /**
   * [VideoPart] describes [VideoSource]s for the composition.
   */
  class VideoPart : Parcelable {
    val videoSource: VideoSource
    val startTime: Long
    val endTime: Long

    /**
     * Constructs a [VideoPart] based on the uri of a video file
     * @param uri Uri of the video file that should be played
     */
    constructor(uri: Uri,
                startTime: Long = 0,
                endTime: Long = -1) : this(VideoSource.create(uri), startTime, endTime)

    /**
     * Constructs a [VideoPart] based on a [VideoSource]
     * @param videoSource VideoSource that should be played.
     */
    constructor(videoSource: VideoSource,
                startTime: Long = 0,
                endTime: Long = -1) {
      this.videoSource = videoSource
      this.startTime = startTime
      this.endTime = endTime
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeParcelable(videoSource, flags)
      dest.writeLong(startTime)
      dest.writeLong(endTime)
    }

    /**
     * Constructs a `VideoPart` from a [Parcel]
     * @param parcel Parcel to deserialize
     */
    constructor(parcel: Parcel) {
      // The parcel must contain a VideoSource, otherwise the non-null assertion throws.
      this.videoSource = parcel.readParcelable<VideoSource>(VideoSource::class.java.classLoader)!!
      this.startTime = parcel.readLong()
      this.endTime = parcel.readLong()
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<VideoPart> = object : Parcelable.Creator<VideoPart> {
        override fun createFromParcel(source: Parcel): VideoPart {
          return VideoPart(source)
        }

        override fun newArray(size: Int): Array<VideoPart?> {
          return arrayOfNulls(size)
        }
      }
    }
  }

  /**
   * A part of the composition, backed by a [VideoPart].
   * Each part can be trimmed individually; changes refresh the backing settings.
   */
  class CompositionPart(private val videoPart: VideoPart) : DataSourceArrayList.ListInfo<CompositionPart>, Parcelable {
    /**
     * A separate VideoSource is created from the part's source. Only the VideoPart is written to
     * the parcel, so trim changes made through the setters are not preserved.
     */
    private val source = VideoSource.create(videoPart.videoSource)

    /**
     * The start time in nanoseconds which is used to extract content from the source.
     */
    var startTime = videoPart.startTime
      set(value) {
        field = value
        refreshSettings()
      }

    /**
     * The end time in nanoseconds which is used to extract content from the source.
     */
    var endTime = if (videoPart.endTime > 0) videoPart.endTime else source.getDurationInNanoseconds()
      set(value) {
        field = value
        refreshSettings()
      }

    private var previousPart: CompositionPart? = null
    private var nextPart: CompositionPart? = null

    /**
     * The backing [VideoCompositionSettings], held weakly.
     */
    var settings: VideoCompositionSettings? by weakRef()

    override var previous: CompositionPart?
      get() {
        return settings?.partListLock?.read {
          previousPart
        }
      }
      set(value) {
        previousPart = value
      }

    override var next: CompositionPart?
      get() {
        return settings?.partListLock?.read {
          nextPart
        }
      }
      set(value) {
        nextPart = value
      }


    /**
     * This method maps the a timestamp relative to the offset into a timestamp relative to the whole
     * composition.
     *
     * @param sourceNanoTime Time in this parts timeline. between 0 and [trimmedDuration]
     * @return the time relative to the beginning of the composition
     */
    fun sourceToCompositionTime(sourceNanoTime: Long): Long {
      // For example, with offset = 5s and startTime = 2s, source time 3s maps to composition time
      // 6s. compositionToSourceTime is the inverse of this mapping.
      return sourceNanoTime + offset - startTime
    }

    /**
     * This method maps the a timestamp from the whole composition into a timestamp relative to this
     * source.
     *
     * @param compositionNanoTime Time in the composition. between 0 and [VideoCompositionSettings.getEndTime]
     * @param clampToSource       Boolean if the result should be clamped between [startTime] and [endTime]
     * @return Time in this parts timeline. between 0 and [trimmedDuration]
     */
    fun compositionToSourceTime(compositionNanoTime: Long, clampToSource: Boolean = false): Long {
      // Clamping keeps the result inside [startTime, endTime] when the composition time falls
      // outside this part.
      val mappedTime = compositionNanoTime - offset + startTime
      return if (clampToSource) clamp(mappedTime, startTime, endTime) else mappedTime
    }

    /**
     * An endTime of zero or less counts as untrimmed, so the full source duration is used instead
     * of endTime - startTime.
     */
    val endPosition: Long
      get() = offset + (if (endTime > 0) trimmedDuration else sourceDuration)

    /**
     * A part's offset is the end position of the part before it, or 0 when there is none, so
     * every position depends on the chain of neighbours. Each step of the chain takes the read
     * lock.
     */
    val offset: Long
      get() = previous?.endPosition ?: 0

    val sourceDuration: Long
      get() = source.getDurationInNanoseconds()

    fun getSource(): VideoSource {
      return source
    }

    val trimmedDuration: Long
      get() = endTime - startTime

    fun isFirst(): Boolean {
      return previous == null
    }

    /**
     * Returns whether this part is trimmed or not.
     * @return `true` if part is trimmed `false` otherwise.
     */
    fun isTrimmed(): Boolean {
      // A part counts as untrimmed only if it starts at 0 and ends at the same default end the
      // constructor would pick.
      return !(startTime == 0L && this.endTime == (if (videoPart.endTime > 0) videoPart.endTime else source.getDurationInNanoseconds()))
    }

    /**
     * Refresh the settings in a [VideoCompositionSettings]. You can call this if you update this
     * configuration of a composition part at runtime.
     *
     * @see VideoCompositionSettings.VIDEO_START_TIME
     */
    fun refreshSettings() = settings?.let {
      it.updateVideoStartTime()
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeParcelable(videoPart, flags)
    }

    /**
     * Constructs a `CompositionPart` from a [Parcel]
     * @param parcel Parcel to deserialize
     */
    constructor(parcel: Parcel) : this(parcel.readParcelable<VideoPart>(VideoPart::class.java.classLoader)!!)

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<CompositionPart> = object : Parcelable.Creator<CompositionPart> {
        override fun createFromParcel(source: Parcel): CompositionPart {
          return CompositionPart(source)
        }

        override fun newArray(size: Int): Array<CompositionPart?> {
          return arrayOfNulls(size)
        }
      }
    }
  }


  companion object {
    /**
     * Fired when the selected part changed.
     */
    const val VIDEO_SELECTED = "VideoCompositionSettings.VIDEO_SELECTED"
    /**
     * Fired when the list changes
     */
    const val VIDEO_LIST_CHANGED = "VideoCompositionSettings.VIDEO_LIST_CHANGED"
    /**
     * Fired when the start time changed for the current active part.
     */
    const val VIDEO_START_TIME = "VideoCompositionSettings.VIDEO_START_TIME"
    /**
     * Fired when a video part was added.
     */
    const val VIDEO_ADDED = "VideoCompositionSettings.VIDEO_ADDED"
    /**
     * Fired when a video part was removed.
     */
    const val VIDEO_REMOVED = "VideoCompositionSettings.VIDEO_REMOVED"

    @JvmField
    val CREATOR: Parcelable.Creator<VideoCompositionSettings> = object : Parcelable.Creator<VideoCompositionSettings> {
      override fun createFromParcel(source: Parcel): VideoCompositionSettings {
        return VideoCompositionSettings(source)
      }

      override fun newArray(size: Int): Array<VideoCompositionSettings?> {
        return arrayOfNulls(size)
      }
    }
  }
}
