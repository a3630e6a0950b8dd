/*
 * Layer list for the editor that caps text layers at two. addLayer counts existing
 * TextLayerSettings under the read lock; at two, it refuses another text layer and dispatches an
 * event instead. The Parcel constructor and CREATOR let the list be rebuilt from a Parcel.
 */
package com.lanterix.android.app;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.Iterator;

import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;

@Keep
public final class MyLayerListSettings extends LayerListSettings {

    public static final Companion Companion = new Companion();

    @Keep
    public MyLayerListSettings(Parcel parcel) {
        super(parcel);
    }

    public static final class Companion {
        private Companion() {
        }

    }

    public static final Parcelable.Creator<MyLayerListSettings> CREATOR = new Parcelable.Creator<MyLayerListSettings>() {
        @Override
        public MyLayerListSettings createFromParcel(Parcel source) {
            return new MyLayerListSettings(source);
        }

        @Override
        public MyLayerListSettings[] newArray(int size) {
            return new MyLayerListSettings[size];
        }
    };

    @Override
    public LayerListSettings addLayer(AbsLayerSettings absLayerSettings) {
        // The read lock covers only the count and is released in finally before super.addLayer
        // runs, so an exception while iterating still frees it.
        acquireLayerReadLock();
        int textLayers;
        try {
            Iterable layerSettingsList = getLayerSettingsList();
            Iterator it = layerSettingsList.iterator();
            textLayers = 0;
            while (it.hasNext()) {
                Object next = it.next();
                if (((AbsLayerSettings) next) instanceof TextLayerSettings) {
                    textLayers++;
                }
            }
        } finally {
            releaseLayerReadLock();
        }
        // Allow at most two text layers
        if (textLayers < 2 || !(absLayerSettings instanceof TextLayerSettings)) {
            // Example: with one text layer, a new text layer is added (1 < 2). With two, only
            // non-text layers still pass.
            super.addLayer(absLayerSettings);
        } else {
            dispatchEvent("LayerListSettings..NO_TEXT_LAYER_LEFT");
        }
        // Returns this whether or not the layer was added, so a refusal is visible only through
        // the dispatched event.
        return this;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
    }

    @Keep
    public MyLayerListSettings() {
    }
}
