/*
 * Drives the launcher's photo camera button and checks what follows. A shutter press stores a
 * picture in the shared images collection and starts the editor on it. The location client
 * connects and disconnects with the camera screen's start and stop. Refused permissions end in a
 * toast. Each test gets a freshly set-up launcher, and work handed to worker threads is awaited by
 * polling the main looper for up to ten seconds.
 */
package com.lanterix.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import java.lang.reflect.Field;
import java.util.Arrays;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import ly.img.android.acs.CameraProvider;
import ly.img.android.acs.CameraSession;
import ly.img.android.pesdk.backend.model.state.CameraSettings;
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity;
import ly.img.android.pesdk.ui.activity.PermissionHost;
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity;
import ly.img.android.pesdk.ui.collections.Permissions;

/**
 * The launcher's photo camera button: the camera screen with its location tracker.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

  private MainActivity launcher;

  @Before
  public void startLauncher() {
    launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  @Test
  public void shutterPressSavesAPictureUnderDcimAndOpensTheEditor() throws Exception {
    // setup() runs the camera activity through create, start and resume, which opens the camera
    // session. Non-null frame info shows the session is running before the shutter is pressed.
    ActivityController<CameraPreviewActivity> camera = openCamera().setup();
    assertNotNull(CameraSession.getInstance().getFrameInfo());
    camera.get().findViewById(R.id.shutterButton).performClick();
    // The picture is written on a worker thread, which then starts the editor.
    ShadowActivity.IntentForResult editor = awaitStart(camera.get());

    assertEquals(PhotoEditorActivity.class.getName(), editor.intent.getComponent().getClassName());
    assertEquals(2, editor.requestCode);
    // The first recorded insert is the saved picture. It goes into the external images collection
    // with DCIM as its relative path.
    ShadowContentResolver.InsertStatement saved = shadowOf(launcher.getContentResolver()).getInsertStatements().get(0);
    assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getUri());
    assertEquals(Environment.DIRECTORY_DCIM, saved.getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
    Uri source = PermissionHost.fromIntent(editor.intent).getSettingsList().getSettings(LoadSettings.class).getSource();
    // The editor's source is a row of that collection. Stripping the trailing numeric id, as in
    // .../images/media/42 becoming .../images/media, must give back the collection Uri.
    assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Uri.parse(source.toString().replaceAll("/\\d+$", "")));
  }

  @Test
  public void locationTrackerRunsWhileTheCameraIsStartedAndHasNoLocationWithoutPlayServices() throws Exception {
    // Only create() runs here, so the tracker exists but has not started connecting.
    ActivityController<CameraPreviewActivity> camera = openCamera().create();
    CameraProvider provider = camera.get().getStateHandler().getStateModel(CameraSettings.class).getGpsLocationProvider();
    // The provider is read as a LocationTracker's private apiClient field. If the camera settings
    // held another provider type, Field.get would throw.
    Field apiClient = LocationTracker.class.getDeclaredField("apiClient");
    apiClient.setAccessible(true);
    GoogleApiClient client = (GoogleApiClient) apiClient.get(provider);
    assertFalse(client.isConnecting());

    // Starting and stopping the activity must begin and end the connection attempt, leaving
    // nothing connected after stop.
    camera.start();
    assertTrue(client.isConnecting());
    camera.stop();
    assertFalse(client.isConnecting() || client.isConnected());

    camera.start();
    // The missing Play services are reported through the main looper.
    long end = System.currentTimeMillis() + 10000;
    while (client.isConnecting() && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertFalse(client.isConnecting() || client.isConnected());
    // Without Play services the attempt fails instead of connecting, and the provider has no
    // location to report.
    assertNull(provider.getLocation());
  }

  @Test
  public void refusedPermissionsShowTheToastAndStartNoCamera() {
    // This test grants no permissions, so the click asks for them instead of opening the camera.
    launcher.findViewById(com.lanterix.android.app.R.id.startPhotoCamera).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
    // The host's permission dialog.
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(launcher).getNextStartedActivity().getAction());
    // Every requested permission is answered as denied, in an array the same length as the
    // request.
    int[] refused = new int[request.requestedPermissions.length];
    Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
    launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);

    assertEquals("Editor canceled, because permission denied", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(launcher).getNextStartedActivity());
  }

  /**
   * Presses the photo camera button with the permissions granted and a back camera on the device.
   */
  private ActivityController<CameraPreviewActivity> openCamera() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.requiredPermissions);
    Camera.CameraInfo info = new Camera.CameraInfo();
    info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    // Camera id 0 is registered as back-facing so the camera screen finds a camera to open.
    ShadowCamera.addCameraInfo(0, info);

    launcher.findViewById(com.lanterix.android.app.R.id.startPhotoCamera).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ShadowActivity.IntentForResult start = shadowOf(launcher).getNextStartedActivityForResult();
    assertEquals(CameraPreviewActivity.class.getName(), start.intent.getComponent().getClassName());
    // The controller is returned before any lifecycle step, so each caller chooses setup() or
    // create() itself.
    return Robolectric.buildActivity(CameraPreviewActivity.class, start.intent);
  }

  /**
   * Waits for the start that a worker thread hands to the UI thread.
   */
  private static ShadowActivity.IntentForResult awaitStart(Activity activity) throws InterruptedException {
    long end = System.currentTimeMillis() + 10000;
    ShadowActivity.IntentForResult start = null;
    // Polls every 20 ms, running main-looper work each time, until a start for result appears or
    // ten seconds pass. On timeout it returns null, and callers then fail when reading its fields.
    while (start == null && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      start = shadowOf(activity).getNextStartedActivityForResult();
    }
    return start;
  }
}
