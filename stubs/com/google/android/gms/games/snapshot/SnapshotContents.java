// Stand-in for a Play Games snapshot's contents.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {
    private byte[] data;

    SnapshotContents(byte[] data) {
        this.data = data;
    }

    public byte[] readFully() throws IOException {
        return data.clone();
    }

    /**
     * Never reports failure, unlike the SDK's.
     */
    public boolean writeBytes(byte[] content) {
        data = content.clone();
        return true;
    }
}
