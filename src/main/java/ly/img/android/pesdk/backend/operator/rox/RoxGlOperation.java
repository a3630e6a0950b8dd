/*
 * Adapts a render step that yields a texture to the builder-based operation contract: the
 * two-argument doOperation calls the subclass's texture-returning one, then stores the texture and
 * a completeness flag in the result. GL setup runs in setup and, if it could not be done there,
 * again before each render until it succeeds. During a render, flagAsIncomplete and source answers
 * that are not ready set a shared flag, which is read after the render ends.
 */
package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.pesdk.backend.operator.rox.request.OperationBuilder;
import ly.img.android.pesdk.backend.operator.rox.request.OperationResult;
import ly.img.android.pesdk.backend.operator.rox.request.OperationSettingsReader;
import ly.img.android.pesdk.backend.operator.rox.request.OperationSettingsWriter;
import ly.img.android.texture.GlTexture;

/**
 * An operation that renders on the GL thread and hands its result on as a texture.
 */
public abstract class RoxGlOperation extends RoxOperation {
  private boolean glSetupDone;
  private boolean incomplete;

  /**
   * Renders the requested region.
   *
   * @return the result, or null when there is nothing to hand on.
   */
  protected abstract GlTexture doOperation(OperationSettingsReader requested);

  /**
   * Makes the GL objects of the operation.
   *
   * @return false while that can not be done yet; it is tried again before the next render.
   */
  protected boolean glSetup() {
    return true;
  }

  @Override
  protected void setup() {
    glSetupDone = glSetup();
  }

  @Override
  protected void doOperation(OperationSettingsReader requested, OperationBuilder result) {
    if (!glSetupDone) {
      glSetupDone = glSetup();
    }
    // Cleared before the subclass renders, so flags raised by source requests inside it count for
    // this result only.
    incomplete = false;
    GlTexture texture = doOperation(requested);
    // Without a texture the result stays empty, so the next operation gets none.
    if (texture != null) {
      result.setSource(texture);
    }
    // The ready flag of the result is the one the builder calls headless.
    result.setHeadless(!incomplete);
  }

  /**
   * A source that is not complete yet leaves this result incomplete too, so that an export, which
   * asks only the last operation, waits for the whole chain.
   */
  @Override
  protected OperationResult requestSourceAnswer(OperationSettingsWriter request) {
    OperationResult answer = super.requestSourceAnswer(request);
    if (!answer.isReady()) {
      flagAsIncomplete();
    }
    return answer;
  }

  /**
   * Marks the result of the running render as not complete yet, e.g. while a part of it still
   * loads; an export waits for a complete one.
   */
  protected final void flagAsIncomplete() {
    incomplete = true;
  }
}
