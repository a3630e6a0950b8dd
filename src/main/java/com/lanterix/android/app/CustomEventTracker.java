/*
 * Reports photo-editor events to Firebase Analytics. Each EventTracker callback forwards to a
 * protected track method, which fills a Bundle and logs either a "view_screen_tracker" event with
 * a screen_name or an "event_trigger" event with category, label and action. Tool panels are named
 * through screenNames. Writing the tracker to a Parcel unregisters it from the Application's
 * activity callbacks. Rebuilding it registers the new instance, which then remembers the last
 * created Activity so that screen views can also be set as its current screen.
 */
package com.lanterix.android.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import ly.img.android.pesdk.backend.model.state.manager.EventTracker;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel;
import ly.img.android.pesdk.ui.panels.BrushToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionBrushToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionStickerInkToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionStickerTintToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionTextBackgroundToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionTextForegroundToolPanel;
import ly.img.android.pesdk.ui.panels.FilterToolPanel;
import ly.img.android.pesdk.ui.panels.FocusToolPanel;
import ly.img.android.pesdk.ui.panels.FrameToolPanel;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.OverlayToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.StickerToolPanel;
import ly.img.android.pesdk.ui.panels.TextFontOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextToolPanel;
import ly.img.android.pesdk.ui.panels.TransformToolPanel;

public class CustomEventTracker extends EventTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Rebuilds trackers through the protected Parcel constructor, so every unparceled instance
     * registers for activity callbacks.
     */
    public static final Parcelable.Creator<CustomEventTracker> CREATOR = new Parcelable.Creator<CustomEventTracker>() {
        @Override
        public CustomEventTracker createFromParcel(Parcel in) {
            return new CustomEventTracker(in);
        }

        @Override
        public CustomEventTracker[] newArray(int size) {
            return new CustomEventTracker[size];
        }
    };
    /**
     * Held weakly so the tracker does not keep an Activity alive. get() returns null until
     * onActivityCreated has run on a registered instance, and while it is null the
     * setCurrentScreen calls are skipped.
     */
    private WeakReference<Activity> currentActivity = new WeakReference(null);
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * A class missing from this map, including a subclass of a listed panel, yields null, and that
     * null is then logged as the screen name or label.
     */
    private HashMap<Class<? extends AbstractToolPanel>, String> screenNames = new HashMap();
    /**
     * Only written to and read back from a Parcel; nothing else here reads it.
     */
    private String trackerName;

    /**
     * Unlike the Parcel constructor, this one does not register for activity callbacks.
     */
    public CustomEventTracker(String trackerName) {
        setup(trackerName);
    }

    protected CustomEventTracker(Parcel in) {
        super(in);
        // Reads must follow the write order in writeToParcel: superclass state first, then the
        // name. The registration that follows requires AppContext.getContext() to return the
        // Application itself; any other Context makes the cast throw ClassCastException.
        setup(in.readString());
        ((Application) ly.img.android.AppContext.getContext()).registerActivityLifecycleCallbacks(this);
    }

    /**
     * Shared by both constructors. It runs after the field initializers, so the map already
     * exists, and it fills the map with the same 18 entries each time.
     */
    private void setup(String trackerName) {
        this.trackerName = trackerName;
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(ly.img.android.AppContext.getContext());
        this.screenNames.put(MenuToolPanel.class, "menu");
        this.screenNames.put(TransformToolPanel.class, "transform");
        this.screenNames.put(FilterToolPanel.class, "filter");
        this.screenNames.put(AdjustmentToolPanel.class, "adjust");
        this.screenNames.put(StickerToolPanel.class, "sticker");
        this.screenNames.put(StickerOptionToolPanel.class, "sticker option");
        this.screenNames.put(ColorOptionStickerInkToolPanel.class, "sticker color ink");
        this.screenNames.put(ColorOptionStickerTintToolPanel.class, "sticker color tint");
        this.screenNames.put(TextToolPanel.class, "text");
        this.screenNames.put(TextOptionToolPanel.class, "text option");
        this.screenNames.put(TextFontOptionToolPanel.class, "text font");
        this.screenNames.put(ColorOptionTextBackgroundToolPanel.class, "text color bg");
        this.screenNames.put(ColorOptionTextForegroundToolPanel.class, "text color fg");
        this.screenNames.put(OverlayToolPanel.class, "overlay");
        this.screenNames.put(FrameToolPanel.class, "frame");
        this.screenNames.put(BrushToolPanel.class, "brush");
        this.screenNames.put(ColorOptionBrushToolPanel.class, "brush color");
        this.screenNames.put(FocusToolPanel.class, "focus");
    }

    /**
     * Logs the camera as a screen view. The camera is also set as the current screen, but only
     * while the remembered Activity reference still resolves.
     */
    protected void trackCameraScreen() {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "camera");
        this.firebaseAnalytics.logEvent("view_screen_tracker", bundle);
        final Activity activity = this.currentActivity.get();
        if (activity != null) {
            this.firebaseAnalytics.setCurrentScreen(activity, "camera", null);
        }
    }

    /**
     * Looks the panel up twice, once for the event and once for setCurrentScreen. Both lookups
     * give the same value, because only setup writes to the map.
     */
    protected void trackMenuScreen(UiStateMenu uiStateMenu) {
        Bundle bundle = new Bundle();
        // The name comes from the exact runtime class of uiStateMenu.getCurrentPanel().
        bundle.putString("screen_name", this.screenNames.get(uiStateMenu.getCurrentPanel().getClass()));
        this.firebaseAnalytics.logEvent("view_screen_tracker", bundle);
        final Activity activity = this.currentActivity.get();
        if (activity != null) {
            this.firebaseAnalytics.setCurrentScreen(activity, this.screenNames.get(uiStateMenu.getCurrentPanel().getClass()), null);
        }
    }

    /**
     * The event_trigger events below use fixed strings, except the two menu-leave events, whose
     * label is the current panel's screen name.
     */
    protected void trackPictureTaken() {
        Bundle bundle = new Bundle();
        bundle.putString("category", "camera action");
        bundle.putString("label", "camera");
        bundle.putString("action", "picture taken");
        this.firebaseAnalytics.logEvent("event_trigger", bundle);
    }

    protected void trackEditorStarted() {
        Bundle bundle = new Bundle();
        bundle.putString("category", "main menu action");
        bundle.putString("label", "editor");
        bundle.putString("action", "editor started");
        this.firebaseAnalytics.logEvent("event_trigger", bundle);
    }

    /**
     * The label is the screenNames entry for the panel that uiStateMenu reports as current at the
     * time of the call. An unmapped panel gives a null label.
     */
    protected void trackMenuLeaveByCancel(UiStateMenu uiStateMenu) {
        Bundle bundle = new Bundle();
        bundle.putString("category", "menu action");
        bundle.putString("label", this.screenNames.get(uiStateMenu.getCurrentPanel().getClass()));
        bundle.putString("action", "leave by cancel");
        this.firebaseAnalytics.logEvent("event_trigger", bundle);
    }

    protected void trackMenuLeaveByAccept(UiStateMenu uiStateMenu) {
        Bundle bundle = new Bundle();
        bundle.putString("category", "menu action");
        bundle.putString("label", this.screenNames.get(uiStateMenu.getCurrentPanel().getClass()));
        bundle.putString("action", "leave by accept");
        this.firebaseAnalytics.logEvent("event_trigger", bundle);
    }

    protected void trackExportStarted() {
        Bundle bundle = new Bundle();
        bundle.putString("category", "menu action");
        bundle.putString("label", "export");
        bundle.putString("action", "export started");
        this.firebaseAnalytics.logEvent("event_trigger", bundle);
    }

    protected void trackExportFinished() {
        Bundle bundle = new Bundle();
        bundle.putString("category", "menu action");
        bundle.putString("label", "export");
        bundle.putString("action", "export finished");
        this.firebaseAnalytics.logEvent("event_trigger", bundle);
    }

    /**
     * Each public callback only forwards to its protected track method, so a subclass can change
     * what is logged by overriding the track method alone.
     */
    public void onCameraReady() {
        trackCameraScreen();
    }

    public void onEditorReady() {
        trackEditorStarted();
    }

    public void onPictureTaken() {
        trackPictureTaken();
    }

    public void onToolStackChanged(UiStateMenu uiStateMenu) {
        trackMenuScreen(uiStateMenu);
    }

    public void onCancelAndLeave(UiStateMenu uiStateMenu) {
        trackMenuLeaveByCancel(uiStateMenu);
    }

    public void onAcceptAndLeave(UiStateMenu uiStateMenu) {
        trackMenuLeaveByAccept(uiStateMenu);
    }

    public void onExportStart() {
        trackExportStarted();
    }

    public void onExportFinish() {
        trackExportFinished();
    }

    /**
     * Only creation updates the reference, so it keeps pointing to the last Activity created even
     * when an earlier one is resumed.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.currentActivity = new WeakReference(activity);
    }

    /**
     * The remaining lifecycle callbacks are required by the interface and do nothing.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first so that the Parcel constructor can read it back with
        // super(in) before reading the name. After writing, this instance is unregistered, so the
        // unparceled copy is the one that receives activity callbacks.
        super.writeToParcel(dest, flags);
        dest.writeString(this.trackerName);
        ((Application) ly.img.android.AppContext.getContext()).unregisterActivityLifecycleCallbacks(this);
    }
}
