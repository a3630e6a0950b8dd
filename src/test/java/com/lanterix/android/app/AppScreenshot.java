/*
 * Renders real screens of the app to PNG files. One test launches the launcher's entry activity
 * and draws its window. The other opens the photo editor through EditorRun, draws its main menu,
 * opens the overlay tool and draws again. Both end in write(), which paints a view into a bitmap
 * of the view's size and saves it under target.
 */
package com.lanterix.android.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ly.img.android.pesdk.ui.activity.PhotoEditorActivity;

/**
 * Starts the app as its launcher does and writes a picture of the first screen to
 * target/app-screenshot.png, and pictures of the photo editor that the launcher opens, its main menu
 * and its overlay tool, to target/editor-main-menu.png and target/editor-tool.png. Run by the
 * README's command; its name keeps it out of the test suite,
 * because real pixels need Robolectric's native graphics, which exist for Linux x86_64 only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppScreenshot {

    @Test
    public void launchAndTakeScreenshot() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails early unless the launcher intent resolves to MainActivity, so the picture is of
        // the screen users see first.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Runs work posted to the main looper during start-up before the window is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        write(activity.getWindow().getDecorView(), "app-screenshot.png");
    }

    @Test
    public void editorScreenshots() throws IOException, InterruptedException {
        PhotoEditorActivity editor = EditorRun.openPhotoEditor();
        EditorRun.idle();
        write(editor.getWindow().getDecorView(), "editor-main-menu.png");
        // The idle that follows lets the tool's delays and animations finish, so the second
        // picture shows the tool rather than the menu.
        EditorRun.openTool(editor, "imgly_tool_overlay");
        EditorRun.idle();
        write(editor.getWindow().getDecorView(), "editor-tool.png");
    }

    private static void write(View screen, String name) throws IOException {
        // The bitmap takes the view's laid-out size. A view that was never laid out has zero size,
        // which Bitmap.createBitmap rejects.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The relative path resolves against the working directory, and mkdirs creates target
        // there if it is missing.
        File file = new File("target", name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot written to " + file.getAbsolutePath());
    }
}
