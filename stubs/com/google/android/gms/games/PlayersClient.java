// Stand-in for Play Games' players client.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {
    private final Context context;

    PlayersClient(Context context) {
        this.context = context;
    }

    /**
     * Answers at once from the account kept in SharedPreferences, unlike the real client, which
     * asks the Play Games service and completes later.
     */
    public Task<Player> getCurrentPlayer() {
        Player player = PlayGames.currentPlayer(context);
        return player != null ? Tasks.forResult(player) : Tasks.forException(new IllegalStateException("Nobody is signed in."));
    }
}
