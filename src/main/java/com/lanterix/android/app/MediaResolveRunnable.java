package com.lanterix.android.app;

import android.net.Uri;

import ly.img.android.MediaType;

/**
 * Holds the activity until it runs, so a slow lookup keeps the activity alive for that time.
 */
final class MediaResolveRunnable implements Runnable {

    final MainActivity activity;
    final Uri uri;

    MediaResolveRunnable(MainActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final void run() {
        // Detect the media type off the UI thread, then continue on it
        MediaType mediaType = MediaType.fromUri(this.uri);
        this.activity.runOnUiThread(new ResolvedSourceRunnable(this, mediaType));
    }
}
