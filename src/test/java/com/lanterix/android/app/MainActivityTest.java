package com.lanterix.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.ui.activity.PermissionHost;
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity;
import ly.img.android.pesdk.ui.activity.VideoEditorActivity;

/**
 * The launcher screen: its buttons, and the routing of a picked media Uri to the matching editor.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void showsTheVersionAndTheButtons() {
        assertEquals("v9.1.0", ((TextView) activity.findViewById(R.id.showVersion)).getText().toString());
        for (int id : new int[]{R.id.startPhotoCamera, R.id.openPhotoGallery, R.id.startVideoCamera, R.id.openVideoGallery, R.id.vesdk_logo}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void pickedImageOpensThePhotoEditor() throws Exception {
        File picture = new File(activity.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(picture);

        ShadowActivity.IntentForResult editor = pick(R.id.openPhotoGallery, uri);

        assertEquals(PhotoEditorActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(1, editor.requestCode);
        assertEquals(uri, PermissionHost.fromIntent(editor.intent).getSettingsList().getSettings(LoadSettings.class).getSource());
    }

    @Test
    public void pickedVideoOpensTheVideoEditor() throws Exception {
        File video = new File(activity.getCacheDir(), "picked.mp4");
        try (OutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        Uri uri = Uri.fromFile(video);
        DataSource dataSource = DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri);
        ShadowMediaMetadataRetriever.addMetadata(dataSource, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(dataSource, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");

        ShadowActivity.IntentForResult editor = pick(R.id.openVideoGallery, uri);

        assertEquals(VideoEditorActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(1, editor.requestCode);
        assertEquals(uri, PermissionHost.fromIntent(editor.intent).getSettingsList().getSettings(LoadSettings.class).getSource());
    }

    @Test
    public void pickedFileOfNoMediaTypeOpensNoEditor() throws Exception {
        File notes = new File(activity.getCacheDir(), "picked.txt");
        try (OutputStream out = new FileOutputStream(notes)) {
            out.write("no media".getBytes());
        }

        assertNull(pick(R.id.openPhotoGallery, Uri.fromFile(notes)));
        assertEquals(activity.getString(R.string.imgly_unknown_source_from_gallery), ShadowToast.getTextOfLatestToast());
    }

    private ShadowActivity.IntentForResult pick(int button, Uri uri) throws InterruptedException {
        return EditorRun.pick(activity, button, uri);
    }
}
