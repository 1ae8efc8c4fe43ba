// Stand-in for a Play Games snapshot's metadata: a change is pending while a commit made offline
// has not been uploaded.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadata {
    private final long lastModified;
    private final boolean changePending;

    SnapshotMetadata(long lastModified, boolean changePending) {
        this.lastModified = lastModified;
        this.changePending = changePending;
    }

    public boolean hasChangePending() {
        return changePending;
    }

    public long getLastModifiedTimestamp() {
        return lastModified;
    }
}
