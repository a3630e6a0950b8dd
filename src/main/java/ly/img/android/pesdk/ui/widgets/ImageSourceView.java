/*
 * Shows an image that can come from a bitmap, drawable, resource id or ImageSource, and decodes
 * ImageSources that need it on a background thread. Every setter wraps its input in a Content with
 * a fresh id and passes it to setContent. Direct inputs are shown at once. Loadable sources become
 * pendingContent and wake the loader thread. The loader decodes a bitmap at the size Content
 * resolves and sends it back through setContentFromWorker. There it is applied only if its id
 * still matches the pending one, so a late result for a replaced image is dropped.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

import ly.img.android.EditorProduct;
import ly.img.android.AppContext;
import ly.img.android.editor.result.ImageSize;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.ProviderState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.BitmapUtils;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Eine Image view Klasse für das laden von {@link ImageSource}
 */
public class ImageSourceView extends android.widget.ImageView implements ProviderState.Listener {
    /**
     * Global switch: while false, the loader thread does no decoding, so pending sources stay
     * unloaded.
     */
    public static boolean enabled = true;
    private final ThreadUtils.NamedThread sourceLoader;
    /**
     * Last Content given to setContent, used to skip reloading an ImageSource equal to the one
     * already set.
     */
    private volatile Content lastContent;
    /**
     * Content waiting for a background decode, or null; written on the main thread and read by the
     * loader thread, hence volatile.
     */
    private volatile Content pendingContent;
    private EditorProduct imgLyContext = EditorProduct.fromContext(getContext());
    private int contentId;
    /**
     * When true, the old image stays visible while a new source loads instead of being cleared.
     */
    private boolean lazyUpdate;
    /**
     * Null when no StateHandler is found for the context; the attach and detach hooks then skip
     * listener registration.
     */
    private final StateHandler stateHandler;

    public ImageSourceView(Context context) {
        this(context, null, 0);
    }

    public ImageSourceView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ImageSourceView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        String name = "ImageSourceView-SourceLoader" + System.identityHashCode(this);
        sourceLoader = new ThreadUtils.NamedThread(name, name + System.identityHashCode(null)) {
            // Decodes the pending image source in the background and hands the result to the UI thread.
            @Override
            protected void doYourWorkBackground(ThreadUtils.NamedThread thread) {
                if (enabled) {
                    try {
                        // Reads the volatile field once so the whole decode works on one snapshot
                        // even if a newer Content replaces it meanwhile.
                        Content content = pendingContent;
                        if (content != null) {
                            ImageSize size = content.getSize();
                            ImageSource imageSource = content.getImageSource();
                            Bitmap bitmap = imageSource.getBitmap(size.width, size.height, true);
                            // Keeps the pending id so the main thread can match the result; the
                            // bitmap makes setContent take its bitmap branch.
                            content = new Content(content.getId(), 0, bitmap, null, imageSource);
                            setContentFromWorker(content);
                        }
                    } catch (Exception e) {
                        // Errors are only printed; the view keeps whatever it showed before.
                        e.printStackTrace();
                    }
                }
            }
        };


        if (attrs != null) {
            for (int i = 0, max = attrs.getAttributeCount(); i < max; i++) {
                String attributeName = attrs.getAttributeName(i);
                if ("src".equals(attributeName) || "srcCompat".equals(attributeName)) {
                    String value = attrs.getAttributeValue(i);
                    // Only references like "@drawable/name" are resolved; the lookup first tries
                    // the text without "@" and falls back to the full value if that gives 0.
                    if (value.startsWith("@")) {
                        String key = value.substring(1);
                        int id = getResources().getIdentifier(key, null, context.getPackageName());
                        if (id == 0) {
                            id = getResources().getIdentifier(value, null, context.getPackageName());
                        }

                        ImageSource imageSource = ImageSource.create(id);
                        setImageSource(imageSource);
                    }
                }
            }
        }

        StateHandler tmp = null;
        try {
            // A missing StateHandler is tolerated and leaves stateHandler null.
            tmp = StateHandler.findInViewContext(context);
        } catch (StateHandler.StateManagerException ignored) {}
        stateHandler = tmp;
    }

    /**
     * Branch order decides precedence: bitmap, then resource id, then drawable, then ImageSource;
     * each direct branch clears pendingContent so an older decode result is discarded.
     */
    private void setContent(Content content) {
        if (content.getBitmap() != null) {
            pendingContent = null;
            super.setImageBitmap(content.getBitmap());
        } else if (content.getResourceId2() != 0) {
            pendingContent = null;
            super.setImageResource(content.getResourceId2());
        } else if (content.getDrawable() != null) {
            pendingContent = null;
            super.setImageDrawable(content.getDrawable());
        } else if (content.getImageSource() != null
                && !content.getImageSource().equals(lastContent != null ? lastContent.getImageSource() : null)) {
            if (content.needsLoading()) {
                pendingContent = content;
                if (!lazyUpdate) {
                    super.setImageDrawable(null);
                }
                sourceLoader.invalidate();
            } else {
                pendingContent = null;
                super.setImageResource(content.getImageSource().getResourceId());
            }
        }
        // Set even when no branch ran, so later equality checks compare against this Content.
        lastContent = content;
    }

    /**
     * Runs on the main thread. If a newer Content has replaced the pending one, the loader is
     * woken again so the newer source gets decoded.
     */
    private void setContentFromWorker(final Content content) {
        ThreadUtils.Companion.runOnMainThread(() -> {
            Content current = pendingContent;
            if (current != null && current.getId() == content.getId()) {
                setContent(content);
            } else if (pendingContent != null) {
                sourceLoader.invalidate();
            }
            return Unit.INSTANCE;
        });
    }

    public final boolean getLazyUpdate() {
        return lazyUpdate;
    }

    public final void setLazyUpdate(boolean lazyUpdate) {
        this.lazyUpdate = lazyUpdate;
    }

    public final StateHandler getStateHandler() {
        return stateHandler;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (stateHandler != null) {
            ProviderState state = stateHandler.getStateModel(ProviderState.class);
            if (state != null) {
                state.addListener(this);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (stateHandler != null) {
            ProviderState state = stateHandler.getStateModel(ProviderState.class);
            if (state != null) {
                state.removeListener(this);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fires only on the first change from no size to a real size, so a decode started before
        // layout, when the view size was unknown, is run again.
        if (oldw <= 0 && oldh <= 0 && w > 0 && h > 0) {
            if (pendingContent != null) {
                sourceLoader.invalidate();
            }
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Each public setter creates a Content with a new id, so any decode still in flight for an
        // earlier source no longer matches.
        setContent(new Content(0, bm, null, null));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        setContent(new Content(0, null, drawable, null));
    }

    @Override
    public void setImageResource(int resId) {
        setContent(new Content(resId, null, null, null));
    }

    public final void setImageSource(ImageSource imageSource) {
        // The source receives this view's context before it is wrapped and shown.
        if (imageSource != null) {
            imageSource.setContext(getContext());
        }
        setContent(new Content(0, null, null, imageSource));
    }

    /**
     * Immutable description of one image request plus its lazily resolved target size.
     */
    private final class Content {
        private final Bitmap bitmap;
        private final int resourceId;
        private final Drawable drawable;
        private final ImageSource imageSource;
        private final boolean needsLoading;
        private final int id;
        private final boolean lazy;
        private ImageSize size;
        private ImageSize cachedSize;

        public Content(int id, int resourceId, Bitmap bitmap, Drawable drawable, ImageSource imageSource) {
            this.id = id;
            this.resourceId = resourceId;
            this.bitmap = bitmap;
            this.drawable = drawable;
            this.imageSource = imageSource;
            // Any scale type other than CENTER makes the target size the view's size rather than
            // the image's own size.
            this.lazy = getScaleType() != ScaleType.CENTER;
            cachedSize = new ImageSize(0, 0);
            size = new ImageSize(0, 0);
            // Loading is needed for any ImageSource except a static one backed by a resource id.
            needsLoading = this.imageSource != null && !(this.imageSource.hasResourceId() && this.imageSource.isStaticImage());

        }

        // Each new content gets the next id, so stale worker results can be recognized.
        public Content(int resourceId, Bitmap bitmap, Drawable drawable, ImageSource imageSource) {
            // Uses and then advances the view's counter, so ids rise by one per request.
            this(contentId++, resourceId, bitmap, drawable, imageSource);
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        /**
         * Resolved once and cached; an empty result is recomputed on the next call.
         */
        public ImageSize getSize() {
            if (size.isEmpty()) {
                ImageSize newSize;

                if (lazy) {
                    newSize = resolveViewSize();
                } else if (bitmap != null) {
                    newSize = new ImageSize(bitmap.getWidth(), bitmap.getHeight());
                } else if (drawable != null) {
                    int w;
                    int h;
                    Integer drawableWidth = drawable.getIntrinsicWidth();
                    // A drawable without intrinsic size, with a width of -1 for example, falls
                    // back to the view's width; height is handled the same way.
                    w = (drawableWidth > 0) ? drawableWidth : resolveViewSize().width;
                    drawableWidth = drawable.getIntrinsicHeight();
                    h = (drawableWidth > 0) ? drawableWidth : resolveViewSize().height;
                    newSize = new ImageSize(w, h);
                } else if (resourceId != 0) {
                    int[] xyArray = BitmapUtils.getResourceDimensions(AppContext.getContext().getResources(), resourceId);
                    newSize = new ImageSize(xyArray[0], xyArray[1]);
                } else if (imageSource != null) {
                    newSize = imageSource.getSize();
                } else {
                    // With nothing to measure, a 1x1 size is used.
                    newSize = new ImageSize(1, 1);
                }

                size = newSize;
            }
            return size;
        }

        /**
         * Reads the view size directly when it is known. Otherwise it posts a read to the main
         * thread and returns the empty cached size for now, so a later call can pick up the value.
         */
        private ImageSize resolveViewSize() {
            if (cachedSize.isEmpty()) {
                final int w = ImageSourceView.this.getWidth();
                final int h = ImageSourceView.this.getHeight();
                if (w > 0 && h > 0) {
                    cachedSize = new ImageSize(w, h);
                } else {
                    ThreadUtils.Companion.runOnMainThread(() -> {
                        cachedSize = new ImageSize(ImageSourceView.this.getWidth(), ImageSourceView.this.getHeight());
                        return Unit.INSTANCE;
                    });
                }
            }
            return cachedSize;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public int getId() {
            return id;
        }

        public ImageSource getImageSource() {
            return imageSource;
        }

        public boolean needsLoading() {
            return needsLoading;
        }

        public int getResourceId2() {
            return resourceId;
        }
    }
}
