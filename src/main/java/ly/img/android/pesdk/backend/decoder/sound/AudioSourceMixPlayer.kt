/*
 * Streams the audio of a video composition to an Android AudioTrack, mixing an optional overlay
 * track into each buffer. play() records the playing state and, under startLock, lazily starts a
 * decoder LoopThread. On each pass while playing, unmuted and in the foreground, that thread picks
 * a composition time and passes it to playAudioAt, which writes one buffer and returns the time
 * the next pass continues from. The thread reads the video presentation time to stay in sync, and
 * it takes any pending seek from seek(). stop() ends the thread and releases the per-part PCM
 * wrappers.
 */
package ly.img.android.pesdk.backend.decoder.sound

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import ly.img.android.audio.AudioMixer
import ly.img.android.editor.result.WrappedReadOnlyList
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner
import ly.img.android.pesdk.utils.LoopControl
import ly.img.android.pesdk.utils.LoopThread
import ly.img.android.pesdk.utils.PcmPart
import ly.img.android.pesdk.utils.ResettableLazy
import ly.img.android.util.BlockingFlag

class AudioSourceMixPlayer(stateHandler: StateHandler) : StateHandlerOwner {
    companion object {
        const val SAMPLE_RATE = 44100
        const val CHANNEL_COUNT = 2

        /**
         * Size in bytes of 16-bit PCM; playAudioAt halves it to get the number of shorts per
         * buffer.
         */
        internal val bufferSize = AudioTrack.getMinBufferSize(
            SAMPLE_RATE,
            CHANNEL_COUNT,
            AudioFormat.ENCODING_PCM_16BIT)

        /**
         * Tolerance for how far the audio time may drift from the video time before it is resynchronized.
         */
        private val bufferTime = PcmPart.calculateBufferTime(bufferSize, SAMPLE_RATE, CHANNEL_COUNT)
    }

    private var handler: StateHandler = stateHandler
    override fun getStateHandler() = handler
    override fun setStateHandler(handler: StateHandler) {
        this.handler = handler
    }

    /**
     * Each state model is looked up once on first access, so a later setStateHandler does not
     * change the models already cached.
     */
    private val trimSettings by lazy { this.stateHandler.getStateModel(TrimSettings::class.java) }
    private val videoPlayState by lazy { this.stateHandler.getStateModel(VideoState::class.java) }
    private val videoComposition by lazy { this.stateHandler.getStateModel(VideoCompositionSettings::class.java) }
    private val audioOverlay by lazy { this.stateHandler.getStateModel(AudioOverlaySettings::class.java) }

    /**
     * Holds one PcmPart per composition part, built from that part's source, so a part index from
     * videoComposition also indexes this list.
     */
    private var audioSources = WrappedReadOnlyList(videoComposition.parts, null, 0) { PcmPart(AudioSource.create(it.getSource())) }
    private var currentAudio: PcmPart? = null

    private val audioTrack = ResettableLazy<AudioTrack>({ it.playState == AudioTrack.STATE_UNINITIALIZED }, {
        // Stop and release are wrapped separately so that a failing stop still lets release run.
        try {
            it.stop()
        } catch (t: Exception) {
        }
        try {
            it.release()
        } catch (t: Exception) {
        }
    }, {
        // Stereo 16-bit streaming track at SAMPLE_RATE; streaming mode means write() feeds data in
        // chunks as the decoder produces them.
        AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO,
            AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM)
    })

    private var isMuted = trimSettings.isMuted2
    private var playing = false
    private var appIsInForeground = true

    /**
     * The overlay part is rebuilt when the overlay's audio source is no longer the cached one; the
     * old part is released. It is null when there is no overlay.
     */
    private val overlayPcmPart = ResettableLazy<PcmPart?>({
        it?.audioSource != audioOverlay.audioOverlay2?.audioSource
    }, {
        it?.release()
    }, {
        audioOverlay.audioOverlay2?.audioSource?.let<AudioSource, PcmPart> {
            PcmPart(it)
        }
    })

    /**
     * Fair lock so that concurrent play() calls start only one decoder thread.
     */
    private val startLock = ReentrantLock(true)

    /** Whether decoding and playback should currently run */
    private var doDecodeAndPlay = BlockingFlag(!isMuted && appIsInForeground && playing)

    /**
     * -1 means no pending seek. It is volatile because callers write it and the decoder thread
     * reads and clears it.
     */
    @Volatile
    private var seekTime = -1L

    init {
        stateHandler.registerListener(this)
    }

    private fun getAudioPart(timeInNanoseconds: Long): PcmPart? {
        val index = videoComposition.getPartIndexAtNanoTime(timeInNanoseconds)
        // getOrNull yields null for an index outside the list, so times outside every part play
        // nothing.
        return audioSources.getOrNull(index)
    }

    private fun getCompositionPart(timeInNanoseconds: Long): VideoCompositionSettings.CompositionPart? {
        return videoComposition.getPartAtNanoTime(timeInNanoseconds)
    }

    private var currentGlobalTimeNanoseconds: Long = 0

    /**
     * Returns the composition time at which the next buffer should start. With no part it writes
     * nothing and advances by 1000 ns. With a part but no composition part it writes the zeroed
     * buffer and returns -1. On an exception it returns the last known time so that the same
     * position is tried again.
     */
    private fun playAudioAt(audioTrack: AudioTrack, requestedPlayFrameTimeInNanoseconds: Long = Long.MAX_VALUE): Long {
        getAudioPart(requestedPlayFrameTimeInNanoseconds)?.let { part ->

            val compositionPart = getCompositionPart(requestedPlayFrameTimeInNanoseconds)
            val overlayPcmPart = overlayPcmPart.value
            try {
                val buffer = ShortArray(bufferSize / 2)
                val overlayBuffer = if (overlayPcmPart != null) ShortArray(bufferSize / 2) else null
                val playEndTimeInComposition = if (compositionPart != null) {
                    val sourceStartTime = compositionPart.compositionToSourceTime(requestedPlayFrameTimeInNanoseconds)

                    // The source is repositioned only when playback moves to a different part.
                    if (part != currentAudio) {
                        part.seekTo(sourceStartTime)
                        currentAudio = part
                    }
                    if(overlayPcmPart != null){
                        // Overlay time counts from the trim start and is shifted by the overlay's
                        // start time. Example: requested 5 s, trim start 2 s and overlay start 1 s
                        // read the overlay at 4 s.
                        val bufferTrimTime = requestedPlayFrameTimeInNanoseconds - trimSettings.clampedStartTimeInNanoseconds
                        val bufferTimeOneffset = bufferTrimTime + audioOverlay.startTime
                        overlayPcmPart.readSamples(overlayBuffer!!, bufferTimeOneffset, SAMPLE_RATE, CHANNEL_COUNT);
                    }
                    val playEndTimeInNanoseconds = part.readSamples(buffer, sourceStartTime, SAMPLE_RATE, CHANNEL_COUNT)
                    if(overlayBuffer != null){
                        AudioMixer.sampleMixer.mixInto(buffer, overlayBuffer, audioOverlay.audioLevel)
                    }
                    // readSamples reports where it stopped in source time, and that is mapped back
                    // to composition time for the next pass.
                    compositionPart.sourceToCompositionTime(playEndTimeInNanoseconds)
                } else {
                    -1L
                }
                // In streaming mode this write blocks until the track accepts the data, which
                // paces the decoder loop to real playback speed.
                audioTrack.write(buffer, 0, buffer.size)
                return playEndTimeInComposition

            } catch (e: Exception) {
                e.printStackTrace()
                return currentGlobalTimeNanoseconds
            }
        }
        return requestedPlayFrameTimeInNanoseconds + 1000
    }


    /**
     * The lambda refers to audioDecoderRunnable, which is declared later in the class. This works
     * because the thread is only created when value is first read after construction. Reset sets
     * the flag and then waits for the thread to end.
     */
    private val decoderThread = ResettableLazy<LoopThread>(calculateNewValueFunction = {
        LoopThread("audio mix decoder", audioDecoderRunnable).apply {
            start()
        }
    }, notifyReset = {
        doDecodeAndPlay.setFlag(true)
        it.terminateSync()
    })

    /**
     * When the loop exits, the audio track is reset on this thread.
     */
    private val audioDecoderRunnable = { loop: LoopControl ->
        while (loop.running) {
            if (appIsInForeground && !isMuted && isPlaying()) {
                val preferTime = videoPlayState.presentationTimeInNanoseconds
                var time: Long = currentGlobalTimeNanoseconds
                // Jumps to the video time when the audio has drifted more than bufferTime either
                // way. Example: with bufferTime 50 ms, video at 1.00 s and audio at 1.08 s, 1.08 >
                // 1.05, so playback restarts at 1.00 s.
                if (preferTime - bufferTime > time || preferTime + bufferTime < time) {
                    time = videoPlayState.presentationTimeInNanoseconds
                }

                val audioTrack = audioTrack.value

                if (audioTrack.playState != AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.play()
                }

                // A pending seek overrides the synced time and is consumed exactly once.
                if (seekTime >= 0L) {
                    time = seekTime
                    seekTime = -1
                }

                currentGlobalTimeNanoseconds = playAudioAt(audioTrack, time)
            }
            synchronized(loop.lock) {
                // The wait is timed so that a paused loop still rechecks its state at least once a
                // second.
                if (loop.running && loop.paused) {
                    try {
                        (loop.lock as Object).wait(1000)
                    } catch (ignored: InterruptedException) {
                    }
                }
            }
        }
        audioTrack.reset(true)
    }

    private fun setAppIsInForeground(isFG: Boolean) {
        appIsInForeground = isFG
        updateShouldDecodeAndPlay()
    }

    private fun setMuted(muted: Boolean) {
        isMuted = muted
        updateShouldDecodeAndPlay()
    }

    private fun setPlaying(play: Boolean) {
        playing = play
        updateShouldDecodeAndPlay()
    }

    /**
     * Unregisters the listener that init registered.
     */
    protected fun finalize() {
        stateHandler.unregisterListener(this)
    }

    fun onAppPause() {
        setAppIsInForeground(false)
    }

    fun onAppResume() {
        setAppIsInForeground(true)
    }

    fun onAppStop() {
        stop()
    }

    fun onMuteChange() {
        setMuted(trimSettings.isMuted2)
    }

    private fun updateShouldDecodeAndPlay() {
        // True only when unmuted, in the foreground and playing.
        val doDecode = !isMuted && appIsInForeground && playing
        doDecodeAndPlay.setFlag(doDecode)
    }

    fun pause() {
        setPlaying(false)
    }

    fun play() {
        setPlaying(true)

        // playing is set before the thread is ensured, so a newly started thread plays on its
        // first pass.
        startLock.withLock {
            decoderThread.value
        }
    }

    /**
     * Continues playback at the given presentation time in nanoseconds
     */
    fun seek(presentationTimeInNanoseconds: Long = Long.MAX_VALUE) {
        // The decoder thread picks this up on its next pass while playing.
        seekTime = presentationTimeInNanoseconds
    }

    fun stop() {
        setPlaying(false)
        // playing is cleared first so the loop stops writing. The wrappers are released only after
        // the thread has been told to terminate, so their sources are not freed while the thread
        // may still read them.
        decoderThread.reset()
        audioSources.releaseWrappers()
    }

    /**
     * Reports the requested state, not the AudioTrack's play state.
     */
    fun isPlaying() = playing


}
