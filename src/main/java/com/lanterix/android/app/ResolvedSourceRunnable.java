/*
 * Runs on the UI thread after MediaResolveRunnable has detected the media type, and routes the
 * picked URI. Images open the photo editor, and videos open the video editor on API 18 or newer.
 * Anything else, including video on older devices, shows an unknown-source toast.
 */
package com.lanterix.android.app;

import android.os.Build;
import android.widget.Toast;

import ly.img.android.AppContext2;
import ly.img.android.MediaType;

final class ResolvedSourceRunnable implements Runnable {

    final MediaResolveRunnable resolveRunnable;
    final MediaType mediaType;

    ResolvedSourceRunnable(MediaResolveRunnable mediaResolveRunnable, MediaType mediaType) {
        this.resolveRunnable = mediaResolveRunnable;
        this.mediaType = mediaType;
    }

    @Override
    public final void run() {
        if (this.mediaType == MediaType.IMAGE) {
            MainActivity.accessOpenPhotoEditor(this.resolveRunnable.activity, this.resolveRunnable.uri);
        } else if (this.mediaType != MediaType.VIDEO || Build.VERSION.SDK_INT < 18) {
            Toast.makeText(AppContext2.getContext(), R.string.imgly_unknown_source_from_gallery, Toast.LENGTH_LONG).show();
        } else {
            MainActivity.accessOpenVideoEditor(this.resolveRunnable.activity, this.resolveRunnable.uri);
        }
    }
}
