/*
 * Checks that a demo link opens the photo editor with what a local demo server supplies. Before
 * each test, a DemoServer is started, its address is put in the demo.server system property and
 * the editor's permissions are granted. After the test, the property is cleared and the server
 * closed so neither leaks into other tests. openLink() resolves the link as the system would,
 * starts the DeepLinkActivity it resolves to, and returns the settings carried by the editor it
 * starts.
 */
package com.lanterix.android.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.lanterix.demo.DemoServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStore;
import ly.img.android.pesdk.ui.activity.PermissionHost;
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity;
import ly.img.android.pesdk.ui.collections.Permissions;
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu;
import ly.img.android.pesdk.ui.panels.items.ToolItem;
import ly.img.android.serializer._3.IMGLYFileWriter;
import ly.img.android.states.PesdkState;

/**
 * A demo link: its configuration, image and serialization come from the demo server and open the
 * photo editor.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

  private DemoServer server;

  @Before
  public void startServer() throws Exception {
    server = new DemoServer();
    System.setProperty("demo.server", server.getAddress());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.requiredPermissions);
  }

  @After
  public void stopServer() {
    System.clearProperty("demo.server");
    server.close();
  }

  @Test
  public void demoLinkOpensTheEditorWithTheDownloadedDemo() throws Exception {
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
    // The edit's source is a local file with the same PNG bytes, so the serialization refers to a
    // readable picture.
    File picture = File.createTempFile("demo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
    Files.write(picture.toPath(), png.toByteArray());
    PesdkState edit = new PesdkState();
    edit.getSettings(LoadSettings.class).setSource(Uri.fromFile(picture));
    edit.getSettings(ColorAdjustmentSettings.class).setContrast(0.6f);
    // The configuration lists an unknown tool and puts focus first. The assertions below expect
    // the unknown name to be dropped and the order to be filter, adjustment, focus.
    server.put("summer", "configuration", "{\"tools\": [\"focus\", \"filter\", \"unknown\", \"adjust\"], \"initialTool\": \"filter\"}".getBytes());
    server.put("summer", "image", png.toByteArray());
    server.put("summer", "serialization", new IMGLYFileWriter(edit).writeJsonAsString().getBytes());

    SettingsStore settings = openLink("imgly://demo/summer");

    List<String> tools = new ArrayList<>();
    for (ToolItem tool : settings.getSettings(UiConfigMainMenu.class).getToolList()) {
      tools.add(tool.getConfigKey());
    }
    assertEquals(List.of("imgly_tool_filter", "imgly_tool_adjustment", "imgly_tool_focus"), tools);
    assertEquals("imgly_tool_filter", settings.getSettings(UiConfigMainMenu.class).getInitialTool());
    Uri image = settings.getSettings(LoadSettings.class).getSource();
    // The editor's source must be a local file holding exactly the served image bytes.
    assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(image.getPath()).toPath()));
    // The contrast of 0.6 set before serializing must come back from the downloaded serialization,
    // within 1e-4.
    assertEquals(0.6f, settings.getSettings(ColorAdjustmentSettings.class).getContrast(), 1e-4f);
  }

  @Test
  public void unknownDemoOpensTheEditorWithNothingDownloaded() throws Exception {
    // Nothing was put under this name, so the downloads find nothing. The editor still opens, with
    // no source and no initial tool.
    SettingsStore settings = openLink("imgly://demo/unknown");

    assertNull(settings.getSettings(LoadSettings.class).getSource());
    assertNull(settings.getSettings(UiConfigMainMenu.class).getInitialTool());
  }

  /**
   * Opens the link as the system does, and returns the settings of the editor it starts.
   */
  private static SettingsStore openLink(String link) {
    Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    // Resolving the view intent first confirms that the link reaches DeepLinkActivity through the
    // manifest, and not only through the explicit build below.
    assertEquals(DeepLinkActivity.class.getName(),
        RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
    // Its start waits on the UI thread until the downloads are done.
    DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // The editor is started for a result. If no start happened, reading intent fails with a
    // NullPointerException.
    Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
    return PermissionHost.fromIntent(editor).getSettingsList();
  }
}
