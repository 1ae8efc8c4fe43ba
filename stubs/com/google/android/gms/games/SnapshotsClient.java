// Stand-in for Play Games' saved games: each player's snapshots are files in the app's files folder.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

public class SnapshotsClient {
    private final Context context;

    SnapshotsClient(Context context) {
        this.context = context;
    }

    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
        Player player = PlayGames.currentPlayer(context);
        if (player == null) {
            return Tasks.forException(new IllegalStateException("Nobody is signed in."));
        }
        File file = new File(new File(context.getFilesDir(), "snapshots/" + player.getPlayerId()), name);
        try {
            if (!file.exists()) {
                if (!createIfNotFound) {
                    throw new FileNotFoundException("No snapshot named " + name);
                }
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), new byte[0]);
            }
            return Tasks.forResult(new DataOrConflict<>(new Snapshot(file)));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        try {
            Files.write(snapshot.file.toPath(), snapshot.getSnapshotContents().readFully());
            snapshot.file.setLastModified(System.currentTimeMillis());
            return Tasks.forResult(snapshot.getMetadata());
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public static class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }
}
