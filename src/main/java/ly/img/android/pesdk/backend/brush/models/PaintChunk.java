/*
 * Represents one stroke: a growing buffer of points drawn with fixed brush settings, plus a
 * finished flag. Points are added through the package-private addPoint, which BrushPaint calls.
 * Each append, and the first call to finish, is reported to the chunk's own listener list. The
 * points, settings and flag go through Parcels, but listeners do not.
 */
package ly.img.android.pesdk.backend.brush.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

import ly.img.android.pesdk.utils.PointBuffer;
import ly.img.android.pesdk.utils.RecencyList;

public class PaintChunk implements Parcelable {
    public static final Parcelable.Creator<PaintChunk> CREATOR = new Parcelable
            .Creator<PaintChunk>() {
        @Override
        public PaintChunk createFromParcel(Parcel source) {
            return new PaintChunk(source);
        }

        @Override
        public PaintChunk[] newArray(int size) {
            return new PaintChunk[size];
        }
    };

    /**
     * Counts every instance built by any of the three constructors; it is static and shared by all
     * chunks.
     */
    private static long instanceCount = 0;
    public final PointBuffer points;
    public final BrushSettings2 settings;
    private boolean finished;
    private PaintChunkListenerList tracker;

    /**
     * Restores fields in the order writeToParcel writes them, and creates a new, empty listener
     * list because listeners are not parcelled.
     */
    protected PaintChunk(Parcel in) {
        instanceCount++;
        this.points = new PointBuffer(in.createFloatArray());
        this.settings = in.readParcelable(BrushSettings2.class.getClassLoader());
        this.finished = in.readByte() != 0;
        tracker = new PaintChunkListenerList();
    }

    PaintChunk(BrushSettings2 settings) {
        instanceCount++;
        this.settings = settings;
        this.points = new PointBuffer();
        tracker = new PaintChunkListenerList();
    }

    /**
     * Wraps an existing coordinate array in a PointBuffer; the chunk starts unfinished.
     */
    public PaintChunk(BrushSettings2 settings, float[] points) {
        instanceCount++;
        this.settings = settings;
        this.points = new PointBuffer(points);
        tracker = new PaintChunkListenerList();
    }

    /**
     * Only the first call sets the flag and notifies listeners, so repeated calls, such as from
     * BrushPaint.startChunk and finishChunk, send no further events.
     */
    public void finish() {
        if (!finished) {
            finished = true;
            tracker.notifyFinished(this);
        }
    }

    void addPoint(float x, float y) {
        points.add(x, y);
        tracker.notifyChanged(this);
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * A chunk counts as complete once it is finished or once points.size() exceeds 20: while
     * unfinished, 21 gives true and 20 gives false. BrushPaint uses this to decide whether a chunk
     * may still be discarded.
     */
    public boolean isComplete() {
        return finished || points.size() > 20;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares points and settings by value and ignores the finished flag and the listeners;
     * hashCode uses the same two fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PaintChunk that = (PaintChunk) o;

        if (points != null ? !points.equals(that.points) : that.points != null) {
            return false;
        }
        return settings != null ? settings.equals(that.settings) : that.settings == null;
    }

    /**
     * Empties the listener list when the chunk is collected, which drops its references to
     * listeners.
     */
    @Override
    protected void finalize() {
        if (tracker != null) {
            tracker.clear();
        }
    }

    @Override
    public int hashCode() {
        int result = points != null ? points.hashCode() : 0;
        result = 31 * result + (settings != null ? settings.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloatArray(this.points.getPoints());
        dest.writeParcelable(this.settings, flags);
        dest.writeByte(this.finished ? (byte) 1 : (byte) 0);
    }

    public interface PaintChunkListener {
        void onChanged(PaintChunk paintChunk);

        void onFinished(PaintChunk paintChunk);

    }

    private static final class PaintChunkListenerList extends RecencyList<PaintChunkListener> {

        private void notifyChanged(PaintChunk pc) {
            Iterator<PaintChunkListener> it = iterator();
            while (it.hasNext()) {
                PaintChunkListener iThis = it.next();
                iThis.onChanged(pc);
            }
        }

        private void notifyFinished(PaintChunk pc) {
            Iterator<PaintChunkListener> it = iterator();
            while (it.hasNext()) {
                PaintChunkListener iThis = it.next();
                iThis.onFinished(pc);
            }
        }
    }
}
