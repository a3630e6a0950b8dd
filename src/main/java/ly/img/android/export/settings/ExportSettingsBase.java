package ly.img.android.export.settings;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import ly.img.android.sdk.backend.settings.SettingsWriter;

/**
 * Base class for ExportSettings
 */
public abstract class ExportSettingsBase implements Parcelable {


    private HashMap<SettingsWriter.SettingsKey, Object> values;

    /**
     * Normal Constructor
     */
    public ExportSettingsBase() {
        values = new HashMap<>();
    }

    /**
     * Parcel Constructor
     *
     * @param in the parcel
     */
    protected ExportSettingsBase(Parcel in) {
        // Reads the map written by writeToParcel; the unchecked cast relies on that map being the
        // first item in the parcel.
        values = (HashMap<SettingsWriter.SettingsKey, Object>) in.readSerializable();
    }

    /**
     * Override this method
     *
     * @param settingsWriter the targets settings writer instance
     * @param dataStream     the data stream to get reader for
     * @throws IOException may throws
     */
    protected abstract void writeSettings(SettingsWriter settingsWriter, InputStream dataStream) throws IOException;


    /**
     * Export the settings and data to the output
     *
     * @param dataStream          the inputStream of the original file
     * @param settingsInputStream the inputStream of the settings
     * @param outputStream        the outputStream to write to
     * @param closeSettingsStream set to true if the settingsInputStream should be closed
     */
    public void export(InputStream dataStream, InputStream settingsInputStream, OutputStream outputStream, boolean closeSettingsStream) {
        SettingsWriter settingsWriter = new SettingsWriter();

        try {
            // Wrapping in a BufferedInputStream makes mark/reset available whatever stream was
            // passed in, so writeSettings may consume data that is later re-read.
            dataStream = new BufferedInputStream(dataStream);
            // A read limit of Integer.MAX_VALUE lets the buffer grow to hold everything
            // writeSettings reads, so reset never fails on a large input, at the cost of keeping
            // that data in memory.
            dataStream.mark(Integer.MAX_VALUE);

            writeSettings(settingsWriter, dataStream);

            // Rewinds the stream to its start after writeSettings has read from it.
            dataStream.reset();

            // Values from putValue are applied after writeSettings, so for the same key they
            // replace what writeSettings set on the writer.
            for (Map.Entry<SettingsWriter.SettingsKey, Object> entry : values.entrySet()) {
                settingsWriter.setValue(entry.getKey(), entry.getValue());
            }

            if (closeSettingsStream) {
                settingsWriter.writeAndClose(settingsInputStream, outputStream);
            } else {
                settingsWriter.write(settingsInputStream, outputStream);
            }
        } catch (IOException e) {
            // Failures are printed and rethrown unchecked; the output stream may hold partial data.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        // Keys and values must be Serializable, or writing the map to the parcel fails.
        dst.writeSerializable(values);
    }

    /**
     * Use this method to add more settings
     *
     * @param key   a SettingsKey
     * @param value Any kind of value that should be exported
     */
    public void putValue(SettingsWriter.SettingsKey key, Object value) {
        // Putting the same key again replaces the earlier value.
        values.put(key, value);
    }
}
