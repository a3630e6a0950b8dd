/*
 * Listens to the orientation sensor through one OrientationEventListener, snaps each reading to a
 * quarter turn and subtracts the display rotation. Listeners are notified only when the result
 * changes. The singleton must be made with init before instance or getCurrentRotation is used;
 * reading the lateinit instance earlier throws. Only the application context is kept.
 */
package ly.img.android.pesdk.utils

import android.content.Context
import android.view.OrientationEventListener
import android.view.WindowManager
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Tells its listeners by how much views must be turned to stay upright while the device is
 * rotated: the device orientation from the sensor, less what the display rotation already turns.
 * The sensor runs while listeners are added and stops on stop() or when the last one leaves.
 */
class RotationManager private constructor(context: Context) {

    enum class RotationInfo(val degrees: Int) {
        ROTATION_0(0), ROTATION_90(90), ROTATION_180(180), ROTATION_270(270)
    }

    interface RotationListener {
        fun onRotationChanged(rotation: RotationInfo)
    }

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    /**
     * Copy on write lets listeners be added or removed during a callback, since forEach walks a
     * snapshot.
     */
    private val listeners = CopyOnWriteArraySet<RotationListener>()

    // Device orientation snapped to 0, 90, 180 or 270; unknown until the sensor reports, and
    // then the device is taken to stand as the display does.
    private var deviceOrientation = OrientationEventListener.ORIENTATION_UNKNOWN
    private var lastRotation: RotationInfo? = null

    private val orientationListener = object : OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) {
            if (orientation == ORIENTATION_UNKNOWN) return
            // Rounds to the nearest quarter: 44 gives 0, 45 gives 90, and 350 gives 360, which %
            // 360 turns into 0.
            deviceOrientation = (orientation + 45) / 90 * 90 % 360
            val rotation = currentRotation()
            // Only a change is reported, so tilting within the same quarter causes no callbacks.
            if (rotation != lastRotation) {
                lastRotation = rotation
                listeners.forEach { it.onRotationChanged(rotation) }
            }
        }
    }

    private fun currentRotation(): RotationInfo {
        if (deviceOrientation == OrientationEventListener.ORIENTATION_UNKNOWN) return RotationInfo.ROTATION_0
        @Suppress("DEPRECATION")
        val displayDegrees = windowManager.defaultDisplay.rotation * 90
        // 720 keeps the value positive before % 360: a device at 90 with the display at 0 gives
        // 630 % 360 = 270, and 270 / 90 = 3 selects ROTATION_270.
        return RotationInfo.values()[(720 - deviceOrientation - displayDegrees) % 360 / 90]
    }

    fun addListener(listener: RotationListener) {
        listeners.add(listener)
        // The sensor is enabled on every add, also after stop.
        orientationListener.enable()
    }

    fun removeListener(listener: RotationListener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) stop()
    }

    fun stop() {
        orientationListener.disable()
        // With lastRotation cleared, the first report after a restart counts as a change, even if
        // the rotation is the same as before.
        deviceOrientation = OrientationEventListener.ORIENTATION_UNKNOWN
        lastRotation = null
    }

    companion object {
        @JvmStatic
        lateinit var instance: RotationManager
            private set

        @JvmStatic
        fun init(context: Context) {
            // Only the application context is kept, so an activity passed in is not held.
            instance = RotationManager(context.applicationContext)
        }

        @JvmStatic
        fun getCurrentRotation(): RotationInfo = instance.currentRotation()
    }
}
