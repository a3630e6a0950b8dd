/*
 * Plays an audio source on a background loop thread by reading 16-bit stereo PCM at 48 kHz from a
 * PcmPart and writing it in fixed-size blocks to a streaming AudioTrack. The loop blocks on a flag
 * that is true only while the app is in the foreground, playing is requested and a source is set.
 * The source setter, play, pause, onAppPause and onAppResume all recompute that flag. The position
 * is carried between passes, and a pending seekTime replaces it once. play() starts the thread
 * lazily, and stop() tears it down on a separate thread.
 */
package ly.img.android.pesdk.backend.decoder.sound

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import ly.img.android.util.BlockingFlag
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.utils.LoopControl
import ly.img.android.pesdk.utils.LoopThread
import ly.img.android.pesdk.utils.PcmPart
import ly.img.android.pesdk.utils.ResettableLazy

/**
 * This class playing a Audio Source synchronously
 *
 * @param shouldPlay `true` to start playing instantly
 */
internal class AudioSourcePlayer @JvmOverloads constructor(
    shouldPlay: Boolean = true
) {

    /**
     * The audio source to play
     * @see [AudioSourcePlayer.isPlaying]
     */
    var audioSource: AudioSource? = null
        set(source) {
            field = source?.let { AudioSource.create(it) }
            // A non-negative seekTime overrides the stored position once, so a new source starts
            // playing from time 0.
            seekTime = 0L
            updateShouldDecodeAndPlay()
        }

    /**
     * Position used by the next loop pass; each pass stores the time returned by playAudioAt here.
     */
    private var currentGlobalTimeNanoseconds = 0L

    /**
     * Return if it playing or not
     */
    var isPlaying: Boolean = false
        private set

    private var appIsInForeground: Boolean = true

    /**
     * The PcmPart is rebuilt when its source no longer matches audioSource, and the old one is
     * released on reset.
     */
    private val pcmPart = ResettableLazy<PcmPart?>(resetIf = { it?.audioSource != audioSource }, calculateNewValueFunction = {
        audioSource?.let { PcmPart(it) }
    }, notifyReset = { it?.release() })
    private val startLock = ReentrantLock(true)
    /**
     * audioSource is still null when this runs, so the gate starts false until
     * updateShouldDecodeAndPlay sets it.
     */
    private var doDecodeAndPlay = BlockingFlag(appIsInForeground && shouldPlay && audioSource != null)
    /**
     * Negative means no pending seek; it is written by the source setter and consumed on the
     * decoder thread.
     */
    @Volatile
    private var seekTime = -1L

    /**
     * Runs on the decoder thread; the AudioTrack exists only while the loop runs and is flushed
     * and released once running turns false.
     */
    private val audioDecoderRunnable: (LoopControl) -> Unit = { loopControl ->
        val audioTrack = AudioTrack(
            AudioManager.STREAM_MUSIC,
            SAMPLE_RATE,
            AudioFormat.CHANNEL_OUT_STEREO,
            AudioFormat.ENCODING_PCM_16BIT,
            bufferSize,
            AudioTrack.MODE_STREAM
        )

        while (loopControl.running) {
            doDecodeAndPlay.await()
            // Checked again because the state may change between await returning and this line.
            if (appIsInForeground && isPlaying) {
                if (audioTrack.playState != AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.play()
                }
                var currentNanoSeconds = currentGlobalTimeNanoseconds

                // A pending seek is used for this pass only and then cleared.
                if (seekTime >= 0) {
                    currentNanoSeconds = seekTime
                    seekTime = -1
                }

                currentGlobalTimeNanoseconds = playAudioAt(audioTrack, currentNanoSeconds)
            }

            // While the loop is paused, waits up to one second or until notified, then checks the
            // state again.
            synchronized(loopControl.lock) {
                if (loopControl.running && loopControl.paused) {
                    try {
                        @Suppress("BlockingMethodInNonBlockingContext")
                        (loopControl.lock as Object).wait(1000L)
                    } catch (ignore: InterruptedException) {
                    }
                }
            }
        }

        audioTrack.flush()
        audioTrack.release()
    }

    /**
     * Resetting this terminates the thread; the flag is forced true first so that a thread blocked
     * in await can reach the running check and exit.
     */
    private var decoderThread: ResettableLazy<LoopThread> = ResettableLazy(calculateNewValueFunction = {
        LoopThread("audio mix decoder", audioDecoderRunnable).apply { start() }
    }, notifyReset = { data ->
        // Release a waiting decoder loop so that it can terminate
        doDecodeAndPlay.setFlag(true)
        data.terminateSync(true)
    })

    init {
        if (shouldPlay) play()
    }


    /**
     * A request past the source duration reads from 0, so playback loops. The result is -1 when
     * there is no PcmPart, and on any exception the previous position is kept. The array holds
     * bufferSize / 2 shorts because each sample takes two bytes.
     */
    private fun playAudioAt(audioTrack: AudioTrack, nanoSeconds: Long = Long.MAX_VALUE): Long {
        return try {
            val shortArray = ShortArray(bufferSize / 2)
            val pcm = pcmPart.value

            val resultNanoSeconds = pcm?.readSamples(
                shortArray,
                if (nanoSeconds > pcm.audioSource.durationInNanoseconds) 0 else nanoSeconds,
                SAMPLE_RATE,
                CHANNEL_COUNT
            ) ?: -1L
            audioTrack.write(shortArray, 0, shortArray.size)

            resultNanoSeconds
        } catch (exception: Exception) {
            exception.printStackTrace()
            currentGlobalTimeNanoseconds
        }
    }

    private fun setAppIsInForeground(isInForeground: Boolean) {
        this.appIsInForeground = isInForeground
        updateShouldDecodeAndPlay()
    }

    private fun setPlaying(isPlaying: Boolean) {
        this.isPlaying = isPlaying
        updateShouldDecodeAndPlay()
    }

    private fun updateShouldDecodeAndPlay() {
        doDecodeAndPlay.setFlag(appIsInForeground && isPlaying && audioSource != null)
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

    fun pause() {
        setPlaying(false)
    }

    /**
     * The lock keeps concurrent play() calls from racing on creation of the lazy decoder thread.
     */
    fun play() {
        setPlaying(true)
        startLock.withLock {
            // Accessing the value starts the decoder thread if it is not running
            @Suppress("UNUSED_VARIABLE")
            val dummy = decoderThread.value
        }
    }

    fun stop() {
        // Runs on its own thread because terminateSync waits for the decoder loop to finish before
        // the source is released.
        Thread { // This blocks so process it on a other Thread
            setPlaying(false)
            decoderThread.reset()
            audioSource?.release()
        }.start()
    }


    companion object {
        const val CHANNEL_COUNT = 2
        const val SAMPLE_RATE = 48000
        /**
         * Twice the minimum AudioTrack size in bytes; for example, a minimum of 3840 gives 7680
         * bytes, which is 3840 shorts or 1920 stereo frames, or 40 ms per write at 48 kHz.
         */
        private val bufferSize =
            AudioTrack.getMinBufferSize(SAMPLE_RATE, CHANNEL_COUNT, AudioFormat.ENCODING_PCM_16BIT) * 2
        private val bufferTime = PcmPart.calculateBufferTime(bufferSize, SAMPLE_RATE, CHANNEL_COUNT)
    }
}
