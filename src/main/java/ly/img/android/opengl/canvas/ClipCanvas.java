package ly.img.android.opengl.canvas;

import static android.opengl.GLES20.GL_COLOR_BUFFER_BIT;
import static android.opengl.GLES20.GL_DEPTH_BUFFER_BIT;
import static android.opengl.GLES20.GL_SCISSOR_TEST;
import static android.opengl.GLES20.glClear;
import static android.opengl.GLES20.glClearColor;
import static android.opengl.GLES20.glDisable;
import static android.opengl.GLES20.glEnable;
import static android.opengl.GLES20.glScissor;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.util.MathKt;
import ly.img.android.pool.MultiRect;
import ly.img.android.pool.RelativeRect;

/**
 * This class represents the OpenGL scissor clip.
 * It holds the reduction of the visible area on the current surface. This will not clear the
 * content.
 */
public final class ClipCanvas extends GlResource {
  /**
   * The Static Companion.
   */
  public static final Companion Companion = new Companion(null);

  /**
   * One shared current clip, created lazily on first read by ClipCanvasFactory.
   */
  private static final LazyHolder<ClipCanvas> scissorStateDelegate =
      new LazyHolder<>(ClipCanvasFactory.INSTANCE);

  private boolean applied;
  private ClipCanvas previousCanvas;
  private boolean scissorEnabled;
  private final RelativeRect scissorStage = new RelativeRect();

  @Override
  protected void onRelease() {
  }

  private final void applyScissor(boolean storePrevious) {
    // A clip already applied is not applied again, so its saved previous clip stays intact.
    if (applied) {
      return;
    }
    applied = true;
    if (storePrevious) {
      ClipCanvas previous = Companion.getCurrent(Companion);
      // The prior clip is marked unapplied so it can be applied again when this one is restored.
      previous.applied = false;

      Unit unit = Unit.INSTANCE;
      previousCanvas = previous;
    }
    if (scissorEnabled) {
      // The relative stage is turned into pixels of the current viewport.
      MultiRect stage = scissorStage.toRect(0, 0, Viewport.current.getWidth(), Viewport.current.getHeight());
      Intrinsics.checkNotNullExpressionValue(stage, "stageRef");
      // Left and bottom are clamped to 0 because glScissor does not accept negative window
      // coordinates; width and height are only rounded.
      glScissor(
          MathKt.maxInt(kotlin.math.MathKt.roundToInt(stage.getLeft()), 0),
          MathKt.maxInt(kotlin.math.MathKt.roundToInt(stage.getTop()), 0),
          kotlin.math.MathKt.roundToInt(stage.getWidth()),
          kotlin.math.MathKt.roundToInt(stage.getHeight())
      );

      // The pooled rectangle is returned after use and must not be read afterwards.
      stage.recycle();
      glEnable(GL_SCISSOR_TEST);
    } else {
      glDisable(GL_SCISSOR_TEST);
    }
    // This clip becomes the one that clear and the next apply see as current.
    Companion.setCurrent(Companion, this);
  }

  /**
   * Clip the current visible area. Overrides previous defined areas.
   *
   * @param crop area will be intersected with the bounds of the screen and bound to the
   *             reference area on the screen.
   * @param reference the reference area at which the crop is bound.
   * @return ClipCanvas object to chain calls.
   */
  public final ClipCanvas clip(MultiRect crop, MultiRect reference) {
    Intrinsics.checkNotNullParameter(crop, "crop");
    Intrinsics.checkNotNullParameter(reference, "reference");
    scissorStage.setFromReferenceRect(reference, crop);
    // Flipped because GL window coordinates start at the bottom while the rectangles start at the
    // top.
    scissorStage.flipVertical();
    // Only records the clip; nothing changes on screen until apply is called.
    scissorEnabled = true;
    return this;
  }

  /**
   * Restore the previous clip. This will restore the clip before the
   * last update by {@link #clip}.
   */
  public final void restore() {
    // Restoring a clip that is not applied does nothing, so repeated restores are harmless.
    if (!applied) {
      return;
    }
    applied = false;
    ClipCanvas previousCanvas2 = previousCanvas;
    if (previousCanvas2 != null) {
      // Reapplies the earlier clip and makes it current again; with no earlier clip the scissor
      // state is left as it is.
      previousCanvas2.applyScissor(false);
    }
  }

  /**
   * Use this clip as current clip, until another clip is set via {@link #clip}
   * or {@link #apply}.
   */
  public final void apply() {
    applyScissor(true);
  }

  /**
   * The Static Companion.
   */
  public static final class Companion {
    static final KProperty[] scissorStateProperties;

    static {
      KProperty[] properties = new KProperty[1];
      MutablePropertyReference1Impl property = new MutablePropertyReference1Impl(Companion.class,
          "currentScissorState", "getCurrentScissorState()Lly/img/android/opengl/canvas/GlClearScissor;", 0);
      Reflection.mutableProperty1(property);
      properties[0] = property;
      scissorStateProperties = properties;
    }

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    private final ClipCanvas loadCurrent() {
      // The property reference only serves as a key for the lazy delegate.
      return (ClipCanvas) scissorStateDelegate.getValue(this, scissorStateProperties[0]);
    }

    public static final ClipCanvas getCurrent(Companion companion) {
      return companion.loadCurrent();
    }

    public static final void setCurrent(Companion companion, ClipCanvas canvas) {
      companion.storeCurrent(canvas);
    }

    private final void storeCurrent(ClipCanvas value) {
      scissorStateDelegate.setValue(this, scissorStateProperties[0], value);
    }

    /**
     * Clear the clips area with the provided color.
     *
     * @param clearR the red component of the clear color.
     * @param clearG the green component of the clear color.
     * @param clearB the blue component of the clear color.
     * @param clearA the alpha component of the clear color.
     */
    public final void clear(float clearR, float clearG, float clearB, float clearA) {
      // The scissor is re-enabled afterwards only when the current clip is both applied and
      // scissoring.
      boolean hasScissorEnabled =
          ClipCanvas.isApplied(Companion.loadCurrent()) && ClipCanvas.hasScissor(Companion.loadCurrent());

      // The scissor is disabled first so the clear covers the whole surface, not only the clip
      // area.
      glDisable(GL_SCISSOR_TEST);
      glClearColor(clearR, clearG, clearB, clearA);
      glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
      if (hasScissorEnabled) {
        glEnable(GL_SCISSOR_TEST);
      }
    }

    public static void clear$default(
        Companion companion, float clearR, float clearG, float clearB, float clearA, int mask, Object marker) {
      // Each mask bit replaces one color component with 0; mask 15 clears to transparent black.
      if ((mask & 1) != 0) {
        clearR = 0.0f;
      }

      if ((mask & 2) != 0) {
        clearG = 0.0f;
      }

      if ((mask & 4) != 0) {
        clearB = 0.0f;
      }

      if ((mask & 8) != 0) {
        clearA = 0.0f;
      }

      companion.clear(clearR, clearG, clearB, clearA);
    }
  }

  public static final boolean hasScissor(ClipCanvas canvas) {
    return canvas.scissorEnabled;
  }

  public static final boolean isApplied(ClipCanvas canvas) {
    return canvas.applied;
  }

  public static final LazyHolder<ClipCanvas> getScissorStateDelegate() {
    return scissorStateDelegate;
  }
}
