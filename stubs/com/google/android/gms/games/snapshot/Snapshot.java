// Stand-in for a Play Games snapshot: a file, its contents read when it is opened. While a change
// made offline is pending, an empty marker file "<name>.pending" stands beside it.
package com.google.android.gms.games.snapshot;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public class Snapshot {
    public final File file;
    public final File pendingMark;
    private final SnapshotContents contents;

    public Snapshot(File file) {
        this.file = file;
        pendingMark = new File(file.getPath() + ".pending");
        try {
            contents = new SnapshotContents(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public SnapshotMetadata getMetadata() {
        return new SnapshotMetadata(file.lastModified(), pendingMark.exists());
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }
}
