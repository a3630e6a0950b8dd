/*
 * Renders a preview of the editor's current preview texture with one filter applied, on a GL
 * surface. setFilter stores the filter and raises an upload flag. On each frame, drawFrame picks a
 * shader by filter type: a lookup-table program for ColorLutFilter, a duotone program for
 * SizedFilter, and a plain shape draw otherwise. The LUT bitmap is copied into its texture only
 * while the flag is set, and both setFilter and requestRedraw set it. The programs, the quad and
 * the LUT texture come from ViewProperty fields built from the factory singletons, and each is
 * tied to one entry of the properties array.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.opengl.GLES20;
import android.util.AttributeSet;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import ly.img.android.opengl.canvas.GlRect;
import ly.img.android.opengl.canvas.GlSurface;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.texture.FrameBufferTexture;
import ly.img.android.texture.GlImageTexture;
import ly.img.android.pesdk.backend.filter.BaseFilter;
import ly.img.android.pesdk.backend.filter.ColorLutFilter;
import ly.img.android.pesdk.backend.filter.SizedFilter;
import ly.img.android.gl.shader.DuotoneProgram;
import ly.img.android.gl.shader.Lut3dProgram;
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation;

public class FilterPreviewView extends GlSurface {
    private final ViewProperty<GlProgramShapeDraw> shapeDrawProgramProvider
            = new ViewProperty<>(ShapeDrawProgramFactory.INSTANCE);
    private final ViewProperty<GlRect> shapeProvider
            = new ViewProperty<>(ShapeFactory.INSTANCE);
    private final ViewProperty<Lut3dProgram> lutProgramProvider
            = new ViewProperty<>(LutProgramFactory.INSTANCE);
    private final ViewProperty<DuotoneProgram> duoToneProgramProvider
            = new ViewProperty<>(DuotoneProgramFactory.INSTANCE);
    private final ViewProperty<GlImageTexture> lutTextureProvider
            = new ViewProperty<>(LutTextureFactory.INSTANCE);
    private BaseFilter filter;
    /**
     * drawFrame reads and clears this flag in one compareAndSet step, so each raise causes at most
     * one upload, and a raise that comes after the clear is kept for a later frame.
     */
    private AtomicBoolean needsLutUpload = new AtomicBoolean(false);

    public FilterPreviewView(Context context) {
        this(context, null);
    }

    public FilterPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Draws nothing itself; it only marks the LUT for re-upload and reports true, so the next LUT
     * frame reloads the bitmap even if the filter has not changed.
     */
    @Override
    public boolean requestRedraw() {
        needsLutUpload.set(true);
        return true;
    }

    @Override
    public void drawFrame() {
        // Clears to opaque black first, so when there is no preview texture yet the frame is plain
        // black.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // The field is read once, so every instanceof check and cast in this frame sees the same
        // filter even if setFilter runs in the meantime.
        BaseFilter filter = this.filter;
        FrameBufferTexture input = RoxLoadOperation.Companion.getPreviewTexture();

        if (input != null) {
            if (filter instanceof ColorLutFilter) {
                // case it is a color LUT
                if (needsLutUpload.compareAndSet(true, false))
                    getLutTexture().setBitmap(((ColorLutFilter) filter).getLutBitmap());

                getLutProgram().setFlipped(input.isFlipped());
                GlRect shape = getShape();
                Lut3dProgram program = getLutProgram();
                // The shape is enabled with the program before textures and values are bound, and
                // disabled after draw; the other two branches follow the same enable, bind, draw,
                // disable order.
                shape.enable(program);

                program.bindLutTexture(getLutTexture());
                // The LUT bitmap is laid out as tiles, and the filter's column and row counts tell
                // the program how to index them; intensity 1 shows the filter at full strength.
                program.setHTileCount(((ColorLutFilter) filter).getLutColumns());
                program.setVTileCount(((ColorLutFilter) filter).getLutRows());
                program.setIntensity(1.0f);
                program.setTexRes(((ColorLutFilter) filter).getTextureSize());
                program.bindImage(input);

                shape.draw();
                shape.disable();
            } else if (filter instanceof SizedFilter) {
                // case it is a 'DuoTone'
                getDuoToneProgram().setFlipped(input.isFlipped());
                GlRect shape = getShape();
                DuotoneProgram program = getDuoToneProgram();

                shape.enable(program);

                // The preview shows the filter at its default intensity, 0 on the -1 to 1 scale of
                // the program; the filter keeps its dark and light colors as width and height.
                program.setIntensity(0.0f);
                program.bindImage(input);

                program.setDarkColor(((SizedFilter) filter).getWidth());
                program.setLightColor(((SizedFilter) filter).getHeight());

                shape.draw();
                shape.disable();
            } else { // Otherwise the image is drawn without a filter
                GlProgramShapeDraw program = getShapeDrawProgram();
                program.setFlipped(input.isFlipped());

                GlRect shape = getShape();
                shape.enable(program);

                program.setTexture(input);
                shape.draw();
                shape.disable();
            }
        }

        // needsRedraw comes from GlSurface; when it asks for another frame, redraw is posted to
        // the view's message queue instead of being called from inside drawFrame.
        if (needsRedraw()) {
            post(new Runnable() {
                 @Override
                 public final void run() {
                     redraw();
                 }

            });
        }
    }

    /**
     * Each getter passes the properties entry at its own index: 0 shape, 1 lutProgram, 2
     * duoToneProgram, 3 shapeDrawProgram, 4 lutTexture. Reordering the array means changing these
     * indices too.
     */
    private DuotoneProgram getDuoToneProgram() {
        return duoToneProgramProvider.getValue(this, properties[2]);
    }

    private GlImageTexture getLutTexture() {
        return lutTextureProvider.getValue(this, properties[4]);
    }

    private GlProgramShapeDraw getShapeDrawProgram() {
        return shapeDrawProgramProvider.getValue(this, properties[3]);
    }

    private GlRect getShape() {
        return shapeProvider.getValue(this, properties[0]);
    }

    private Lut3dProgram getLutProgram() {
        return lutProgramProvider.getValue(this, properties[1]);
    }

    /**
     * Raising the flag makes the next ColorLutFilter frame upload that filter's bitmap; for other
     * filter types the flag stays raised until a LUT filter is drawn.
     */
    public void setFilter(BaseFilter filter) {
        this.filter = filter;
        needsLutUpload.set(true);
    }

    /**
     * These property references are passed to ViewProperty.getValue together with this view; their
     * names match the getters, and the getters rely on this order.
     */
    static final KProperty[] properties = new KProperty[]{
            Reflection.property1(new PropertyReference1Impl(FilterPreviewView.class, "shape", "getShape()Lly/img/android/opengl/canvas/GlRect;", 0)),
            Reflection.property1(new PropertyReference1Impl(FilterPreviewView.class, "lutProgram", "getLutProgram()Lly/img/android/pesdk/backend/opengl/programs/GlProgram3DLut;", 0)),
            Reflection.property1(new PropertyReference1Impl(FilterPreviewView.class, "duoToneProgram", "getDuoToneProgram()Lly/img/android/pesdk/backend/opengl/programs/GlProgramDuoTone;", 0)),
            Reflection.property1(new PropertyReference1Impl(FilterPreviewView.class, "shapeDrawProgram", "getShapeDrawProgram()Lly/img/android/opengl/programs/GlProgramShapeDraw;", 0)),
            Reflection.property1(new PropertyReference1Impl(FilterPreviewView.class, "lutTexture", "getLutTexture()Lly/img/android/opengl/textures/GlImageTexture;", 0))
    };
}
