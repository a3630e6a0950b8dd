/*
 * Keeps undo and redo history for Settings objects, split into numbered levels that are created on
 * first use. Each level is a list of snapshots that map a Settings class to its saved state, and
 * levelPositions holds each level's current index. Index 0 of a level is its base: the current
 * snapshot of the level below, or initialSnapshot on level 0, so the levels stack on each other.
 * recordHistory adds a snapshot only when something changed and drops any redo entries, while
 * undo, redo and goToStart move the position, restore the target snapshot and dispatch events.
 */
package ly.img.android.pesdk.backend.model.state;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

public class HistoryState extends ImglyState {

    /**
     * Current position per level. Stored values can fall outside the level's range and only become
     * usable after getCurrentIndex clamps them.
     */
    private SparseIntArray levelPositions = new SparseIntArray();

    //region HistoryModelLevels

    private HistoryLevelList levels = new HistoryLevelList();
    /**
     * Base snapshot for level 0, filled through putInitialState.
     */
    private HistorySnapshot initialSnapshot = new HistorySnapshot();

    protected HistorySnapshot getRedoSnapshot(int index) {
        return getSnapshotAt(index, 1);
    }

    /**
     * The offset is relative to the level's clamped position, and a target past the last stored
     * entry yields null.
     */
    protected HistorySnapshot getSnapshotAt(int index, int offset) {
        return levels.get(index).get(getCurrentIndex(index) + offset);
    }

    protected HistorySnapshot getUndoSnapshot(int index) {
        return getSnapshotAt(index, -1);
    }

    /**
     * Stores the returned value as the new position. It is one more than the new entry's index:
     * the first push on an empty level returns 2, which getCurrentIndex clamps back to 1. No event
     * fires when the new snapshot equals the current one.
     */
    @SafeVarargs
    public final void recordHistory(int levelIndex, Class<? extends Settings>... settingList) {
        int reachedHistoryLevel = levels.get(levelIndex).pushSnapshot(settingList);
        if (reachedHistoryLevel >= 0) {
            levelPositions.append(levelIndex, reachedHistoryLevel);
            dispatchEvent("HistoryState.HISTORY_CREATED");
        }
    }

    public void putInitialState(Class<? extends Settings> saverClass, Settings.SettingsSnapshot snapshot) {
        initialSnapshot.putState(saverClass, snapshot);
    }

    /**
     * Reads the stored position, or 0 when none is stored, and clamps it to 0..size-1, where size
     * counts the base entry. A level with two recorded snapshots therefore yields at most 2.
     */
    public int getCurrentIndex(int index) {
        int currentHistoryIndex = levelPositions.get(index, 0);
        currentHistoryIndex = Math.max(currentHistoryIndex, 0);
        return Math.min(currentHistoryIndex, levels.get(index).size() - 1);
    }

    /**
     * Overwrites states in the current snapshot without adding an entry. At index 0 that snapshot
     * is the base, which is shared with the level below or is initialSnapshot.
     */
    @SafeVarargs
    public final void updateCurrentState(int levelIndex, Class<? extends Settings>... settingList) {
        levels.get(levelIndex).updateSnapshot(settingList);
        dispatchEvent("HistoryState.HISTORY_CREATED");
    }

    /**
     * Only adds classes the current snapshot lacks, so states recorded earlier are kept.
     */
    @SafeVarargs
    public final void captureMissingStates(int levelIndex, Class<? extends Settings>... settingList) {
        levels.get(levelIndex).captureMissing(settingList);
        dispatchEvent("HistoryState.HISTORY_CREATED");
    }

    /**
     * Creates and stores an empty level the first time any key is requested, so callers never get
     * a null level.
     */
    private class HistoryLevelList extends SparseArray<HistoryLevel> {
        @Override
        public HistoryLevel get(int key) {
            HistoryLevel get = super.get(key);
            if (get == null) {
                get = new HistoryLevel(key);
                put(key, get);
            }
            return get;
        }
    }

    protected class HistoryLevel extends ArrayList<HistorySnapshot> {
        private final int levelIndex;

        public HistoryLevel(int levelIndex) {
            this.levelIndex = levelIndex;
        }

        @SafeVarargs
        public final int pushSnapshot(Class<? extends Settings>... settingList) {
            HistorySnapshot newSnapshot = new HistorySnapshot();

            for (Class saverClass : settingList) {
                newSnapshot.putState(saverClass, ((Settings) getStateModel(saverClass)).createSaveState());
            }

            // Only the classes in the new snapshot are compared, so an empty settingList never
            // records. Entries after the current position are removed before adding, so recording
            // after an undo discards the redo branch.
            if (currentSnapshot().differsFrom(newSnapshot)) {
                int reachedHistoryLevel = getCurrentIndex(levelIndex);
                trimAfter(reachedHistoryLevel);

                add(newSnapshot);
                return this.size();
            } else {
                return -1;
            }
        }

        @SafeVarargs
        public final void updateSnapshot(Class<? extends Settings>... settingList) {
            HistorySnapshot snapshot = currentSnapshot();

            for (Class saverClass : settingList) {
                snapshot.putState(saverClass, ((Settings) getStateModel(saverClass)).createSaveState());
            }
        }

        public HistorySnapshot currentSnapshot() {
            return get(getCurrentIndex(levelIndex));
        }

        @SafeVarargs
        public final void captureMissing(Class<? extends Settings>... settingList) {
            HistorySnapshot snapshot = currentSnapshot();

            for (Class saverClass : settingList) {
                if (!snapshot.hasState(saverClass)) {
                    Settings.SettingsSnapshot state = ((Settings) getStateModel(saverClass)).createSaveState();
                    if (state != null) {
                        snapshot.putState(saverClass, state);
                    }
                }
            }
        }

        /**
         * Takes shifted indices. With three stored entries (size 4) and reachedHistoryLevel 1,
         * removeRange(2, 4) becomes super.removeRange(1, 3), which keeps only the first stored
         * entry.
         */
        public void trimAfter(int reachedHistoryLevel) {
            int mySize = this.size();
            if (mySize > 0 && mySize >= reachedHistoryLevel + 1) {
                removeRange(reachedHistoryLevel + 1, mySize);
            }
        }

        // Index 0 is the current snapshot of the level below, or the initial snapshot on level 0
        @Override
        public HistorySnapshot get(int index) {
            index -= 1;

            if (index >= 0) {
                // Indices past the stored entries return null, so redo at the last entry skips
                // restoring.
                return index < super.size() ? super.get(index) : null;
            } else if (levelIndex > 0) {
                return levels.get(levelIndex - 1).currentSnapshot();
            } else {
                return initialSnapshot;
            }
        }

        @Override
        protected void removeRange(int fromIndex, int toIndex) {
            // Shifts both bounds down by one to map the shifted indices onto the backing list.
            super.removeRange(fromIndex - 1, toIndex - 1);
        }

        // Counts the base snapshot at index 0 as well
        @Override
        public int size() {
            return super.size() + 1;
        }
    }

    public class HistorySnapshot {
        private HashMap<Class<? extends Settings>, Settings.SettingsSnapshot> savedStates
                = new HashMap<>();

        /**
         * Settings whose isRevertible returns false keep their current values.
         */
        protected void restore() {
            for (Map.Entry<Class<? extends Settings>, Settings.SettingsSnapshot> entry : savedStates.entrySet()) {
                Settings settings = getStateModel(entry.getKey());
                if (settings.isRevertible()) {
                    settings.revertState(entry.getValue());
                }
            }
        }

        public void putState(Class<? extends Settings> key, Settings.SettingsSnapshot saver) {
            savedStates.put(key, saver);
        }

        protected boolean hasState(Class<? extends Settings> key) {
            return savedStates.containsKey(key);
        }

        /**
         * True if this snapshot lacks any class held by the other one, or if its saved state
         * reports changes since the other's. Classes that exist only in this snapshot are ignored.
         */
        protected boolean differsFrom(HistorySnapshot history) {
            for (Map.Entry<Class<? extends Settings>, Settings.SettingsSnapshot> entry : history.savedStates.entrySet()) {
                Settings.SettingsSnapshot mySaver = savedStates.get(entry.getKey());
                if (mySaver == null || mySaver.hasChangesSince(entry.getValue())) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * True while a stored entry lies after the clamped position.
     */
    public boolean canRedo(int index) {
        return levels.get(index).size() - 1 > getCurrentIndex(index);
    }

    public boolean canUndo(int index) {
        return getCurrentIndex(index) > 0;
    }

    /**
     * The position is updated even when no snapshot is found, and getCurrentIndex clamps it on the
     * next read. The UNDO event fires only when a snapshot was restored.
     */
    public void undo(int levelIndex) {
        HistorySnapshot undoSnapshot = getUndoSnapshot(levelIndex);

        int newCurrentIndex = getCurrentIndex(levelIndex) - 1;
        // append replaces any value already stored for this key.
        levelPositions.append(levelIndex, newCurrentIndex);
        if (undoSnapshot != null) {
            undoSnapshot.restore();
            dispatchEvent("HistoryState.UNDO");
        }
    }

    /**
     * Removes the recorded entries but keeps the base entry. The stored position is left unchanged
     * and clamps to 0.
     */
    public void clearHistory(int levelIndex) {
        levels.get(levelIndex).clear();
        dispatchEvent("HistoryState.HISTORY_LEVEL_LIST_CREATED");
    }

    /**
     * Restores the base entry at index 0 and dispatches the same REDO event that redo uses.
     */
    public void goToStart(int levelIndex) {
        HistorySnapshot undoSnapshot = levels.get(levelIndex).get(0);

        int newCurrentIndex = 0;
        levelPositions.append(levelIndex, newCurrentIndex);
        if (undoSnapshot != null) {
            undoSnapshot.restore();
            dispatchEvent("HistoryState.REDO");
        }
    }

    /**
     * At the last entry getRedoSnapshot returns null, so nothing is restored and no event fires.
     * The stored position still moves past the end and is clamped on read.
     */
    public void redo(int levelIndex) {
        HistorySnapshot redoSnapshot = getRedoSnapshot(levelIndex);
        int newCurrentIndex = getCurrentIndex(levelIndex) + 1;
        levelPositions.append(levelIndex, newCurrentIndex);
        if (redoSnapshot != null) {
            redoSnapshot.restore();
            dispatchEvent("HistoryState.REDO");
        }
    }

    //endregion
}
