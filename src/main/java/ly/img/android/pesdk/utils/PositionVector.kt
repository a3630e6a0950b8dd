/*
 * Keeps a position, size, outer radius and rotation in source units and converts them on each read
 * or write. Destination values go through a copied matrix and its inverse, and relative values are
 * fractions of a context size. setTransformation fills the inverse, scale, axis angle, mirror flag
 * and context size that these conversions read; until it is called, the identity and a 1 x 1
 * context apply. Instances are pooled: obtain takes one from POOL and recycle gives it back, with
 * next holding the pool's link.
 */
package ly.img.android.pesdk.utils

import android.graphics.Matrix
import ly.img.android.pool.Cacheable
import ly.img.android.pool.ObjectPool
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.sqrt

/**
 * A position with a size, an optional outer radius and a rotation, held in source space (for
 * example image pixels) and read or written in destination space (for example the screen) through
 * a transformation, or relative to a context size.
 *
 * Relative positions are fractions of the context width and height. Relative sizes and radii are
 * fractions of the shorter context side.
 */
class PositionVector : Cacheable {

    private val transformation = Matrix()
    private val inverse = Matrix()

    /** Destination length of one source unit, as Matrix.mapRadius measures it. */
    private var scale = 1f
    /** Angle of the transformed x axis, in degrees. */
    private var axisAngle = 0f
    private var mirrored = false

    private var contextWidth = 1.0
    private var contextHeight = 1.0

    var sourceX = 0f
        private set
    var sourceY = 0f
        private set
    var sourceSize = 0f
        private set
    var sourceOuterRadius = 0f
        private set
    var sourceRotation = 0f
        private set

    private var next: Cacheable? = null

    /**
     * Sets the transformation from source to destination, null for none, and the size of the
     * context that relative values refer to. The matrix is copied, so the caller may recycle it.
     */
    fun setTransformation(matrix: Matrix?, contextWidth: Float, contextHeight: Float) {
        if (matrix != null) {
            transformation.set(matrix)
        } else {
            transformation.reset()
        }
        transformation.invert(inverse)
        val values = FloatArray(9)
        transformation.getValues(values)
        val a = values[Matrix.MSCALE_X]
        val b = values[Matrix.MSKEW_X]
        val c = values[Matrix.MSKEW_Y]
        val d = values[Matrix.MSCALE_Y]
        // The geometric mean of the lengths of the two transformed axes: scaling x by 4 and y by 1
        // gives sqrt(4 * 1) = 2, and a uniform scale s gives exactly s.
        scale = sqrt(hypot(a, c) * hypot(b, d))
        // Direction of the transformed x axis; a 90 degree rotation matrix has a = 0 and c = 1,
        // which gives 90.
        axisAngle = Math.toDegrees(atan2(c, a).toDouble()).toFloat()
        // A negative determinant means one axis is flipped, as with a = -1 and d = 1.
        mirrored = a * d - b * c < 0
        this.contextWidth = contextWidth.toDouble()
        this.contextHeight = contextHeight.toDouble()
    }

    fun setSource(x: Float, y: Float, size: Float, rotation: Float) {
        sourceX = x
        sourceY = y
        sourceSize = size
        sourceRotation = rotation
    }

    fun setSource(x: Float, y: Float, size: Float, outerRadius: Float, rotation: Float) {
        setSource(x, y, size, rotation)
        sourceOuterRadius = outerRadius
    }

    fun setRelativeSource(x: Double, y: Double, size: Double, rotation: Float) {
        sourceX = (x * contextWidth).toFloat()
        sourceY = (y * contextHeight).toFloat()
        // Goes through the setter, so the size is scaled by the shorter context side, as the outer
        // radius is.
        relativeSourceSize = size
        sourceRotation = rotation
    }

    fun setRelativeSource(x: Double, y: Double, size: Double, outerRadius: Double, rotation: Float) {
        setRelativeSource(x, y, size, rotation)
        sourceOuterRadius = (outerRadius * sizeBase()).toFloat()
    }

    val relativeSourceX: Double
        get() = sourceX / contextWidth

    val relativeSourceY: Double
        get() = sourceY / contextHeight

    var relativeSourceSize: Double
        get() = sourceSize / sizeBase()
        set(value) {
            // 0.1 in a 1920 x 1080 context is 108 source units.
            sourceSize = (value * sizeBase()).toFloat()
        }

    val relativeOuterRadius: Double
        get() = sourceOuterRadius / sizeBase()

    val destinationX: Float
        get() = mapSourcePoint()[0]

    val destinationY: Float
        get() = mapSourcePoint()[1]

    var destinationSize: Float
        get() = sourceSize * scale
        set(value) {
            // Dividing by scale turns a destination length back into source units; at scale 2 a
            // size of 100 is stored as 50.
            sourceSize = value / scale
        }

    var outerRadius: Float
        get() = sourceOuterRadius * scale
        set(value) {
            sourceOuterRadius = value / scale
        }

    /**
     * A mirroring transformation turns the other way round, so the angle is subtracted from the
     * axis angle instead of added.
     */
    var destinationRotation: Float
        get() = if (mirrored) axisAngle - sourceRotation else sourceRotation + axisAngle
        set(value) {
            // The inverse of the getter: with an axis angle of 30, a destination rotation of 50 is
            // stored as 20, or as -20 when mirrored.
            sourceRotation = if (mirrored) axisAngle - value else value - axisAngle
        }

    fun setDestination(x: Float, y: Float, size: Float, rotation: Float) {
        // Position, size and rotation are converted independently, so their order does not change
        // the result.
        setDestinationPosition(x, y)
        destinationSize = size
        destinationRotation = rotation
    }

    fun setDestinationPosition(x: Float, y: Float) {
        val source = floatArrayOf(x, y)
        // Going through the inverse means a later destinationX read gives x back for an invertible
        // matrix.
        inverse.mapPoints(source)
        sourceX = source[0]
        sourceY = source[1]
    }

    fun translateDestination(dx: Float, dy: Float) {
        // The move is added in destination space and mapped back, so 10 screen pixels become a
        // smaller source move when scale is above 1.
        val destination = mapSourcePoint()
        setDestinationPosition(destination[0] + dx, destination[1] + dy)
    }

    private fun mapSourcePoint(): FloatArray {
        val destination = floatArrayOf(sourceX, sourceY)
        transformation.mapPoints(destination)
        return destination
    }

    /**
     * Sizes use the shorter side, so a relative size looks the same in portrait and landscape
     * contexts.
     */
    private fun sizeBase() = min(contextWidth, contextHeight)

    override fun getNext(): Cacheable? = next

    override fun setNext(next: Cacheable?) {
        this.next = next
    }

    override fun recycle() {
        // Hands this back to POOL, from which obtain can give it out again; the caller should drop
        // its reference.
        POOL.release(this)
    }

    companion object {
        @JvmField
        val POOL = ObjectPool(1000) { PositionVector() }

        @JvmStatic
        fun obtain(): PositionVector = POOL.acquire()
    }
}
