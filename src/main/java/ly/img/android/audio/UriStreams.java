/*
 * Opens content URIs through the application's ContentResolver. The static methods forward to a
 * single ContentAccess instance, which fetches the context from AppContext on every call and fails
 * the null check if none is available.
 */
package ly.img.android.audio;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.FileNotFoundException;
import java.io.OutputStream;

import ly.img.android.AppContext;

public final class UriStreams {
    public static final ContentAccess contentAccess = new ContentAccess(null);

    public static final class ContentAccess {
        public final ParcelFileDescriptor openFileDescriptor(Uri uri) throws FileNotFoundException {
            Intrinsics.checkNotNullParameter(uri, "uri");
            Context context = AppContext.getContext();
            Intrinsics.checkNotNullExpressionValue((Object) context, "IMGLY.getAppContext()");
            // "rw" opens for reading and writing. The resolver can return null. The caller closes the
            // descriptor when it is done with it.
            return context.getContentResolver().openFileDescriptor(uri, "rw");
        }

        public final OutputStream openOutputStream(Uri uri) {
            try {
                Intrinsics.checkNotNullParameter(uri, "uri");
                Context context = AppContext.getContext();
                Intrinsics.checkNotNullExpressionValue((Object) context, "IMGLY.getAppContext()");
                // openOutputStream declares FileNotFoundException; the catch rethrows it unchanged
                // without a throws clause, so callers receive it as an undeclared checked
                // exception.
                return context.getContentResolver().openOutputStream(uri);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        private ContentAccess() {
        }

        public /* synthetic */ ContentAccess(DefaultConstructorMarker marker) {
            this();
        }

        // rethrows checked exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final OutputStream openOutputStream(Uri uri) {
        return contentAccess.openOutputStream(uri);
    }

    /**
     * Unlike openOutputStream, this one declares FileNotFoundException.
     */
    public static final ParcelFileDescriptor openFileDescriptor(Uri uri) throws FileNotFoundException {
        return contentAccess.openFileDescriptor(uri);
    }
}
