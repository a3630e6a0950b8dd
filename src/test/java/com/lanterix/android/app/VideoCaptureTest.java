/*
 * Checks the path from the launcher's video camera button to the video editor under Robolectric.
 * With permissions granted and a camera reported, the click must lead to a video capture request.
 * The capture is then answered with a cached file, and the editor must be started for result with
 * that file as its load source.
 */
package com.lanterix.android.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.ui.activity.PermissionHost;
import ly.img.android.pesdk.ui.activity.VideoEditorActivity;
import ly.img.android.pesdk.ui.collections.Permissions;

/**
 * The launcher's video camera button: the system's video capture, whose video goes to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCaptureTest {

  @Test
  public void capturedVideoOpensTheVideoEditor() throws Exception {
    MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Every required permission is granted up front so the click is not held back by a permission
    // request.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.requiredPermissions);
    shadowOf(launcher.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    // A small file in the cache directory gives the capture answer a real file URI.
    File video = new File(launcher.getCacheDir(), "captured.mp4");
    try (OutputStream out = new FileOutputStream(video)) {
      out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
    }
    Uri uri = Uri.fromFile(video);
    DataSource dataSource = DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri);
    // The shadow retriever looks metadata up by data source, so width and height are registered
    // for the same URI that the capture answers with.
    ShadowMediaMetadataRetriever.addMetadata(dataSource, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
    ShadowMediaMetadataRetriever.addMetadata(dataSource, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");

    launcher.findViewById(R.id.startVideoCamera).performClick();
    // The permissions are checked on the UI thread before the capture goes out.
    shadowOf(Looper.getMainLooper()).idle();
    // The capture request is recorded by the shadow activity and not run, so the test takes it
    // from there and checks its action.
    ShadowActivity.IntentForResult capture = shadowOf(launcher).getNextStartedActivityForResult();
    assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
    ShadowActivity.IntentForResult editor = EditorRun.answer(launcher, capture, uri);

    assertEquals(VideoEditorActivity.class.getName(), editor.intent.getComponent().getClassName());
    // The load settings carried by the editor intent must hold the very URI given as the capture's
    // answer.
    assertEquals(uri, PermissionHost.fromIntent(editor.intent).getSettingsList().getSettings(LoadSettings.class).getSource());
  }
}
