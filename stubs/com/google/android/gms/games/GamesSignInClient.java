// Stand-in for Play Games' sign-in client: signIn() signs in the device's first Google account.
package com.google.android.gms.games;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesSignInClient {
    private final Context context;

    GamesSignInClient(Context context) {
        this.context = context;
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(PlayGames.currentPlayer(context) != null));
    }

    /**
     * Unlike Play Games' own sign-in flow, this takes the first Google account without prompting.
     */
    public Task<AuthenticationResult> signIn() {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        if (accounts.length == 0) {
            return Tasks.forResult(new AuthenticationResult(false));
        }
        PlayGames.signIns(context).edit().putString("account", accounts[0].name).apply();
        return Tasks.forResult(new AuthenticationResult(true));
    }
}
