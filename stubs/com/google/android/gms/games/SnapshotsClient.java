// Stand-in for Play Games' saved games: each player's snapshots are files in the app's files folder.
// The device is offline when it has no connected active network. A commit made offline marks its
// snapshot as having a change pending; an open or a commit made online uploads it and clears the mark.
// A snapshot stays open from its open until its commit or discard, and cannot be opened again meanwhile.
package com.google.android.gms.games;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SnapshotsClient {
    public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 3;

    private static final Set<String> opened = ConcurrentHashMap.newKeySet();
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
            Snapshot snapshot = new Snapshot(file);
            if (!opened.add(file.getPath())) {
                return Tasks.forException(new IllegalStateException("Snapshot " + name + " is already open."));
            }
            if (online()) {
                snapshot.pendingMark.delete();
            }
            return Tasks.forResult(new DataOrConflict<>(snapshot));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        opened.remove(snapshot.file.getPath());
        try {
            Files.write(snapshot.file.toPath(), snapshot.getSnapshotContents().readFully());
            snapshot.file.setLastModified(System.currentTimeMillis());
            if (online()) {
                snapshot.pendingMark.delete();
            } else {
                snapshot.pendingMark.createNewFile();
            }
            return Tasks.forResult(snapshot.getMetadata());
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        opened.remove(snapshot.file.getPath());
        return Tasks.forResult(null);
    }

    private boolean online() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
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
