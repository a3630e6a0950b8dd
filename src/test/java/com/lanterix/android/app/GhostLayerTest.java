/*
 * Opens the photo editor with no licence and checks two things: the last entry of its layer list
 * holds a ScissorTextureLayer, and the bitmap preparation that layer uses leaves a visible pixel.
 * The mark check runs on a separate 512 by 512 bitmap, not on the editor's render.
 */
package com.lanterix.android.app;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ly.img.android.AppContext2;
import ly.img.android.pesdk.backend.layer.ScissorTextureLayer;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity;

/**
 * The trial: with no licence the editor's layer list ends with the ghost layer, which shows a mark.
 */
@RunWith(RobolectricTestRunner.class)
public class GhostLayerTest {

  @Test
  public void withNoLicenceTheLayerListEndsWithTheGhostLayerAndItsMarkShows() throws Exception {
    PhotoEditorActivity editor = EditorRun.openPhotoEditor();
    List<AbsLayerSettings> layers = editor.getStateHandler().getStateModel(LayerListSettings.class).getLayerSettingsList();
    // Only the last entry is checked, so the ghost layer must be on top of every other layer.
    assertTrue(layers.get(layers.size() - 1).getLayer() instanceof ScissorTextureLayer);

    // The ghost layer's texture bitmap, prepared as the layer prepares it.
    Bitmap texture = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
    AppContext2.prepareBitmap(texture, new RectF(0, 0, 512, 512), 0f, 0f);
    // The centre pixel (256, 256) of a bitmap created fully transparent must have gained some
    // alpha, so prepareBitmap drew there.
    assertTrue(Color.alpha(texture.getPixel(256, 256)) > 0);
  }
}
