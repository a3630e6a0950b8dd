/*
 * Launcher screen that starts the editor SDK's photo camera, video capture, gallery picker, photo
 * editor and video editor, and reacts to their results. Buttons wired in onCreate start either a
 * camera builder or an ACTION_PICK intent. A picked or captured item comes back to
 * onActivityResult under PHOTO_LOADER_REQUEST, and its URI goes to a MediaResolveRunnable on a new
 * thread. That runnable detects the media type, and ResolvedSourceRunnable then calls
 * accessOpenPhotoEditor or accessOpenVideoEditor on the UI thread. Those build fresh settings, set
 * the URI as source and launch an editor under PHOTO_EDITOR_REQUEST, whose RESULT_OK only shows a
 * saved-in-gallery toast.
 */
package com.lanterix.android.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ly.img.android.AppContext2;
import ly.img.android.asset.model.Asset;
import ly.img.android.asset.model.AudioAsset;
import ly.img.android.pesdk.backend.decoder.AudioSource;
import ly.img.android.pesdk.backend.decoder.VideoSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.CameraSettings;
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.SaveSettings;
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings;
import ly.img.android.pesdk.ui.activity.CameraPreviewActivityBuilder;
import ly.img.android.pesdk.ui.activity.PhotoEditorActivityBuilder;
import ly.img.android.pesdk.ui.activity.VideoCaptureActivityBuilder;
import ly.img.android.pesdk.ui.activity.VideoEditorActivityBuilder;
import ly.img.android.pesdk.ui.collections.Permissions;
import ly.img.android.pesdk.ui.model.state.UiConfigAudio;
import ly.img.android.pesdk.ui.model.state.UiConfigVideoLibrary;
import ly.img.android.pesdk.ui.panels.items.AddVideoClipItem;
import ly.img.android.pesdk.ui.panels.items.AudioCategoryItem;
import ly.img.android.pesdk.ui.panels.items.AudioTrackItem;
import ly.img.android.pesdk.ui.panels.items.VideoCategory;
import ly.img.android.pesdk.ui.panels.items.VideoClip;
import ly.img.android.states.PesdkState;
import ly.img.android.states.VesdkState;

public final class MainActivity extends Activity implements Permissions.PermissionCallback {

    /**
     * Request code shared by the photo editor, the video editor and the photo camera; a RESULT_OK
     * under it only shows the saved-in-gallery toast.
     */
    private static final int PHOTO_EDITOR_REQUEST = 1;
    /**
     * Request code for gallery picks and video capture; a RESULT_OK under it carries the URI that
     * is resolved and possibly opened in an editor.
     */
    private static final int PHOTO_LOADER_REQUEST = 2;

    public MainActivity() {
    }

    /**
     * Starts a new thread on each call so the media type lookup in MediaResolveRunnable stays off
     * the UI thread; the outcome is posted back with runOnUiThread.
     */
    private void loadMedia(final Uri uri) {
        Thread thread = new Thread(new MediaResolveRunnable(this, uri));
        thread.start();
    }

    // Entry points for the runnables that resolve a picked media source
    public static final void accessOpenPhotoEditor(MainActivity activity, Uri sourceUri) {
        activity.openPhotoEditor(sourceUri);
    }

    public static final void accessOpenVideoEditor(MainActivity activity, Uri sourceUri) {
        activity.openVideoEditor(sourceUri);
    }

    /**
     * Takes fresh photo editor settings from EditorConfigs, points their LoadSettings at the
     * picked URI, and hands that state to the builder before launching.
     */
    private final void openPhotoEditor(Uri sourceUri) {
        PesdkState pesdkState = EditorConfigs.buildPhotoEditorSettings();

        LoadSettings loadSettings = (LoadSettings) pesdkState.getSettings(LoadSettings.class);

        loadSettings.setSource(sourceUri);

        PhotoEditorActivityBuilder photoEditorActivityBuilder = new PhotoEditorActivityBuilder(this);
        photoEditorActivityBuilder.withSettingsList(pesdkState);

        photoEditorActivityBuilder.startForResult(this, PHOTO_EDITOR_REQUEST);
    }

    /**
     * Follows the same pattern as openPhotoEditor for video. Before the state is given to the
     * builder, it also turns on fast trim, exports to the gallery, registers four bundled audio
     * tracks and fills the clip library.
     */
    private final void openVideoEditor(Uri sourceUri) {
        VesdkState vesdkState = EditorConfigs.buildVideoEditorSettings();

        LoadSettings loadSettings = (LoadSettings) vesdkState.getSettings(LoadSettings.class);

        loadSettings.setSource(sourceUri);

        VideoEditorSaveSettings videoEditorSaveSettings = (VideoEditorSaveSettings) vesdkState.getSettings(VideoEditorSaveSettings.class);

        videoEditorSaveSettings.setAllowFastTrim(true);

        String directory = Environment.DIRECTORY_DCIM;
        // The edited video is written into the gallery under the DCIM directory.
        SaveSettings.setOutputToGallery$default(videoEditorSaveSettings, directory, null, 2, null);

        AssetConfig assetConfig = (AssetConfig) vesdkState.getSettings(AssetConfig.class);

        // Each audio file is registered under an id string. The AudioTrackItem entries below refer
        // to these same ids, so both places must change together for a menu entry to name a
        // registered track.
        assetConfig.addAssets(new Asset[]{new AudioAsset("id_track_0",
                AudioSource.Companion.create(R.raw.elsewhere),
                null, null, 0, 0x1c, null)});
        assetConfig.addAssets(new Asset[]{new AudioAsset("id_track_1",
                AudioSource.Companion.create(R.raw.trapped_in_the_upside_down),
                null, null, 0, 0x1c, null)});
        assetConfig.addAssets(new Asset[]{new AudioAsset("id_track_2",
                AudioSource.Companion.create(R.raw.dance_harder),
                null, null, 0, 0x1c, null)});
        assetConfig.addAssets(new Asset[]{new AudioAsset("id_track_3",
                AudioSource.Companion.create(R.raw.far_from_home),
                null, null, 0, 0x1c, null)});

        UiConfigAudio uiConfigAudio = (UiConfigAudio) vesdkState.getSettings(UiConfigAudio.class);


        // Groups the registered tracks into two menu categories by id. For example, id_track_2 and
        // id_track_3, the dance_harder and far_from_home files, appear under Other.
        uiConfigAudio.setAudioTrackLists(
                new AudioCategoryItem("audio_cat_elsewhere",
                        "Elsewhere",
                        new AudioTrackItem("id_track_0", null),
                        new AudioTrackItem("id_track_1", null)),
                new AudioCategoryItem("audio_cat_other",
                        "Other",
                        new AudioTrackItem("id_track_2", null),
                        new AudioTrackItem("id_track_3", null)));


        UiConfigVideoLibrary uiConfigVideoLibrary = (UiConfigVideoLibrary) vesdkState.getSettings(UiConfigVideoLibrary.class);

        // The clip library starts with an add-clip item, followed by two categories of two bundled
        // clips each.
        uiConfigVideoLibrary.setVideoClipLists(
                new AddVideoClipItem(),
                new VideoCategory("video_cat_people",
                        "People",
                        new VideoClip(VideoSource.Companion.create(R.raw.dj),
                                null, 2, null)
                        , new VideoClip(VideoSource.Companion.create(R.raw.rollerskates),
                        null, 2, null)),
                new VideoCategory("video_cat_misc",
                        "Misc",
                        new VideoClip(VideoSource.Companion.create(R.raw.delivery),
                                null, 2, null)
                        , new VideoClip(VideoSource.Companion.create(R.raw.notes),
                        null, 2, null))
        );

        VideoEditorActivityBuilder videoEditorActivityBuilder = new VideoEditorActivityBuilder(this);

        videoEditorActivityBuilder.withSettingsList(vesdkState);

        // Launches under PHOTO_EDITOR_REQUEST like the photo editor, so a saved video also ends in
        // the saved-in-gallery toast. It passes an empty permission array where the camera launch
        // passes Permissions.requiredPermissions.
        videoEditorActivityBuilder.startForResult(this, PHOTO_EDITOR_REQUEST, new String[0]);
    }

    /**
     * Opens the photo camera with the same base settings as the photo editor. It saves captures
     * under DCIM and registers LocationTracker as the GPS location provider class; its result
     * returns under PHOTO_EDITOR_REQUEST.
     */
    private final void openPhotoCamera() {
        PesdkState pesdkState = EditorConfigs.buildPhotoEditorSettings();

        CameraSettings cameraSettings = (CameraSettings) pesdkState.getSettings(CameraSettings.class);

        String directory = Environment.DIRECTORY_DCIM;

        CameraSettings.setOutputPath$default(cameraSettings, directory, null, 2, null);

        cameraSettings.withGpsLocationProviderClass(LocationTracker.class);

        CameraPreviewActivityBuilder cameraPreviewActivityBuilder = new CameraPreviewActivityBuilder(this);

        cameraPreviewActivityBuilder.withSettingsList(pesdkState);

        // The builder checks these permissions before launching; a denial ends up in onDenied() through
        // the permission callback.
        String[] requiredPermissions = Permissions.requiredPermissions;

        cameraPreviewActivityBuilder.startForResult(this, PHOTO_EDITOR_REQUEST, requiredPermissions);
    }

    private final void openVideoCamera() {
        // Video capture returns under PHOTO_LOADER_REQUEST, so a recorded video takes the same
        // path as a gallery pick: its URI is resolved, then routed by media type.
        new VideoCaptureActivityBuilder().startForResult(this, PHOTO_LOADER_REQUEST);
    }

    @Override
    public void onGranted() {
    }

    @Override
    public void onDenied() {
        // Reached through the permission callback when a permission required by the camera launch
        // is refused.
        Toast.makeText(AppContext2.getContext(), "Editor canceled, because permission denied", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent is ignored for both request codes, so a result without data shows no toast
        // even when it is RESULT_OK.
        if (data != null) {
            // Example: picking an image returns RESULT_OK with request code 2 and a content URI,
            // which is then resolved on a background thread. A cancel, or a null URI, does
            // nothing.
            if (resultCode == Activity.RESULT_OK && requestCode == PHOTO_LOADER_REQUEST) {
                Uri uri = data.getData();
                if (uri != null) {
                    loadMedia(uri);
                }

            } else if (resultCode == Activity.RESULT_OK && requestCode == PHOTO_EDITOR_REQUEST) {
                Toast.makeText(AppContext2.getContext(), "Result saved in gallery", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * isImage chooses between the image and video collections; the chosen item comes back under
     * PHOTO_LOADER_REQUEST.
     */
    private final void startGalleryPicker(final boolean isImage) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        if (isImage) {
            if (Build.VERSION.SDK_INT > 19) {
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            } else {
                intent.setType("image/*");
            }
        } else {
            if (Build.VERSION.SDK_INT > 19) {
                intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
            } else {
                intent.setType("video/*");
            }
        }
        // No app may be available to handle the pick intent
        try {
            startActivityForResult(intent, PHOTO_LOADER_REQUEST);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(AppContext2.getContext(), R.string.pesdk_issue_gallery_not_found, Toast.LENGTH_LONG).show();
        }
    }

    static {
        new Companion();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirstStartReferrerChecker.checkReferrerOnFirstStart(this);

        setContentView(R.layout.activity_main);

        // Only this view is null-checked. The buttons below are dereferenced directly, so the
        // layout must contain them or onCreate throws.
        TextView versionView = (TextView) this.findViewById(R.id.showVersion);
        if (versionView != null) {
            versionView.setText("v9.1.0");
        }

        Button photoCameraBtn = (Button) this.findViewById(R.id.startPhotoCamera);
        Button videoCameraBtn = (Button) this.findViewById(R.id.startVideoCamera);

        photoCameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MainActivity.this.openPhotoCamera();
            }
        });

        Button photoGalleryBtn = (Button) this.findViewById(R.id.openPhotoGallery);
        photoGalleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MainActivity.this.startGalleryPicker(true);
            }
        });

        // Video features need API 18 or newer, matching the check in ResolvedSourceRunnable. On
        // older devices the video camera button, the video gallery button and the video logo are
        // hidden instead of wired.
        if (Build.VERSION.SDK_INT >= 18) {

            videoCameraBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    MainActivity.this.openVideoCamera();
                }
            });

            Button videoGalleryBtn = (Button) this.findViewById(R.id.openVideoGallery);
            videoGalleryBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    MainActivity.this.startGalleryPicker(false);
                }
            });

        } else {
            videoCameraBtn.setVisibility(View.GONE);
            Button videoGalleryBtn = (Button) this.findViewById(R.id.openVideoGallery);
            videoGalleryBtn.setVisibility(View.GONE);
            ImageView vesdkLogo = (ImageView) this.findViewById(R.id.vesdk_logo);
            vesdkLogo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded first so the editor's permission helper can call onGranted() or onDenied() on this activity.
        Permissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
