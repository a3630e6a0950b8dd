/*
 * Holds one table from event-receiving classes to their accessor classes, filled once by the
 * static initializer when this class is first initialized. Callers look up an accessor by the
 * exact Class object of the receiver.
 */
package ly.img.android.events;

import java.util.HashMap;

import ly.img.android.opengl.canvas.GlSurface;
import ly.img.android.opengl.canvas.GlSurfaceListener;
import ly.img.android.pesdk.backend.layer.base.MainThreadTransformationListener;
import ly.img.android.pesdk.backend.layer.base.RenderableLayer;
import ly.img.android.pesdk.backend.layer.base.SynchronyTransformationListener;
import ly.img.android.pesdk.backend.layer.base.TransformLayer;
import ly.img.android.pesdk.backend.layer.RotationLayerManager;
import ly.img.android.pesdk.backend.layer.CropOverlayLayer;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.EditorShowStateListener;
import ly.img.android.pesdk.backend.model.state.ExportStartVideoState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettingsListener;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.model.state.LoadStateEditorShowSync;
import ly.img.android.pesdk.backend.model.state.SourceInfoTransformState;
import ly.img.android.pesdk.backend.operator.rox.RoxCropMaskOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineStateManager;
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLoadStateManager;
import ly.img.android.pesdk.backend.operator.rox.RoxScreenOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxScreenStateManager;
import ly.img.android.pesdk.backend.operator.rox.RoxCropMaskStateManager;
import ly.img.android.pesdk.backend.views.LayerListView;
import ly.img.android.pesdk.backend.views.PreviewEventListener;
import ly.img.android.pesdk.backend.views.custom.EventAwareView;
import ly.img.android.pesdk.backend.views.state.ResumeSynchronyView;

/**
 * Maps classes that receive events to their event accessor classes.
 */
public final class $EventAccessorMap {

  /**
   * Keys are matched by Class equality, so a subclass of a listed class has no entry of its own. A
   * get for an unlisted class returns null, which the caller has to handle.
   */
  public final static HashMap<Class<?>, Class<?>> accessorClasses = new HashMap<Class<?>, Class<?>>();

  static {
    // The fifteen keys below are all distinct, so no put overwrites an earlier one; a second put
    // with an existing key would replace its accessor without any warning.
    accessorClasses.put(RenderableLayer.class, MainThreadTransformationListener.class);
    accessorClasses.put(CropOverlayLayer.class, RotationLayerManager.class);
    accessorClasses.put(TransformSettings.class, SourceInfoTransformState.class);
    accessorClasses.put(LayerListView.class, PreviewEventListener.class);
    accessorClasses.put(TransformLayer.class, SynchronyTransformationListener.class);
    accessorClasses.put(VideoState.class, ExportStartVideoState.class);
    // HashMap keeps no insertion order, so the order of these lines has no effect on lookups, and
    // rendering, layer, state and view classes can be listed in any order.
    accessorClasses.put(GlSurface.class, GlSurfaceListener.class);
    accessorClasses.put(EventAwareView.class, ResumeSynchronyView.class);
    // The four Rox operations each map to a state manager in the same rox package, for example
    // RoxLoadOperation to RoxLoadStateManager.
    accessorClasses.put(RoxCropMaskOperation.class, RoxCropMaskStateManager.class);
    accessorClasses.put(RoxLoadOperation.class, RoxLoadStateManager.class);
    accessorClasses.put(EditorShowState.class, EditorShowStateListener.class);
    accessorClasses.put(LayerListSettings.class, LayerListSettingsListener.class);
    accessorClasses.put(RoxLayerCombineOperation.class, RoxLayerCombineStateManager.class);
    accessorClasses.put(RoxScreenOperation.class, RoxScreenStateManager.class);
    // Once this last put has run, the table holds all fifteen pairs, and any code that reads it
    // after class initialization sees the complete set.
    accessorClasses.put(LoadState.class, LoadStateEditorShowSync.class);
  }
}
