/*
 * Checks the launcher's main screen after a full setup: the version label and five buttons are
 * shown, and a gallery pick of a plain text file starts no editor and shows the unknown-source
 * toast. Each test builds a fresh activity in the Before method, and picks go through
 * EditorRun.pick, where a null result means no activity was started for result.
 */
package com.lanterix.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher screen: its buttons, and a picked file of no media type.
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
        // Covers the camera and gallery buttons of both editors plus the logo; any hidden one
        // fails the loop.
        for (int id : new int[]{R.id.startPhotoCamera, R.id.openPhotoGallery, R.id.startVideoCamera, R.id.openVideoGallery, R.id.vesdk_logo}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void pickedFileOfNoMediaTypeOpensNoEditor() throws Exception {
        // The file lives in the app cache and holds text only, so the pick has no image or video
        // type to dispatch on.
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
