/*
 * Renders a CanvasDecoderDrawable, which is created by reflection from drawClass, into ARGB_8888
 * bitmaps of either the whole image or a slice, divided by a downscale factor. Creation tries a
 * constructor taking a Context, then one with no arguments, and otherwise falls back to a
 * placeholder drawable that paints an error text. Each getBitmap variant derives a factor, through
 * calculateExactSample or from the given sample, and passes it to drawAsBitmap. decodeSize reports
 * the drawable's size and avoids computing it on the main thread. invalidate drops the instance so
 * that the next access creates a new one.
 */
package ly.img.android.pesdk.backend.decoder.vector

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.Log
import androidx.annotation.Keep
import java.lang.ref.WeakReference
import kotlin.concurrent.thread
import kotlin.math.ceil
import kotlin.math.roundToInt
import ly.img.android.AppContext
import ly.img.android.editor.result.ImageSize
import ly.img.android.pool.MultiRect
import ly.img.android.util.maxInt
import ly.img.android.pesdk.backend.decoder.Decoder
import ly.img.android.pesdk.backend.model.constant.ViewState
import ly.img.android.pesdk.utils.BitmapUtils
import ly.img.android.pesdk.utils.ResettableLazy
import ly.img.android.pesdk.utils.StackTraceUtils
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * Use this class to draw to a [Canvas] if the app needs this as an [Bitmap].
 *
 *
 * You can calculate the needed bitmap size and slice from the Canvas.
 * So if the Image is to big it will be rendered in slices with the same image view size.
 */
@Keep
@Suppress("unused")
open class CanvasDecoder(context: Context, private var drawClass: Class<out CanvasDecoderDrawable>) : Decoder() {
    /**
     * Held weakly, so if the context has been collected, null is passed to the Context
     * constructor.
     */
    private val contextValue: WeakReference<Context> = WeakReference(context)
    /**
     * Fallback for a drawClass that can't be created: a 1024×1024 black square with three centred
     * lines of white text.
     */
    private val brokenDrawable = object:
    CanvasDecoderDrawable() {
        override fun calculateSize() = ImageSize(1024, 1024)

        override fun draw(canvas: Canvas) {
            val paint = TextPaint().apply {
                color = 0xff000000.toInt()
                textSize = 100f
                textAlign = Paint.Align.CENTER
            }
            canvas.drawRect(0f, 0f, 1024f, 1024f, paint)
            paint.color = 0xffffffff.toInt()
            val fontMetrics = paint.fontMetrics
            val textBoxHeight = fontMetrics.bottom - fontMetrics.top
            // Starts 1.5 line heights above the centre so the three lines sit around y = 512; with
            // a line height of 120, the baselines fall at 332, 452 and 572.
            var drawBottom = 512f - 1.5f * textBoxHeight
            canvas.drawText("Can't create Class", 512f, drawBottom, paint)
            drawBottom += textBoxHeight
            canvas.drawText("this could be a", 512f, drawBottom, paint)
            drawBottom += textBoxHeight
            canvas.drawText("Proguard/R8 Issue", 512f, drawBottom, paint)
        }
    }

    /**
     * NoSuchMethodException leads to the no-argument constructor, InstantiationException there
     * leads to the placeholder, and any other exception from the first attempt also yields the
     * placeholder.
     */
    private val drawInstance = ResettableLazy<CanvasDecoderDrawable>(calculateNewValueFunction = {
        try {
            drawClass.getConstructor(Context::class.java).newInstance(contextValue.get())
        } catch (ignored: NoSuchMethodException) {
            try {
                drawClass.newInstance()
            } catch (exception: InstantiationException) {
                Log.e("FATAL EXCEPTION", "\n" + """
                    Can't create new ${drawClass.name}(context),
                    because you need a constructor with the context parameter only OR without any parameter.
                    If you have this constructor this could be a proguard issue.
                 """.trimIndent(), exception)
                brokenDrawable
            }
        } catch (exception: Exception) {
            Log.e("FATAL EXCEPTION", "Can't create CanvasDecoder.Drawable instance, because", exception)
            brokenDrawable
        }
    })

    /**
     * This methods calls the [CanvasDecoderDrawable] to draw on a new [Canvas] backed by the returned [Bitmap].
     */
    private fun drawAsBitmap(slice: MultiRect?, downScaleFactor: Float): Bitmap {
        val targetBitmap: Bitmap
        val targetCanvas: Canvas

        // The bitmap covers only the slice in output pixels, and the translation moves the slice's
        // top-left corner to the origin. For example, a slice from x = 1000 to 3000 with a factor
        // of 4 gives a width of 500 and a shift of -250. Each side is at least 1 pixel.
        if (slice != null) {
            targetBitmap = Bitmap.createBitmap(
                maxInt((slice.width() / downScaleFactor).roundToInt(), 1),
                maxInt((slice.height() / downScaleFactor).roundToInt(), 1),
                Bitmap.Config.ARGB_8888
            )
            targetCanvas = Canvas(targetBitmap)
            targetCanvas.translate(-slice.left / downScaleFactor, -slice.top / downScaleFactor)
        } else {
            targetBitmap = Bitmap.createBitmap(
                maxInt((size.width / downScaleFactor).roundToInt(), 1),
                maxInt((size.height / downScaleFactor).roundToInt(), 1),
                Bitmap.Config.ARGB_8888
            )
            targetCanvas = Canvas(targetBitmap)
        }

        // save and restore wrap only the scaling, so the slice translation applied earlier is not
        // undone by restore.
        targetCanvas.save()
        val scale = 1 / downScaleFactor
        try {
            targetCanvas.scale(scale, scale)
            drawInstance.value?.draw(targetCanvas)
        } finally {
            targetCanvas.restore()
        }

        // Only detaches the bitmap from the canvas; the bitmap itself goes back to the caller.
        targetCanvas.setBitmap(null) // Free memory

        return targetBitmap
    }

    /**
     * Calculate a [MultiRect] from the giving [bounds] and [region]
     */
    protected fun calculateImageSlice(bounds: RectF, region: RectF): MultiRect {
        // The region is shifted so the bounds' top-left corner becomes the origin and is then
        // multiplied by the sample of the bounds size. The MultiRect comes from a pool, and the
        // caller recycles it, as getBitmap(bounds, region) does.
        val scale = calculateExactSample(bounds.width(), bounds.height(), true)

        @SuppressLint("Recycle")
        val screenPos = MultiRect.obtain(region)

        screenPos.offset(-bounds.left, -bounds.top)
        screenPos.scale(scale)
        return screenPos
    }

    override fun decodeSize(): ImageSize {
        // On the main thread, an error is logged and the size is computed on a separate thread and
        // handed back through the job's result. Any exception yields ImageSize.ZERO.
        if (ThreadUtils.isMainThread()) {
            Log.e("CanvasDrawable", "DecodeSize in mainThread not allowed\n" + StackTraceUtils.stackTrace())
            return try {
                val job = ThreadUtils.Job<ImageSize>()
                job.start()
                thread { job.result = drawInstance.value?.size ?: ImageSize.ZERO }
                job.result as ImageSize
            } catch (e: Exception) {
                e.printStackTrace()
                ImageSize.ZERO
            }

        } else {
            return drawInstance.value?.size ?: ImageSize.ZERO
        }
    }


    override fun getBitmap(width: Int, height: Int, keepAspect: Boolean, viewState: ViewState?): Bitmap {
        // The whole image is drawn with the sample computed for the requested width and height
        // used as the downscale factor.
        val scale: Float = calculateExactSample(width.toFloat(), height.toFloat(), true)
        return drawAsBitmap(null, scale)
    }

    override fun getBitmap(bounds: RectF, region: RectF): Bitmap {
        val slice = calculateImageSlice(bounds, region)
        // The width and height of the bounds are passed here.
        val sample = calculateExactSample(bounds.width(), bounds.height(), true)
        // The slice is in image coordinates, so drawing it with the same sample gives the region
        // at the scale of the bounds.
        val bitmap = drawAsBitmap(slice, sample)
        slice.recycle()
        return bitmap
    }

    override fun getBitmap(slice: MultiRect, sample: Int): Bitmap {
        // The integer sample is used directly as the downscale factor for a slice given in
        // full-size coordinates.
        return drawAsBitmap(slice, sample.toFloat())
    }

    override fun getDrawable(): Drawable? {
        // No rendering happens here; the drawable wraps an empty bitmap.
        Log.w("IMGLY", "getDrawable is not implemented for CanvasDecoder.")
        return BitmapDrawable(AppContext.getResources(), BitmapUtils.EMPTY_BITMAP)
    }

    override fun isVector(): Boolean {
        return true
    }

    /**
     * Invalidate the drawable instance and the image size.
     */
    open fun invalidate() {
        // The next drawInstance access rebuilds the drawable by reflection, and the size is
        // recomputed as well.
        drawInstance.reset()
        invalidateSize()
    }

    companion object {
        private val density = AppContext.getResources().displayMetrics.density
        private val maxCacheSize = ceil((16384 * density).toDouble() * density).toInt()
    }
}
