/*
 * Replaces the snapshot client's open method so that one chosen name comes back as a conflict. It
 * then checks that save, load and change queries each give the native side exactly one reply when
 * a snapshot cannot be opened. One failure comes from the test itself holding a snapshot open, the
 * other from the conflict. Once the held snapshot is closed, a save of it goes through.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.cocos2dx.cpp.Cloud.Cloud;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CloudSnapshotErrorsTest.ConflictedSnapshots.class)
public class CloudSnapshotErrorsTest {
    /** The service's part: the snapshot named "conflicted" opens as a conflict, with no data. */
    @Implements(SnapshotsClient.class)
    public static class ConflictedSnapshots {
        /**
         * The shadowed client, through which any other name reaches the real open method.
         */
        @RealObject SnapshotsClient real;

        @Implementation
        protected Task<SnapshotsClient.DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
            if (name.equals("conflicted")) {
                // The result is built through its one-argument constructor with null, so it
                // carries no data; as the checks below show, Cloud answers it as SnapshotConflict.
                return Tasks.forResult(ReflectionHelpers.callConstructor(SnapshotsClient.DataOrConflict.class,
                        ClassParameter.from(Object.class, null)));
            }
            // Every other name reaches the real implementation, so opens of "held" behave as they
            // normally would.
            return reflector(Open.class, real).open(name, createIfNotFound, conflictPolicy);
        }

        @ForType(SnapshotsClient.class)
        interface Open {
            @Direct
            Task<SnapshotsClient.DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy);
        }
    }

    /**
     * Clears the record, makes one bridge call, lets background work settle, then compares the
     * whole record, so both an extra reply and a missing reply fail the check.
     */
    private static void expect(Runnable call, String... replies) throws InterruptedException {
        NativeSide.clear();
        call.run();
        NativeSide.settle();
        assertEquals(List.of(replies), NativeSide.calls());
    }

    @Test
    public void aSnapshotThatFailsToOpenOrIsInConflictGetsOneReplyPerCall() throws Exception {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("islander@example.com", "com.google"));
        Robolectric.buildActivity(AppActivity.class).setup();
        Cloud.jnicall_Signin();
        NativeSide.awaitCalls("CloudLoginSuccessful");

        // Another open holds "held", so Cloud's opens of it fail.
        SnapshotsClient snapshots = PlayGames.getSnapshotsClient(Cocos2dxHelper.getActivity());
        // Opening the snapshot with create set to true and keeping it open makes Cloud's own opens
        // of that name fail until it is closed.
        Snapshot held = snapshots.open("held", true, 3).getResult().getData();
        expect(() -> Cloud.jnicall_Save("held", new byte[] {1}), "CloudSaveUnsuccessful(Snapshot held is already open.)");
        expect(() -> Cloud.jnicall_Load("held"), "CloudLoadUnsuccessful(Snapshot held is already open.)");
        // A failed open on a change query answers that no change is pending rather than reporting
        // an error.
        expect(() -> Cloud.jnicall_HasChangePending("held"), "CloudNoChangePending");
        snapshots.discardAndClose(held);
        // Once discardAndClose has released the name, the same save succeeds.
        expect(() -> Cloud.jnicall_Save("held", new byte[] {1}), "CloudSaveSuccessful");

        expect(() -> Cloud.jnicall_Save("conflicted", new byte[] {1}), "CloudSaveUnsuccessful(SnapshotConflict)");
        expect(() -> Cloud.jnicall_Load("conflicted"), "CloudLoadUnsuccessful(SnapshotConflict)");
        // A conflict on a change query likewise yields the no-change reply.
        expect(() -> Cloud.jnicall_HasChangePending("conflicted"), "CloudNoChangePending");
    }
}
