package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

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
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("islander@example.com", "com.google"));
        Robolectric.buildActivity(AppActivity.class).setup();

        Cloud.jnicall_Signin();
        NativeSide.awaitCalls("CloudLoginSuccessful");
        assertTrue(Cloud.jnicall_IsSignedIn());
        assertEquals("islander", Cloud.jnicall_GetDisplayName());
        assertEquals(UUID.nameUUIDFromBytes("islander@example.com".getBytes()).toString(), Cloud.jnicall_GetPlayerID());

        long before = System.currentTimeMillis() / 1000;
        Cloud.jnicall_Save("island", new byte[] {7, 8, 9});
        NativeSide.awaitCalls("CloudSaveSuccessful");
        long after = System.currentTimeMillis() / 1000;
        Cloud.jnicall_Load("island");
        NativeSide.awaitCalls("CloudLoadSuccessful([7, 8, 9], 3)");
        long backup = Cloud.jnicall_GetLastBackupTime();
        assertTrue(before + " <= " + backup + " <= " + after, before <= backup && backup <= after);
        Cloud.jnicall_HasChangePending("island");
        NativeSide.awaitCalls("CloudNoChangePending");

        // The next start finds the player remembered.
        NativeSide.clear();
        Cloud.jnicall_Init();
        assertEquals(List.of("CloudLoginSuccessful"), NativeSide.awaitCalls("CloudLoginSuccessful"));
    }
}
