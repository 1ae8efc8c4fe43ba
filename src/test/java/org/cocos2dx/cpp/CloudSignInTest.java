/*
 * Signs in through a Google account added to the device, then saves and loads snapshots while
 * online and while offline. An offline save stays on the device marked as a pending change, and
 * going back online clears that mark when it is next queried. A later Init signs the player in
 * again without the interactive step.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.cocos2dx.cpp.Cloud.Cloud;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class CloudSignInTest {
    @Test
    public void signInSavesAndLoadsTheSameBytesAndIsRememberedAtTheNextStart() throws Exception {
        // Interactive sign-in needs a Google-type account on the device; CloudTest shows that it
        // fails without one.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("islander@example.com", "com.google"));
        Robolectric.buildActivity(AppActivity.class).setup();

        Cloud.jnicall_Signin();
        NativeSide.awaitCalls("CloudLoginSuccessful");
        assertTrue(Cloud.jnicall_IsSignedIn());
        // The display name is the account name's part before the at sign, and the player id is the
        // name-based UUID of the full account name.
        assertEquals("islander", Cloud.jnicall_GetDisplayName());
        assertEquals(UUID.nameUUIDFromBytes("islander@example.com".getBytes()).toString(), Cloud.jnicall_GetPlayerID());

        // The save is bracketed in seconds, not milliseconds, because the backup time is compared
        // in seconds.
        long before = System.currentTimeMillis() / 1000;
        Cloud.jnicall_Save("island", new byte[] {7, 8, 9});
        NativeSide.awaitCalls("CloudSaveSuccessful");
        long after = System.currentTimeMillis() / 1000;
        Cloud.jnicall_Load("island");
        // The load reply carries the bytes and their count, which is 3 for the three bytes saved.
        NativeSide.awaitCalls("CloudLoadSuccessful([7, 8, 9], 3)");
        long backup = Cloud.jnicall_GetLastBackupTime();
        assertTrue(before + " <= " + backup + " <= " + after, before <= backup && backup <= after);
        Cloud.jnicall_HasChangePending("island");
        NativeSide.awaitCalls("CloudNoChangePending");

        // Offline, a save stays on the device with its change pending; back online, it is uploaded.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Clearing the active network makes the device look offline to the bridge.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NativeSide.clear();
        Cloud.jnicall_Save("offline", new byte[] {4, 5});
        NativeSide.awaitCalls("CloudSaveSuccessful");
        Cloud.jnicall_HasChangePending("offline");
        NativeSide.awaitCalls("CloudChangePending");
        Cloud.jnicall_Load("offline");
        // The offline load returns the 2 bytes kept on the device.
        NativeSide.awaitCalls("CloudLoadSuccessful([4, 5], 2)");
        // The earlier online save is not affected by going offline: only the offline snapshot is
        // pending.
        Cloud.jnicall_HasChangePending("island");
        // awaitCalls returns the whole record, so this assertion also checks the order and that no
        // other reply came back.
        assertEquals(List.of("CloudSaveSuccessful", "CloudChangePending", "CloudLoadSuccessful([4, 5], 2)", "CloudNoChangePending"),
                NativeSide.awaitCalls("CloudNoChangePending"));
        // With the saved network info restored, the next query for the offline snapshot reports
        // nothing pending.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        NativeSide.clear();
        Cloud.jnicall_HasChangePending("offline");
        assertEquals(List.of("CloudNoChangePending"), NativeSide.awaitCalls("CloudNoChangePending"));

        // The next start finds the player remembered.
        NativeSide.clear();
        // Init alone, with no Signin call, reports success because the player signed in earlier.
        Cloud.jnicall_Init();
        assertEquals(List.of("CloudLoginSuccessful"), NativeSide.awaitCalls("CloudLoginSuccessful"));
    }
}
