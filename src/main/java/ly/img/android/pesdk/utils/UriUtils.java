package ly.img.android.pesdk.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import ly.img.android.AppContext;

/**
 * Tells apart the kinds of {@link Uri} the editor reads from. Assets are addressed as
 * {@code file:///android_asset/path}.
 */
public final class UriUtils {

    private static final String ASSET_PATH_PREFIX = "/android_asset/";

    private UriUtils() {
    }

    /**
     * @param uriString a uri, or a file path without a scheme
     * @return the parsed uri; a file path becomes a file uri
     */
    public static Uri parse(String uriString) {
        Uri uri = Uri.parse(uriString);
        return uri.getScheme() == null ? Uri.fromFile(new File(uriString)) : uri;
    }

    /**
     * @return the path inside the assets folder if the uri is an asset uri, else null
     */
    public static String getAssetPath(Uri uri) {
        String path = uri.getPath();
        if ("file".equals(uri.getScheme()) && path != null && path.startsWith(ASSET_PATH_PREFIX)) {
            return path.substring(ASSET_PATH_PREFIX.length());
        }
        return null;
    }

    public static boolean isAssetUri(Uri uri) {
        return getAssetPath(uri) != null;
    }

    /**
     * @return true if the uri names a file of the device that can be read in place, which an asset can not
     */
    public static boolean isLocalUri(Uri uri) {
        return "file".equals(uri.getScheme()) && !isAssetUri(uri);
    }

    /**
     * Same as {@link #isLocalUri(Uri)}.
     */
    public static boolean isLocal(Uri uri) {
        return isLocalUri(uri);
    }

    /**
     * Same as {@link #isLocalUri(Uri)}.
     */
    public static boolean isLocalResource(Uri uri) {
        return isLocalUri(uri);
    }

    /**
     * @return the descriptor of the asset, or null if the uri is no asset uri or the asset can't be opened
     */
    public static AssetFileDescriptor getAssetFileDescriptor(Uri uri) {
        String assetPath = getAssetPath(uri);
        if (assetPath == null) {
            return null;
        }
        try {
            // On success the caller owns the open descriptor and closes it; an IOException is
            // printed and turned into null.
            return AppContext.getContext().getAssets().openFd(assetPath);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies what the uri points to into a file of the cache folder.
     *
     * @return the file, or null if the uri can't be read
     */
    public static File toFile(Uri uri) {
        Context context = AppContext.getContext();
        // The name comes from the hash of the uri text, so the same uri maps to the same cache
        // file each time and a later call overwrites it.
        File file = new File(context.getCacheDir(), "uri_" + Integer.toHexString(uri.toString().hashCode()));
        String scheme = uri.getScheme();
        String assetPath = getAssetPath(uri);
        try {
            InputStream input;
            if (assetPath != null) {
                input = context.getAssets().open(assetPath);
            } else if ("http".equals(scheme) || "https".equals(scheme) || "ftp".equals(scheme)) {
                input = new URL(uri.toString()).openStream();
            } else {
                input = context.getContentResolver().openInputStream(uri);
            }
            // Both streams close whether the copy ends or fails; the copy moves 8 KB blocks until
            // read returns -1.
            try (InputStream in = input; OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
