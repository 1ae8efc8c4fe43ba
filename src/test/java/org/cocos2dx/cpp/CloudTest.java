/*
 * With no sign-in, Init reports a failed login and the getters return null or zero. Save, load and
 * change queries each answer once without reaching any snapshot.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.cocos2dx.cpp.Cloud.Cloud;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloudTest {
    @Test
    public void signedOutEveryCallAnswersUnsuccessful() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();

        Cloud.jnicall_Init();
        NativeSide.awaitCalls("CloudLoginUnsuccessful");
        assertFalse(Cloud.jnicall_IsSignedIn());
        // The player's details are null, not empty strings, while signed out.
        assertNull(Cloud.jnicall_GetDisplayName());
        assertNull(Cloud.jnicall_GetPlayerID());
        assertNull(Cloud.jnicall_GetPlayerEmail());
        assertEquals(0, Cloud.jnicall_GetLastBackupTime());

        Cloud.jnicall_Save("save", new byte[] {1, 2});
        Cloud.jnicall_Load("save");
        Cloud.jnicall_HasChangePending("save");
        // Interactive sign-in with no Google account on the device fails.
        Cloud.jnicall_Signin();
        NativeSide.settle();
        // There is one reply per call, in call order: save and load fail with NotInitialized,
        // while the change query reports that nothing is pending.
        assertEquals(List.of("CloudLoginUnsuccessful", "CloudSaveUnsuccessful(NotInitialized)",
                "CloudLoadUnsuccessful(NotInitialized)", "CloudNoChangePending", "CloudLoginUnsuccessful"),
                NativeSide.calls());
        assertFalse(Cloud.jnicall_IsSignedIn());
    }
}
