/*
 * Image version of the export settings: it reads the source data with a fixed flag set and
 * otherwise keeps the base class's stored values, which it writes to a Parcel and rebuilds through
 * CREATOR.
 */
package ly.img.android.export.settings;

import android.os.Parcel;

import java.io.IOException;
import java.io.InputStream;

import ly.img.android.sdk.backend.settings.SettingsWriter;

/**
 * Class to export image settings
 */
public class ImageExportSettings extends ExportSettingsBase {
    /**
     * Normal Constructor
     */
    public ImageExportSettings() {
        super();
    }

    @Override
    protected void writeSettings(SettingsWriter writer, InputStream dataStream) throws IOException {
        // The base export marks the buffered stream before this call and resets it afterwards, so
        // reading here rewinds cleanly.
        writer.readFrom(dataStream, 0b111111);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        super.writeToParcel(dst, flags);
    }

    /**
     * Parcel Constructor
     *
     * @param in the parcel
     */
    protected ImageExportSettings(Parcel in) {
        super(in);
    }

    /**
     * Android uses this to rebuild instances; it calls the Parcel constructor, which reads the
     * values map back.
     */
    public static final Creator<ImageExportSettings> CREATOR = new Creator<ImageExportSettings>() {
        @Override
        public ImageExportSettings createFromParcel(Parcel in) {
            return new ImageExportSettings(in);
        }

        @Override
        public ImageExportSettings[] newArray(int size) {
            return new ImageExportSettings[size];
        }
    };
}
