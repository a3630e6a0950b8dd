/*
 * Opens the photo editor for a demo named by the last path segment of the incoming link. onCreate
 * starts three threads that download the demo's configuration, image and serialized editor state
 * from demoUrl, then polls on the UI thread until all three have arrived or one has given up.
 * launchEditor turns the configuration into the tool menu and initial tool, sets the image as
 * source, applies the serialized state and starts the editor for a result. onActivityResult passes
 * the edited file to the media scanner, shares it with a viewer through a FileProvider Uri, and
 * finishes.
 */
package com.lanterix.android.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.editor.result.EditorResult;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStore;
import ly.img.android.pesdk.ui.activity.PhotoEditorActivityBuilder;
import ly.img.android.pesdk.ui.collections.Permissions;
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu;
import ly.img.android.pesdk.ui.panels.items.ToolItem;
import ly.img.android.serializer._3.IMGLYFileReader;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeepLinkActivity extends Activity implements Permissions.PermissionCallback {
    /**
     * The request code passed to startForResult and checked again in onActivityResult.
     */
    private static int editorRequestCode = 1;
    private String configurationJson = null;
    /**
     * Set by any fetcher that runs out of attempts. isDataReady then reports ready even with data
     * missing, and launchEditor proceeds with whatever arrived.
     */
    private boolean fetchFailed = false;
    private Uri imageUri = null;
    private String demoId = null;
    /**
     * Where the demos are downloaded from; the "demo.server" system property names another server.
     */
    private final String demoUrl = System.getProperty("demo.server", "https://www.editor-demo.example") + "/demo/";
    private String serializationJson = null;

    private final class ConfigurationFetcher extends Thread implements Runnable {
        @Override
        public void run() {
            // Up to 10 attempts. Only an IOException leads to another try and a success returns at
            // once, so fetchFailed is set only after 10 failed downloads.
            for (int i = 0; i < 10; i++) {
                try {
                    DeepLinkActivity.this.configurationJson = DeepLinkActivity.this.downloadText(DeepLinkActivity.this.demoUrl + DeepLinkActivity.this.demoId + "/configuration");
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            DeepLinkActivity.this.fetchFailed = true;
        }
    }

    private final class ImageFetcher extends Thread implements Runnable {
        @Override
        public void run() {
            // Same retry policy as the configuration fetch; a copy that gave no file is retried too.
            for (int i = 0; i < 10; i++) {
                try {
                    // downloadImage throws when the connection cannot be opened but returns null
                    // when the copy fails, so both cases lead to another attempt.
                    DeepLinkActivity.this.imageUri = DeepLinkActivity.this.downloadImage(DeepLinkActivity.this.demoUrl + DeepLinkActivity.this.demoId + "/image");
                    if (DeepLinkActivity.this.imageUri != null) {
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            DeepLinkActivity.this.fetchFailed = true;
        }
    }

    private final class SerializationFetcher extends Thread implements Runnable {
        @Override
        public void run() {
            for (int i = 0; i < 10; i++) {
                try {
                    DeepLinkActivity.this.serializationJson = DeepLinkActivity.this.downloadText(DeepLinkActivity.this.demoUrl + DeepLinkActivity.this.demoId + "/serialization");
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            DeepLinkActivity.this.fetchFailed = true;
        }
    }

    // Constant names are matched against the "tools" entries of the configuration
    enum Tool {
        transform("imgly_tool_transform"),
        filter("imgly_tool_filter"),
        adjust("imgly_tool_adjustment"),
        adjustment("imgly_tool_adjustment"),
        sticker("imgly_tool_sticker_selection"),
        text("imgly_tool_text"),
        overlay("imgly_tool_overlay"),
        frame("imgly_tool_frame_replacement"),
        brush("imgly_tool_brush"),
        focus("imgly_tool_focus");

        /**
         * launchEditor reads this only for the initial tool; the menu items spell their ids out
         * directly. adjust and adjustment share one id.
         */
        private final String toolId;

        private Tool(String toolId) {
            this.toolId = toolId;
        }
    }

    /**
     * Grants each activity that can handle the intent access to uri with the given flags. 65536 is
     * PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept the default category are
     * listed.
     */
    public static void grantUriPermissionToResolvers(Activity context, Intent intent, Uri uri, int flags) {
        for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 65536)) {
            context.grantUriPermission(resolveInfo.activityInfo.packageName, uri, flags);
        }
    }

    /**
     * Reads the whole response line by line. readLine drops line endings, so a body "{\n}" comes
     * back as "{}". The reader is closed once the end of the stream is reached.
     */
    private String downloadText(String path) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(new URL(path).openStream()));
        StringBuilder sb = new StringBuilder();
        while (true) {
            String inputLine = in.readLine();
            if (inputLine == null) {
                in.close();
                return sb.toString();
            }
            sb.append(inputLine);
        }
    }

    /**
     * True once all three downloads are present, or as soon as any fetcher gives up; for example,
     * image and configuration present with a failed serialization still counts as ready.
     */
    private boolean isDataReady() {
        return (this.imageUri != null && this.configurationJson != null && this.serializationJson != null) || this.fetchFailed;
    }

    private void launchEditor() {
        int j;
        SettingsStore settingsList = EditorConfigs.buildPhotoEditorSettings();
        ArrayList<Tool> enabledTools = new ArrayList();
        Tool initialTool = null;
        // A null configuration, as after a failed fetch, leaves the tool list empty and no initial
        // tool.
        if (this.configurationJson != null) {
            try {
                JSONObject configuration = new JSONObject(this.configurationJson);
                JSONArray tools = configuration.getJSONArray("tools");
                for (j = 0; j < tools.length(); j++) {
                    // Each entry is matched by exact constant name and unknown names are dropped
                    // one at a time, so ["filter", "bogus"] enables only filter.
                    try {
                        enabledTools.add(Tool.valueOf(tools.getString(j)));
                    } catch (Exception e) {
                    }
                }
                // A missing or unknown initialTool throws into the outer catch after the tools are
                // already collected. The menu is kept and only the initial tool stays null.
                initialTool = Tool.valueOf(configuration.getString("initialTool"));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Menu order is fixed by the order of these checks, not by the order in the JSON. "adjust"
        // and "adjustment" both add the single adjustment item, and only once.
        ArrayList<ToolItem> tools2 = new ArrayList();
        if (enabledTools.contains(Tool.transform)) {
            tools2.add(new ToolItem("imgly_tool_transform", R.string.pesdk_transform_title_name, ImageSource.create(R.drawable.imgly_icon_tool_transform)));
        }
        if (enabledTools.contains(Tool.filter)) {
            tools2.add(new ToolItem("imgly_tool_filter", R.string.pesdk_filter_title_name, ImageSource.create(R.drawable.imgly_icon_tool_filters)));
        }
        if (enabledTools.contains(Tool.adjust) || enabledTools.contains(Tool.adjustment)) {
            tools2.add(new ToolItem("imgly_tool_adjustment", R.string.pesdk_adjustments_title_name, ImageSource.create(R.drawable.imgly_icon_tool_adjust)));
        }
        if (enabledTools.contains(Tool.sticker)) {
            tools2.add(new ToolItem("imgly_tool_sticker_selection", R.string.pesdk_sticker_title_name, ImageSource.create(R.drawable.imgly_icon_tool_sticker)));
        }
        if (enabledTools.contains(Tool.text)) {
            tools2.add(new ToolItem("imgly_tool_text", R.string.pesdk_text_title_name, ImageSource.create(R.drawable.imgly_icon_tool_text)));
        }
        if (enabledTools.contains(Tool.overlay)) {
            tools2.add(new ToolItem("imgly_tool_overlay", R.string.pesdk_overlay_title_name, ImageSource.create(R.drawable.imgly_icon_tool_overlay)));
        }
        if (enabledTools.contains(Tool.frame)) {
            tools2.add(new ToolItem("imgly_tool_frame_replacement", R.string.pesdk_frame_title_name, ImageSource.create(R.drawable.imgly_icon_tool_frame)));
        }
        if (enabledTools.contains(Tool.brush)) {
            tools2.add(new ToolItem("imgly_tool_brush", R.string.pesdk_brush_title_name, ImageSource.create(R.drawable.imgly_icon_tool_brush)));
        }
        if (enabledTools.contains(Tool.focus)) {
            tools2.add(new ToolItem("imgly_tool_focus", R.string.pesdk_focus_title_name, ImageSource.create(R.drawable.imgly_icon_tool_focus)));
        }
        settingsList.getSettings(UiConfigMainMenu.class).setToolList(tools2);
        settingsList.getSettings(UiConfigMainMenu.class).setInitialTool(initialTool != null ? initialTool.toolId : null);
        // imageUri is still null if the image fetch failed.
        settingsList.getSettings(LoadSettings.class).setSource(this.imageUri);
        // The serialized state is read into the same settings after the menu and the source have
        // been set.
        if (this.serializationJson != null) {
            try {
                new IMGLYFileReader(settingsList).readJson(this.serializationJson);
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
        PhotoEditorActivityBuilder photoEditorActivityBuilder = new PhotoEditorActivityBuilder(this);
        photoEditorActivityBuilder.withSettings(settingsList);
        photoEditorActivityBuilder.startForResult(this, editorRequestCode, Permissions.requiredPermissions);
    }

    /**
     * Copies the response into a new cache file and returns its file Uri. An IOException while
     * opening the connection propagates to the caller, but one during the copy is caught and
     * becomes a null result.
     */
    public Uri downloadImage(String src) throws IOException {
        getResources();
        InputStream in = new BufferedInputStream(new URL(src).openStream());
        try {
            // Math.random() gives each download its own name. Any file with that name is removed
            // first, and the new file is marked for deletion when the VM exits.
            File photo = new File(getCacheDir(), "image" + Math.random());
            photo.delete();
            photo.deleteOnExit();
            OutputStream out = new BufferedOutputStream(new FileOutputStream(photo));
            // Copies in 16 KiB chunks, writing only the bytes each read returned.
            byte[] buffer = new byte[16384];
            while (true) {
                int read = in.read(buffer, 0, buffer.length);
                if (read == -1) {
                    break;
                }
                out.write(buffer, 0, read);
            }
            out.flush();
            out.close();
            return Uri.fromFile(photo);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onGranted() {
    }

    @Override
    public void onDenied() {
        // Denying permissions ends the whole process, not just this activity.
        finish();
        System.exit(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Any other result or request code skips straight to finish().
        if (resultCode == -1) {
            if (requestCode == editorRequestCode) {
                Uri resultingImage = (Uri) data.getParcelableExtra(EditorResult.ExtraNames.resultUriExtraName);
                if (resultingImage != null) {
                    // The scan request gets the editor's file Uri. Only afterwards is it turned
                    // into a content Uri under the "<package>.provider" authority, which requires
                    // the result to be a file path covered by that provider.
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", resultingImage));
                    resultingImage = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(resultingImage.getPath()));
                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                try {
                    // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, so read access is granted
                    // both to each resolved package and through the intent itself. With no viewer
                    // installed, the ActivityNotFoundException is ignored and the activity still
                    // finishes.
                    grantUriPermissionToResolvers(this, intent, resultingImage, 1);
                    intent.addFlags(1);
                    intent.setDataAndType(resultingImage, "image/*");
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deep_link_activity);
        // Requires the intent to carry a data Uri whose path contains a slash. For "/demo/abc123",
        // the substring from the last slash is "/abc123", and removing the slashes leaves
        // "abc123".
        String path = getIntent().getData().getPath();
        this.demoId = path.substring(path.lastIndexOf("/")).replace("/", "");
        // The three downloads run in parallel, each on its own thread.
        new ConfigurationFetcher().start();
        new ImageFetcher().start();
        new SerializationFetcher().start();
        final View progress = findViewById(R.id.progress);
        // Polls on the UI thread until every download is done or one has failed
        progress.post(new Runnable() {
            // Reposting itself puts the check back on the main message queue, so it rechecks
            // without blocking the UI thread. Once the data is ready it hides the progress view
            // and launches the editor a single time.
            @Override
            public void run() {
                if (DeepLinkActivity.this.isDataReady()) {
                    progress.setVisibility(View.INVISIBLE);
                    DeepLinkActivity.this.launchEditor();
                    return;
                }
                progress.post(this);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to the Permissions helper before the default handling.
        Permissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
