/*
 * Holds a drawing as an ordered list of paint chunks, each a stroke of points drawn with one brush
 * setting, and tells registered listeners about every change. Callers open a stroke with
 * startChunk, feed it with addPoint, then close it with finishChunk or drop it with
 * discardCurrentChunk; only one chunk is open at a time. The chunk list has its own fair lock,
 * taken around each change made here and needed by anyone using the live list from getChunks.
 * Through ValueHolder the whole list can be copied with getValue and restored with setValue, and
 * it is parcelled as a plain list.
 */
package ly.img.android.pesdk.backend.brush.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.backend.model.state.manager.ValueHolder;
import ly.img.android.pesdk.utils.RecencyList;

public class BrushPaint implements Parcelable, ValueHolder<BrushPaint.ChunkList> {
    public static final Parcelable.Creator<BrushPaint> CREATOR = new Parcelable
            .Creator<BrushPaint>() {
        @Override
        public BrushPaint createFromParcel(Parcel source) {
            return new BrushPaint(source);
        }

        @Override
        public BrushPaint[] newArray(int size) {
            return new BrushPaint[size];
        }
    };
    private BrushChunkListenerList chunkListeners = new BrushChunkListenerList();
    private ChunkList chunks = new ChunkList();
    private PaintChunk currentChunk;

    public BrushPaint() {
    }

    protected BrushPaint(Parcel in) {
        in.readList(this.chunks, PaintChunk.class.getClassLoader());
    }

    /**
     * Synchronized so two strokes cannot be opened at once. A chunk still open is finished first,
     * which fires its own finish event, before the new chunk is added under the list lock and
     * announced.
     */
    public synchronized PaintChunk startChunk(BrushSettings2 tempBrush) {
        if (finishChunk()) {
            Log.w("BRUSH", "Warning: old PaintChuck not finalized");
        }

        currentChunk = new PaintChunk(tempBrush);

        chunks.lock();
        try {
            chunks.add(currentChunk);
        } finally {
            chunks.unlock();
        }

        chunkListeners.notifyChunkStarted(this, currentChunk);

        return currentChunk;
    }

    /**
     * Empties the list under its lock, then sends onCleared so listeners drop what they drew.
     */
    public void clear2() {

        chunks.lock();
        try {
            chunks.clear();
        } finally {
            chunks.unlock();
        }

        chunkListeners.notifyCleared(this);
    }

    public void addPoint(float x, float y) {
        // Reads the open chunk once into a local, so the null check and the append use the same
        // chunk even if another thread finishes it in between; startChunk must have been called
        // first.
        PaintChunk pc = currentChunk;
        if (pc == null) {
            throw new IllegalStateException("You need to call #startPaintChunk(Brush), before " +
                    "you can add Points");
        }
        pc.addPoint(x, y);

        chunkListeners.notifyPointsUpdated(this);
    }

    /**
     * Expects x at index 0 and y at index 1; any further elements are ignored.
     */
    public void addPoint(float[] xy) {
        addPoint(xy[0], xy[1]);
    }

    public void addListener(BrushPaintListener listener) {
        chunkListeners.add(listener);
    }

    public void removeListener(BrushPaintListener listener) {
        chunkListeners.remove(listener);
    }

    /**
     * Returns whether a chunk was open. Finishing keeps the chunk in the list, unlike
     * discardCurrentChunk.
     */
    public boolean finishChunk() {
        PaintChunk pc = currentChunk;
        if (pc != null) {
            pc.finish();
            currentChunk = null;
            return true;
        }
        return false;
    }

    /**
     * Returns a copy made while the list is locked, so later strokes do not change it.
     */
    @Override
    public ChunkList getValue() {
        return new ChunkList(chunks);
    }

    /**
     * Replaces the contents in place rather than the list object, so holders of getChunks keep a
     * valid reference; onCleared makes listeners redraw everything.
     */
    @Override
    public void setValue(ChunkList chunks) {
        this.chunks.replaceWith(chunks);
        chunkListeners.notifyCleared(this);
    }

    /**
     * Returns the live list; lock it around iteration, since other threads may add or remove
     * chunks.
     */
    public ChunkList getChunks() {
        return chunks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Removes the open chunk only while it is incomplete: one with 15 points is removed and
     * onChunkEnded fires, while one with 21 points or already finished stays and false is
     * returned.
     */
    public boolean discardCurrentChunk() {
        if (currentChunk == null || currentChunk.isComplete()) {
            return false;
        }
        chunks.lock();
        try {
            chunks.remove(currentChunk);
        } finally {
            chunks.unlock();
        }
        chunkListeners.notifyChunkEnded(this, currentChunk);
        currentChunk = null;
        return true;
    }

    /**
     * Two paints are equal when their lists hold the same chunk objects in the same order, as
     * ChunkList.equals decides.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BrushPaint that = (BrushPaint) o;

        return chunks != null ? chunks.equals(that.chunks) : that.chunks == null;

    }

    @Override
    public int hashCode() {
        return chunks != null ? chunks.hashCode() : 0;
    }

    /**
     * Only the chunk list is written and the open chunk is not, so a restored paint has none and
     * addPoint throws until startChunk is called.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.chunks);
    }

    public interface BrushPaintListener {
        void onCleared(BrushPaint brushPaint);

        void onChunkStarted(BrushPaint brushPaint, PaintChunk currentChunk);

        void onChunkEnded(BrushPaint brushPaint, PaintChunk currentChunk);

        void onPointsUpdated(BrushPaint brushPaint);
    }

    public static class ChunkList extends ArrayList<PaintChunk> {
        /**
         * Fair lock, so waiting threads get it in arrival order.
         */
        private final Lock mutex = new ReentrantLock(true);

        public ChunkList() {
            super();
        }

        /**
         * Holds the source's lock during the copy; lock returns the list itself so it can feed the
         * super call.
         */
        public ChunkList(ChunkList chunkLists) {
            super(chunkLists.lock());
            chunkLists.unlock();
        }

        /**
         * Takes this list's lock before the other's; any code that holds both must use the same
         * order to avoid deadlock.
         */
        public void replaceWith(ChunkList chunks) {
            lock();
            chunks.lock();
            try {
                clear();
                addAll(chunks);
            } finally {
                unlock();
                chunks.unlock();
            }
        }

        public ChunkList lock() {
            mutex.lock();
            return this;
        }

        // Compares the elements by identity while holding both locks.
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ChunkList other = (ChunkList) o;
            // This list is locked before the other one, the same order as replaceWith.
            lock();
            other.lock();
            try {
                if (other == this) {
                    return true;
                }
                final int sizeThis = size();
                final int sizeOther = other.size();

                if (sizeOther != sizeThis) {
                    return false;
                }

                for (int index = 0; index < sizeThis; index++) {
                    if (other.get(index) != this.get(index)) {
                        return false;
                    }
                }
            } finally {
                other.unlock();
                unlock();
            }

            return true;
        }

        public ChunkList unlock() {
            mutex.unlock();
            return this;
        }
    }

    private static final class BrushChunkListenerList extends RecencyList<BrushPaintListener> {

        private void notifyCleared(BrushPaint brushPaint) {
            Iterator<BrushPaintListener> it = iterator();
            while (it.hasNext()) {
                BrushPaintListener iThis = it.next();
                iThis.onCleared(brushPaint);
            }
        }

        private void notifyChunkStarted(BrushPaint brushPaint, PaintChunk currentChunk) {
            Iterator<BrushPaintListener> it = iterator();
            while (it.hasNext()) {
                BrushPaintListener iThis = it.next();
                iThis.onChunkStarted(brushPaint, currentChunk);
            }
        }

        private void notifyPointsUpdated(BrushPaint brushPaint) {
            Iterator<BrushPaintListener> it = iterator();
            while (it.hasNext()) {
                BrushPaintListener iThis = it.next();
                iThis.onPointsUpdated(brushPaint);
            }
        }

        /**
         * Each listener gets onChunkEnded and then onPointsUpdated, so a discarded stroke also
         * triggers a points refresh.
         */
        private void notifyChunkEnded(BrushPaint brushPaint, PaintChunk currentChunk) {
            for (BrushPaintListener iThis : this) {
                iThis.onChunkEnded(brushPaint, currentChunk);
                iThis.onPointsUpdated(brushPaint);
            }
        }
    }
}
