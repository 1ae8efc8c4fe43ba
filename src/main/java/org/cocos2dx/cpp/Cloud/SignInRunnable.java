/*
 * Runs the interactive Play Games sign-in on the UI thread. On authentication it fetches the
 * current player, writes the player name, ID and m_Initialized into Cloud's static fields, and
 * reports success or failure through Cloud.m_pThis. It follows the same steps as Cloud's silent
 * check path.
 */
package org.cocos2dx.cpp.Cloud;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.Task;

import org.cocos2dx.lib.Cocos2dxHelper;

class SignInRunnable implements Runnable
{
    final Cloud cloud;
    public static void onAuthResult(Task task) {
        handleAuthResult(task);
    }
    public static void onPlayerResult(Task task) {
        handlePlayerResult(task);
    }

    public SignInRunnable(Cloud cloud) {
        this.cloud = cloud;
    }

    /**
     * Every failure path clears Cloud.m_IsSigningIn before reporting, so a later Signin call is
     * not blocked.
     */
    private static void handlePlayerResult(Task task) {
        if(task.isSuccessful() && task.getResult() != null) {
            try {
                Cloud.m_Initialized = true;
                Cloud.m_IsSigningIn = false;
                Cloud.m_PlayerName = ((Player)task.getResult()).getDisplayName();
                Cloud.m_PlayerID = ((Player)task.getResult()).getPlayerId();
                Cloud.m_pThis.OnSuccessful();
            }
            catch(Exception e) {
                Cloud.m_IsSigningIn = false;
                Cloud.m_pThis.OnUnsuccessful();
                return;
            }
        }
        else {
            Cloud.m_IsSigningIn = false;
            Cloud.m_pThis.OnUnsuccessful();
        }
    }
    /**
     * A failed task or a not-authenticated result ends the flow with a login failure; only an
     * authenticated result goes on to the player lookup.
     */
    private static void handleAuthResult(Task task) {
        if(task.isSuccessful() && task.getResult() != null) {
            boolean authenticated = ((AuthenticationResult) task.getResult()).isAuthenticated();
            if (authenticated) {
                PlayGames.getPlayersClient(Cocos2dxHelper.getActivity()).getCurrentPlayer()
                        .addOnCompleteListener(SignInRunnable::onPlayerResult);
            } else {
                Cloud.m_IsSigningIn = false;
                Cloud.m_pThis.OnUnsuccessful();
            }return;
        }
        Cloud.m_IsSigningIn = false;
        Cloud.m_pThis.OnUnsuccessful();
    }

    @Override
    public void run() {
        try {
            PlayGames.getGamesSignInClient(Cocos2dxHelper.getActivity()).signIn()
                    .addOnCompleteListener(SignInRunnable::onAuthResult);
        }
        catch (Exception e) {}
    }
}
