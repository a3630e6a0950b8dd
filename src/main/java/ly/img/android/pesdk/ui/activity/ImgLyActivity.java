/*
 * Base activity that gives SDK views their inflater, themed context, settings and state. The
 * launch intent is turned lazily into a PermissionHost by getBuilder, and initStateHandler builds
 * the single StateHandler from its settings list under a lock, choosing a constructor by
 * getEditorType. onCreate and setTheme fill the shared inflater and the theme-0 context wrapper
 * that the static helpers reach through the ImgLyContext interface. Results of activities started
 * with startActivityWithCallback are matched to their callbacks by request code, and lifecycle
 * methods pause, resume and release the first EditorPreview in the view tree, pair GL render
 * acquire and release, and install and flush the HTTP response cache.
 */
package ly.img.android.pesdk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.AppContext2;
import ly.img.android.EditorProduct;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStore;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.views.EditorPreview;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * The class `ImgLyActivity` is the parent-class for the editor activities of this SDK
 */
@SuppressWarnings("unchecked")
public class ImgLyActivity extends Activity implements ImgLyContext {

    /**
     * A themed context that views can use as an ImgLyContext; it holds the activity only weakly
     * and forwards every call to it, so it works only while the activity is still reachable.
     */
    public static class ImgLyContextWrapper extends ContextThemeWrapper implements ImgLyContext {
        private final WeakReference<ImgLyActivity> activityRef;

        public ImgLyContextWrapper(ImgLyActivity activityRef, int themeres) {
            super(activityRef, themeres);
            this.activityRef = new WeakReference<ImgLyActivity>(activityRef);
        }

        @Override
        public LayoutInflater getInflater(int themeRes) {
            return activityRef.get().getInflater(themeRes);
        }

        @Override
        public ImgLyContextWrapper getThemedContext(int themeRes) {
            return activityRef.get().getThemedContext(themeRes);
        }

        @Override
        public AssetConfig getAssetConfig() {
            return activityRef.get().getAssetConfig();
        }

        @Override
        public LayoutInflater getDefaultInflater() {
            // Reads the activity's current default inflater directly, not one built for this
            // wrapper's own theme.
            return activityRef.get().inflater;
        }

        public ImgLyActivity getActivity() {
            return activityRef.get();
        }

        public StateHandler getStateHandler() {
            return activityRef.get().getStateHandler();
        }

    }

    /**
     * Next request code for startActivityWithCallback; codes run 0, 1, 2 and so on, read and
     * incremented only inside a main-thread runnable.
     */
    private int requestCounter = 0;

    /**
     * Maps each outstanding request code to its callback; an entry is removed when its result
     * arrives, and all are dropped when a finishing activity is destroyed.
     */
    private final HashMap<Integer, ActivityResultCallback> pendingResults = new HashMap<Integer, ActivityResultCallback>();

    private PermissionHost settingsBuilder = null;
    private StateHandler stateHandler = null;

    protected String sourcePath = null;
    protected String outputPath = null;

    private LayoutInflater inflater;
    private ImgLyContextWrapper themedContext;

    private EditorPreview editorPreview;

    /**
     * Size of the HTTP cache in megabytes; installHttpCache multiplies it in int arithmetic, so 12
     * gives 12 * 1024 * 1024 = 12582912 bytes, and values above 2047 overflow before the widening
     * to long.
     */
    public static int HTTP_CACHE_SIZE_MB = 12;

    public interface ActivityResultCallback {
        void onResult(int resultCode, Intent data);
    }

    /**
     * Fair lock that makes the null check and creation in initStateHandler atomic, so concurrent
     * first calls to getStateHandler create one StateHandler.
     */
    private Lock stateLock = new ReentrantLock(true);

    /**
     * Each static helper accepts only a Context that implements ImgLyContext, such as this
     * activity or its wrappers, and throws IllegalArgumentException for any other.
     */
    public static LayoutInflater getInflater(Context context) {
        if (context instanceof ImgLyContext) {
            return ((ImgLyContext) context).getDefaultInflater();
        } else {
            throw new IllegalArgumentException("Context needs to be an ImgLyContext");
        }
    }

    public static LayoutInflater getInflaterForTheme(Context context, int theme) {
        if (context instanceof ImgLyContext) {
            return ((ImgLyContext) context).getInflater(theme);
        } else {
            throw new IllegalArgumentException("Context needs to be an ImgLyContext");
        }
    }

    public static ImgLyContextWrapper getThemedContext(Context context) {
        if (context instanceof ImgLyContext) {
            // Theme 0 selects the shared wrapper built in onCreate or setTheme.
            return ((ImgLyContext) context).getThemedContext(0);
        } else {
            throw new IllegalArgumentException("Context needs to be an ImgLyContext");
        }
    }

    @Override
    public LayoutInflater getInflater(int themeRes) {
        // 0 means the current default inflater; any other theme gets a new wrapper and inflater on
        // each call, with nothing cached.
        if (themeRes == 0) {
            return inflater;
        } else {
            return LayoutInflater.from(new ImgLyContextWrapper(this, themeRes));
        }
    }

    /**
     * Depth-first search: a nested ViewGroup is searched fully before its next sibling, so the
     * first EditorPreview in that order wins; returns null if there is none.
     */
    public EditorPreview findEditorPreview(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View childAt = parent.getChildAt(i);
            if (childAt instanceof EditorPreview) {
                return (EditorPreview) childAt;
            } else if (childAt instanceof ViewGroup) {
                EditorPreview editorPreview = findEditorPreview((ViewGroup) childAt);
                if (editorPreview != null) {
                    return editorPreview;
                }
            }
        }

        return null;
    }

    public void startActivityWithCallback(final Intent intent, final ActivityResultCallback callback) {
        // Posted to the main thread so the counter and map change only on the thread that also
        // delivers onActivityResult.
        ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
            @Override
            public void run() {
                int counter = requestCounter++;
                pendingResults.put(counter, callback);
                startActivityForResult(intent, counter);
            }
        });
    }

    public EditorPreview getEditorPreview() {
        // Caches only a found preview; while none exists, each call searches the whole window
        // again.
        if (editorPreview == null) {
            editorPreview = findEditorPreview((ViewGroup) getWindow().getDecorView().getRootView());
        }
        return editorPreview;
    }

    @Override
    public ImgLyContextWrapper getThemedContext(int themeRes) {
        if (themeRes == 0) {
            return themedContext;
        } else {
            return new ImgLyContextWrapper(this, themeRes);
        }
    }

    /**
     * Do not change any value from this Object
     *
     * @return permission host of this activity
     */
    public PermissionHost getBuilder() {
        if (settingsBuilder != null)
            return settingsBuilder;

        // Built once from the launch intent and kept until a finishing onDestroy clears it.
        return settingsBuilder = PermissionHost.fromIntent(super.getIntent());
    }

    /**
     * Return the asset config in the state handler
     *
     * @return AssetConfig form the StateHandler
     */
    public AssetConfig getAssetConfig() {
        return getStateHandler().getSettings(AssetConfig.class);
    }

    @Override
    public LayoutInflater getDefaultInflater() {
        return inflater;
    }

    @Override
    public ImgLyActivity getActivity() {
        return this;
    }

    protected EditorProduct getEditorType() {
        return null;
    }

    /**
     * Returns the framework intent unchanged; getBuilder reads it through super instead.
     */
    @Override
    @Deprecated
    public Intent getIntent() {
        return super.getIntent();
    }

    /**
     * Return the StateHandler. The StateHandler will be created on the first object demand.
     * It exists only once for a activity lifecycle. The StateHandler hold all information which
     * the views required from the Background and also from the models.
     * You can use the StateHandler to get your loaded models.
     * Do not create new Instance from the StateHandler only get access to current once
     *
     * @return StateHandler
     */
    public StateHandler getStateHandler() {
        // Quick check without the lock; initStateHandler repeats it under stateLock.
        if (stateHandler == null) {
            initStateHandler();
        }
        return stateHandler;
    }

    /**
     * Install an web cache to the activity
     */
    protected void installHttpCache() {
        try {
            File httpCacheDir = AppContext2.getContext().getExternalCacheDir();
            // Falls back to the internal cache dir when external storage gives no directory or it
            // does not exist; the cache goes in an http subfolder, and an IOException from install
            // is printed and otherwise ignored.
            if ((httpCacheDir == null) || !httpCacheDir.exists()) {
                httpCacheDir = AppContext2.getContext().getCacheDir();
            }
            File httpCache = new File(httpCacheDir, "http");
            long httpCacheSize = HTTP_CACHE_SIZE_MB * 1024 * 1024;
            HttpResponseCache.install(httpCache, httpCacheSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean initStateHandler() {
        stateLock.lock();
        boolean isNew = false;
        if (stateHandler == null) {
            // A null product, the default from getEditorType, picks the two-argument StateHandler
            // constructor; a subclass that returns a product gets the three-argument one.
            EditorProduct editorProduct = getEditorType();
            SettingsStore currentSettings = getBuilder().getSettingsList();
            if (editorProduct == null) {
                stateHandler = new StateHandler(this, currentSettings);
            } else {
                stateHandler = new StateHandler(this, editorProduct, currentSettings);
            }
            isNew = true;
        }
        stateLock.unlock();
        // True only for the call that created the handler, false when one already existed.
        return isNew;
    }

    /**
     * Flush the http cache
     */
    protected void flushHttpCache() {
        HttpResponseCache cache = HttpResponseCache.getInstalled();
        if (cache != null) {
            cache.flush();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // remove both fetches and forgets the callback, so each request code fires at most once.
        // The callback runs as a worker task, not on the main thread; codes not registered here
        // only log an error.
        final ActivityResultCallback callback = pendingResults.remove(requestCode);
        if (callback != null) {
            ThreadUtils.getWorker().addTask(new ThreadUtils.WorkerThreadRunnable("onActivityResult") {
                @Override
                public void run() {
                    callback.onResult(resultCode, data);
                }
            });
        } else {
            Log.e("IMGLY", "OnActivityResult callback is null");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The HTTP cache is installed before anything else in the activity is set up.
        installHttpCache();

        // These replace whatever setTheme set earlier, so a theme applied before onCreate is not
        // reflected in the default inflater or themed context; a later setTheme replaces them
        // again.
        inflater = LayoutInflater.from(this);
        new AsyncLayoutInflater(this);
        themedContext = new ImgLyContextWrapper(this, 0);

        // getBuilder parses the intent on first use, so the source and output paths come from the
        // settings the launching builder put into it.
        sourcePath = getBuilder().getSourcePath();
        outputPath = getBuilder().getOutputPath();
    }

    protected void onDestroy() {
        // Releases only when the activity is really finishing; a destroy that is not finishing
        // keeps the preview, callbacks and state handler.
        if (isFinishing()) {
            EditorPreview editorPreview = getEditorPreview();
            if (editorPreview != null) {
                editorPreview.release();
            }
            flushHttpCache();

            // The GL render is released here too, after the preview itself has been released.
            ThreadUtils.saveReleaseGlRender();

            pendingResults.clear();

            settingsBuilder = null;
            stateHandler = null;
            themedContext = null;

            inflater = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses the preview after the framework pause; onResume resumes it before acquiring the
        // GL render.
        EditorPreview editorPreview = getEditorPreview();
        if (editorPreview != null) editorPreview.pause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();

        EditorPreview editorPreview = getEditorPreview();
        if (editorPreview != null) editorPreview.resume();

        // Acquired on every resume and released in onStop, so the render is held between resume
        // and stop.
        ThreadUtils.acquireGlRender();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onStop() {
        super.onStop();

        ThreadUtils.saveReleaseGlRender();
    }


    /**
     * Each call builds fresh wrappers for the theme, one for the default inflater and one for the
     * themed context, and also passes the theme to ImageSource through a static call.
     */
    public void setTheme(int themeResId) {
        super.setTheme(themeResId);
        inflater = LayoutInflater.from(new ImgLyContextWrapper(this, themeResId));
        new AsyncLayoutInflater(new ImgLyContextWrapper(this, themeResId));
        themedContext = new ImgLyContextWrapper(this, themeResId);
        ImageSource.setTheme(themeResId);
    }


}
