// Stand-in for a Play Games snapshot's metadata. Commits are stored at once, so no change is ever
// left pending.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadata {
    private final long lastModified;

    SnapshotMetadata(long lastModified) {
        this.lastModified = lastModified;
    }

    public boolean hasChangePending() {
        return false;
    }

    public long getLastModifiedTimestamp() {
        return lastModified;
    }
}
