// Stand-in for Play Games' client factory. The signed-in player is the device's Google account
// that signIn() chose, remembered in the app's SharedPreferences.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PlayGames {
    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient(activity);
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient(activity);
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity) {
        return new SnapshotsClient(activity);
    }

    static SharedPreferences signIns(Context context) {
        return context.getSharedPreferences("play_games", Context.MODE_PRIVATE);
    }

    /** The remembered player, or null when nobody is signed in. */
    static Player currentPlayer(Context context) {
        String account = signIns(context).getString("account", null);
        return account == null ? null : new Player(account);
    }
}
