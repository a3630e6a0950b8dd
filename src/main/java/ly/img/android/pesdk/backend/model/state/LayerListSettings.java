package ly.img.android.pesdk.backend.model.state;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import ly.img.android.AppContext;
import ly.img.android.AppContext2;
import ly.img.android.ImglyAttr;
import ly.img.android.ImglyColor;
import ly.img.android.pesdk.backend.layer.base.Layer;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.LayerSettingsList;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.model.state.UiConfigTheme;

/**
 * Holds the list of layer settings {@link AbsLayerSettings} and the background color.
 * <p/>
 * It also contains the Settings of an {@link AbsUILayerState} which is currently selected or active
 */
public class LayerListSettings extends ImglySettings {

    /**
     * Used to persists the list of current layer settings.
     */
    @Settings.RevertibleField(strategy = RevertStrategy.SETTINGS_LIST_REVERT)
    private LayerSettingsList layerSettingsList = null;

    /**
     * Stored as four floats in red, green, blue, alpha order, each in 0f to 1f. It stays null
     * until onCreate fills it from the theme or a setter runs.
     */
    private float[] backgroundColor = null;

    /**
     * The currently active UI layer state
     */
    private AbsUILayerState active;
    /**
     * This is the selected state which is showing handlers and other stuff
     */
    private AbsLayerSettings selected;

    /**
     * Read-Write lock to allow multi-thread layer access.
     */
    private ReentrantReadWriteLock listLock = new ReentrantReadWriteLock();

    /**
     * Read lock to allow multi-thread read layer list.
     */
    private Lock readLock = listLock.readLock();
    /**
     * Write lock to allow multi-thread save layer list.
     */
    private Lock writeLock = listLock.writeLock();

    /**
     * Volatile so that a flag set on one thread is seen by the render and UI threads without
     * taking a lock.
     */
    private volatile boolean waitForUISnapshot = false;
    private volatile boolean waitForGlSnapshot = false;
    private Bitmap testSnapshot = null;


    /**
     * Public constructor to create an instance of this Class
     */
    public LayerListSettings() {
    }

    @Override
    public boolean hasNonDefaults() {
        // Iterates without the read lock, so it relies on callers not changing the list at the
        // same time. One layer with non-default values is enough to report true.
        for (AbsLayerSettings layer : layerSettingsList) {
            if (layer.hasNonDefaults()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Passes the viewport size and the image rect to the layer of every layer settings.
     */
    void setImageRect(EditorShowState editorShowStateState) {
        Rect imageRect = editorShowStateState.getImageRect();

        // The viewport is read again for every layer. An empty list makes this a no-op.
        for (AbsLayerSettings it : layerSettingsList) {
            Rect viewport = editorShowStateState.getViewport();
            Layer layer = it.getLayer();
            layer.onSizeChanged(viewport.width(), viewport.height());
            layer.setImageRect(imageRect);
        }
    }

    /**
     * Locks the layer list for reading.
     *
     * @see #releaseLayerReadLock()
     */
    public void acquireLayerReadLock() {
        // Every call must be matched by releaseLayerReadLock on the same thread, or writers such
        // as addLayer and releaseLayer block forever.
        readLock.lock();
    }

    public void releaseLayerReadLock() {
        readLock.unlock();
    }

    /**
     * Detaches and drops the layers of all layer settings.
     */
    public void releaseLayer() {
        writeLock.lock();
        try {
            // The list write lock is held first, then each layer's own lock. Keep this order
            // anywhere both are taken, or two threads can deadlock.
            for (AbsLayerSettings layerSetting : layerSettingsList) {
                layerSetting.layerLock.lock();
                try {
                    if (layerSetting.layer != null) {
                        layerSetting.layer.onDetached();
                    }
                    // The reference is cleared even when it was already null, so a later
                    // attachLayer builds a fresh layer.
                    layerSetting.layer = null;
                } finally {
                    layerSetting.layerLock.unlock();
                }

            }
        } finally {
            writeLock.unlock();
        }
    }

    public Boolean isLayerAtTop(AbsLayerSettings settings) {
        readLock.lock();
        try {
            final int i = layerSettingsList.lastIndex();
            // The index is checked first so an empty list returns false instead of throwing.
            return i >= 0 && layerSettingsList.get(i) == settings;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Return the LayerSettingsList
     */
    public List<AbsLayerSettings> getLayerSettingsList() {
        // Returns the live list, not a copy. Callers that iterate it on another thread should hold
        // the read lock.
        return layerSettingsList;
    }

    /**
     * Get a clone of the LayerSettingsList
     */
    public List<AbsLayerSettings> cloneLayerSettingsList() {
        // This is a shallow copy: it holds the same settings objects, so changing a layer through
        // the copy changes the original.
        LayerSettingsList list = new LayerSettingsList(LayerListSettings.this);
        list.addAll(layerSettingsList);
        return list;
    }

    /**
     * Dispatches the event that the preview has to be redrawn.
     */
    public void callPreviewDirty() {
        dispatchEvent("LayerListSettings.PREVIEW_DIRTY");
    }

    /**
     * Add a new Layer to the manipulation list and set's it as the selected layer.
     *
     * @param layerSettings the new layer
     * @return Returns the LayerListSettings for call chaining
     */
    public LayerListSettings addAndSelectLayer(AbsLayerSettings layerSettings) {
        addLayer(layerSettings);
        // The layer is added and attached before it is selected, so listeners of the selection
        // event already find it in the list.
        setSelected(layerSettings);
        return this;
    }

    /**
     * Add a new Layer to the manipulation list
     *
     * @param index         of the new layer
     * @param layerSettings the new layer
     * @return Returns the LayerListSettings for call chaining
     */
    public LayerListSettings addLayer(int index, AbsLayerSettings layerSettings) {
        writeLock.lock();
        // Only the list change and binding run under the write lock. Attaching the layer and
        // sending events happen after unlocking, so listeners can take the read lock without
        // blocking.
        layerSettingsList.add(index, layerSettings);
        layerSettings.bindToStateHandler(getSettingsHolder());
        writeLock.unlock();
        layerSettings.attachLayer();

        dispatchEvent("LayerListSettings.ADD_LAYER");
        dispatchEvent("LayerListSettings.LAYER_LIST");
        return this;
    }

    /**
     * Add a new Layer to the manipulation list
     *
     * @param layerSettings the new layer
     * @return Returns the LayerListSettings for call chaining
     */
    public LayerListSettings addLayer(AbsLayerSettings layerSettings) {
        writeLock.lock();
        layerSettingsList.add(layerSettings);
        layerSettings.bindToStateHandler(getSettingsHolder());
        writeLock.unlock();
        layerSettings.attachLayer();

        dispatchEvent("LayerListSettings.ADD_LAYER");
        dispatchEvent("LayerListSettings.LAYER_LIST");
        return this;
    }

    /**
     * Move a given layer to the top of the layer stack
     *
     * @param layerSettings the layer you where want to move.
     * @return Returns the LayerListSettings for call chaining
     */
    public LayerListSettings bringLayerToFront(AbsLayerSettings layerSettings) {
        dispatchEvent("LayerListSettings.BRING_TO_FRONT");

        writeLock.lock();

        // When the layer is already last, nothing moves and LAYER_LIST is not sent. BRING_TO_FRONT
        // is still sent in both cases. A layer not in the list gives -1 and is appended.
        if (layerSettingsList.lastIndexOf(layerSettings) != layerSettingsList.lastIndex()) {
            // The lock is released on each branch by hand, so an exception between lock and unlock
            // leaves it held.
            layerSettingsList.remove(layerSettings);
            layerSettingsList.add(layerSettings);
            writeLock.unlock();

            dispatchEvent("LayerListSettings.LAYER_LIST");
        } else {
            writeLock.unlock();
        }
        return this;
    }

    /**
     * Removes a layer from the list and detaches it.
     *
     * @param layerSettings that is to remove
     * @return Returns the LayerListSettings for call chaining
     */
    public LayerListSettings removeLayer(AbsLayerSettings layerSettings) {
        dispatchEvent("LayerListSettings.REMOVE_LAYER");

        // Deselecting first makes sure a removed layer never stays as the selection.
        if (selected == layerSettings) {
            setSelected(null);
        }

        writeLock.lock();
        layerSettingsList.remove(layerSettings);
        writeLock.unlock();

        // The layer is detached after the lock is released, so the detach code runs while no list
        // lock is held.
        layerSettings.detachLayer();
        dispatchEvent("LayerListSettings.LAYER_LIST");
        return this;
    }

    /**
     * Set the layer that should be selected e.g. showing its handler ect ...
     *
     * @param selected set the new select state
     * @return Returns the LayerListSettings for call chaining
     */
    public LayerListSettings setSelected(AbsLayerSettings selected) {
        if (this.selected != selected) {
            if (this.selected != null) {
                this.selected.setActiveInternal(false, false);
            }

            this.selected = selected;

            if (this.selected != null) {
                this.selected.setActiveInternal(true, false);
            } else {
                // Clearing the selection always puts the canvas back to the default mode.
                getStateModel(EditorShowState.class).setCanvasMode(EditorShowState.defaultCanvasMode);
            }

            dispatchEvent("LayerListSettings.SELECTED_LAYER");
        } else if (this.selected != null) {
            Integer mode = this.selected.getShowStateId();
            getStateModel(EditorShowState.class).setCanvasMode(mode != null ? mode : EditorShowState.defaultCanvasMode);
            dispatchEvent("LayerListSettings.RESELECTED_LAYER");
        }
        return this;
    }


    /**
     * Deactivates the given layer if it is active, otherwise deselects it if it is selected.
     *
     * @param settingsToDeactivate the layer to be deactivated
     * @return true when a state was deactivated
     */
    public boolean deselect(AbsLayerSettings settingsToDeactivate) {
        if (active == settingsToDeactivate) {
            active = null;
            dispatchEvent("LayerListSettings.ACTIVE_LAYER");

            // Calling setSelected with the current selection runs the reselect branch and restores
            // that layer's canvas mode.
            setSelected(selected);

            return true;
        } else if (selected == settingsToDeactivate) {
            setSelected(null);
            // setSelected(null) has already sent SELECTED_LAYER, so listeners get this event
            // twice.
            dispatchEvent("LayerListSettings.SELECTED_LAYER");

            return true;
        }
        return false;
    }

    /**
     * Set the layer that is active e.g. showing its handler ect ...
     *
     * @param active set the new active state
     * @return Returns the LayerListSettings for call chaining
     */
    public LayerListSettings setActive(AbsUILayerState active) {
        if (this.active != active) {
            if (this.active != null) {
                this.active.setActiveInternal(false, false);
            }

            this.active = active;

            if (this.active != null) {
                this.active.setActiveInternal(true, false);
            } else {
                getStateModel(EditorShowState.class).setCanvasMode(EditorShowState.defaultCanvasMode);
            }

            dispatchEvent("LayerListSettings.ACTIVE_LAYER");
        }
        return this;
    }

    /**
     * Method to set the current background color as an RGB color.
     *
     * @param backgroundColor int color already put together from a R(ed) G(reen) B(lue) byt value.
     * @return Returns the LayerListSettings for call chaining
     */
    public LayerListSettings setBackgroundRGBColor(int backgroundColor) {
        this.backgroundColor = new float[4];
        // Example: 0x80FF0000 becomes red 1.0, green 0, blue 0 and alpha 128/255, about 0.502.
        this.backgroundColor[0] = Color.red(backgroundColor) / 255f;
        this.backgroundColor[1] = Color.green(backgroundColor) / 255f;
        this.backgroundColor[2] = Color.blue(backgroundColor) / 255f;
        this.backgroundColor[3] = Color.alpha(backgroundColor) / 255f;
        dispatchEvent("LayerListSettings.BACKGROUND_COLOR");

        return this;
    }

    /**
     * Method to set the current background color as an RGB color.
     *
     * @param backgroundColor float array of R(ed) G(reen) B(lue) values between 0f - 1f
     * @return Returns the LayerListSettings for call chaining
     */
    public LayerListSettings setBackgroundRGBColor(float[] backgroundColor) {
        // Any other array length throws before the stored color is touched.
        if (backgroundColor.length == 3 || backgroundColor.length == 4) {
            this.backgroundColor = new float[4];
            this.backgroundColor[0] = backgroundColor[0];
            this.backgroundColor[1] = backgroundColor[1];
            this.backgroundColor[2] = backgroundColor[2];
            // An RGB array has no alpha value, so it is treated as opaque
            this.backgroundColor[3] = backgroundColor.length == 4 ? backgroundColor[3] : 1f;
            dispatchEvent("LayerListSettings.BACKGROUND_COLOR");
        } else {
            throw new IllegalArgumentException("The color array must have size 3 for RGB or size 4 RGBA, values are in range of 0f - 1f");
        }

        return this;
    }

    /**
     * Get the layer that is selected to add a new subUi.
     * (e.g. Sticker Choose)
     *
     * @return if there is no active SubUiLayer it returns the same as {@link #getSelected()}
     * @see #setActive(AbsUILayerState)
     * @see #getSelected()
     */
    public AbsLayerSettings getActive() {
        // Falls back to the selected layer, so this returns null only when both are null.
        return active == null ? selected : active;
    }

    /**
     * Get the layer that is selected
     *
     * @return Returns the currently selected layer.
     * @see #setSelected(AbsLayerSettings)
     */
    public AbsLayerSettings getSelected() {
        return selected;
    }

    /**
     * Method to determine the Index of the layer within the layer list
     *
     * @param layerSettings get the Index
     * @return return a integer with the index >= 0 or -1 if the element is not in the list of layers
     */
    public int getZIndexOf(AbsLayerSettings layerSettings) {
        // Reads without the read lock.
        return layerSettingsList.indexOf(layerSettings);
    }

    public float[] getBackgroundColor() {
        // Returns the internal array, so writing into it changes the stored color without sending
        // BACKGROUND_COLOR.
        return backgroundColor;
    }

    /**
     * Get the current background color as an ARGB color int.
     *
     * @return int color put together from the floating point r,g,b,a values
     */
    public int getBackgroundColorInt() {
        // Rounds each channel back to 0 to 255. Example: alpha 0.502 gives 128. This throws if the
        // color was never set.
        return Color.argb(Math.round(backgroundColor[3] * 255f),
                Math.round(backgroundColor[0] * 255f),
                Math.round(backgroundColor[1] * 255f),
                Math.round(backgroundColor[2] * 255f)
        );
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ArrayList<AbsLayerSettings> list = new ArrayList<AbsLayerSettings>(layerSettingsList.size());
        for (int i = 0; i < layerSettingsList.size(); i++) {
            AbsLayerSettings it = layerSettingsList.get(i);
            // UI layers are never written to the parcel. Required layers are written as
            // references, so they are resolved to the live instance when read back in onCreate or
            // rebindLayerAt.
            if (!it.isUiLayer()) {
                if (it.isRequired()) {
                    list.add(new AbsStaticLayerReferance(it));
                } else {
                    list.add(it);
                }
            }
        }

        dest.writeList(list);
        dest.writeFloatArray(backgroundColor);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        StateSource stateSource = getSettingsHolder();
        if (layerSettingsList == null) {
            layerSettingsList = new LayerSettingsList(LayerListSettings.this);
        }

        StateHandler stateHandler = getSettingsHandler();

        if (stateHandler != null) {
            // Top layers are always put at the very start of the list, in this order. A layer that
            // is not registered comes back null and is skipped.
            AbsLayerSettings[] topLayer = {
                    stateHandler.getSettingsModelByName("ly.img.android.pesdk.backend.model.state.ColorPipetteState", AbsLayerSettings.class),
                    stateHandler.getSettingsModelByName("ly.img.android.pesdk.backend.model.state.FocusSettings", AbsLayerSettings.class),
                    stateHandler.getSettingsModelByName("ly.img.android.pesdk.backend.model.state.OverlaySettings", AbsLayerSettings.class),
                    stateHandler.getSettingsModelByName("ly.img.android.pesdk.backend.model.state.TransformSettings", AbsLayerSettings.class),
            };
            AbsLayerSettings[] bottomLayer = {
                    stateHandler.getSettingsModelByName("ly.img.android.pesdk.backend.model.state.FrameSettings", AbsLayerSettings.class),
                    stateHandler.getSettingsModelByName("ly.img.android.pesdk.backend.model.state.BrushSettings", AbsLayerSettings.class),
            };

            // Insert the top layers at the start of the list
            int index = 0;
            //noinspection Convert2streamapi
            for (AbsLayerSettings it : topLayer) {
                if (it != null) {
                    addLayer(index++, it);
                }
            }


            List<AbsLayerSettings> listState = getLayerSettingsList();

            boolean[] bottomLayerFound = new boolean[bottomLayer.length];
            // Starts after the inserted top layers. The size is read again on each pass because
            // entries may be removed inside the loop.
            for (; index < listState.size(); index++) {
                AbsLayerSettings it = listState.get(index);

                if (it instanceof AbsStaticLayerReferance) {
                    it = ((AbsStaticLayerReferance) it).resolveSettings(stateHandler);
                    // The reference is replaced with the real settings before binding, so no
                    // reference object is left in the list.
                    listState.set(index, it);
                }

                it.bindToStateHandler(stateSource);

                for (int i = 0, bottomLayerLength = bottomLayer.length; i < bottomLayerLength; i++) {
                    AbsLayerSettings settings = bottomLayer[i];
                    if (settings == it) {
                        bottomLayerFound[i] = true;
                        break;
                    }
                }

                // Drop duplicates of the top layers that were restored from the saved list
                for (AbsLayerSettings settings : topLayer) {
                    if (settings == it) {
                        listState.remove(index);
                        // Steps the index back so the element that moved into this slot is not
                        // skipped.
                        index--;
                        break;
                    }
                }
            }

            for (int i = 0, bottomLayerFoundLength = bottomLayerFound.length; i < bottomLayerFoundLength; i++) {
                boolean founded = bottomLayerFound[i];
                if (!founded) {
                    AbsLayerSettings layerSettings = bottomLayer[i];
                    if (layerSettings != null) {
                        // Bottom layers that were missing from the restored list are appended at
                        // the end.
                        addLayer(layerSettings);
                    }
                }
            }

            if (backgroundColor == null) {
                UiConfigTheme s = getSettingsModel(UiConfigTheme.class);
                int theme = s.getTheme();
                TypedArray typedArray = AppContext2.getContext().
                        obtainStyledAttributes(theme, new int[]{ImglyAttr.imgly_background_color});
                // Uses the theme's background color and falls back to the library color resource
                // when the theme does not define one.
                int backgroundColor =
                        typedArray.getColor(
                                0,
                                AppContext.getResources().getColor(ImglyColor.imgly_background_color)
                        );
                // The TypedArray must be recycled after use to return it to the platform pool.
                typedArray.recycle();
                setBackgroundRGBColor(backgroundColor);
            }


            // The state is saved only after the list and color are complete, so a revert goes back
            // to this setup.
            saveInitState();
        } else {
            // Without a handler, the layers restored from the parcel are only resolved, rebound
            // and attached again.
            for (int i = 0; i < layerSettingsList.size(); i++) {
                rebindLayerAt(i);
            }
        }
    }

    private void rebindLayerAt(int i) {
        writeLock.lock();
        AbsLayerSettings layerSettings;
        try {
            StateSource stateSource = getSettingsHolder();
            layerSettings = layerSettingsList.get(i);
            if (layerSettings instanceof AbsStaticLayerReferance) {
                layerSettings = ((AbsStaticLayerReferance) layerSettings).resolveSettings(stateSource);
                layerSettingsList.set(i, layerSettings);
            }
            layerSettings.bindToStateHandler(stateSource);
        } finally {
            writeLock.unlock();
        }
        // Attaching happens outside the write lock, the same as in addLayer.
        layerSettings.attachLayer();
    }

    protected LayerListSettings(Parcel in) {
        super(in);
        layerSettingsList = new LayerSettingsList(LayerListSettings.this);
        //noinspection unchecked
        in.readList(layerSettingsList, AbsLayerSettings.class.getClassLoader());

        // Can be null when the color had not been set before writing, which leaves onCreate to
        // fill it.
        backgroundColor = in.createFloatArray();
    }

    public static final Parcelable.Creator<LayerListSettings> CREATOR = new Parcelable.Creator<LayerListSettings>() {
        @Override
        public LayerListSettings createFromParcel(Parcel source) {
            return new LayerListSettings(source);
        }

        @Override
        public LayerListSettings[] newArray(int size) {
            return new LayerListSettings[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        LayerListSettings that = (LayerListSettings) o;

        try {
            // Only this object's lock is taken. The other list is read without its own lock.
            readLock.lock();
            return layerSettingsList.equals(that.layerSettingsList);
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Reads the list without the lock, unlike equals.
        result = 31 * result + layerSettingsList.hashCode();
        return result;
    }
}
