/*
 * Bridges the native game code to Play Games sign-in and snapshot storage. Native code calls the
 * static jnicall_ methods. Once m_Initialized is set, they forward to the single instance in
 * m_pThis; before that they return defaults or report failure. Sign-in starts either as a silent
 * check (Init) or as an interactive flow (Signin through SignInRunnable), and both end with a
 * current player lookup that sets the player fields and m_Initialized. Load, Save and
 * HasChangePending open a snapshot on the UI thread, and every result goes back through an On*
 * method that posts the matching native callback to the GL thread. The constructor must run before
 * any jnicall_ method that uses m_pThis.
 */
package org.cocos2dx.cpp.Cloud;

import android.util.Pair;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class Cloud extends AppActivity
{
	/**
	 * Single instance, set by the constructor; every static handler and jnicall_ method reaches
	 * the instance methods through it.
	 */
	static Cloud m_pThis = null;

	private static native void CloudChangePending();
	private static native void CloudDeleteSuccessful();
	private static native void CloudDeleteUnsuccessful(String Message);
	private static native void CloudLoadSuccessful(byte[] Data, int Length);
	private static native void CloudLoadUnsuccessful(String Message);
	private static native void CloudLoginSuccessful();
	private static native void CloudLoginUnsuccessful();
	private static native void CloudSaveSuccessful();
	private static native void CloudSaveUnsuccessful(String Message);
	private static native void CloudNoChangePending();

	/**
	 * True while an authentication flow is pending; Init and jnicall_Signin return early while it
	 * is set, and every outcome of the auth and player handlers clears it.
	 */
	static boolean m_IsSigningIn = false;
	/**
	 * Set only after a successful current player lookup; every jnicall_ accessor checks it before
	 * touching player or snapshot data.
	 */
	static boolean m_Initialized = false;

	/**
	 * Last-modified time in milliseconds of the snapshot most recently opened by Load; Init resets
	 * it to 0.
	 */
	private static long m_DataLastModified = 0;
	static String m_PlayerID = null;
	static String m_PlayerName = null;
	private static byte[] m_LoadData = null;
	private static int m_DataLength;

	/**
	 * Silent sign-in check: it initializes the SDK and asks whether the player is already
	 * authenticated, without showing UI. The result goes to onAuthResult.
	 */
	private void Init() {
		if(m_IsSigningIn) {
			return;
		}
		m_IsSigningIn = true;
		m_DataLastModified = 0;
		PlayGamesSdk.initialize(Cocos2dxHelper.getActivity());
		PlayGames.getGamesSignInClient(Cocos2dxHelper.getActivity()).isAuthenticated()
				.addOnCompleteListener(Cloud::onAuthResult);
	}
	public static void onPlayerResult(Task task) {
		handlePlayerResult(task);
	}
	public static void onAuthResult(Task task) {
		handleAuthResult(task);
	}

	/**
	 * Keeps only itself as m_pThis; the activity argument is not stored.
	 */
	public Cloud( AppActivity MainActivity )
	{
		m_pThis = this;
	}

	/**
	 * When not initialized this returns null rather than a stale name.
	 */
	public static String jnicall_GetDisplayName()
	{
		if(m_Initialized)
		{
			return m_pThis.GetDisplayName();
		}
		else
		{
			return null;
		}
	}

	public static long jnicall_GetLastBackupTime()
	{
		if(m_Initialized)
		{
			return m_pThis.GetLastBackupTime();
		}
		else
		{
			return 0;
		}
	}

	public static String jnicall_GetPlayerEmail()
	{
		if(m_Initialized)
		{
			return m_pThis.GetPlayerEmail();
		}
		else
		{
			return null;
		}
	}

	public static String jnicall_GetPlayerID()
	{
		if(m_Initialized)
		{
			return m_pThis.GetPlayerID();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Before sign-in completes, this reports no change pending instead of opening a snapshot.
	 */
	public static void jnicall_HasChangePending( String FileName)
	{
		if(m_Initialized)
		{
			m_pThis.HasChangePending(FileName);
		}
		else
		{
			m_pThis.OnNoChangePending();
		}
	}

	/**
	 * Does nothing until the constructor has set m_pThis.
	 */
	public static void jnicall_Init()
	{
		if( m_pThis != null )
		{
			m_pThis.Init();
		}
	}

	public static boolean jnicall_IsSignedIn()
	{
		if(m_Initialized)
		{
			return m_pThis.IsSignedIn();
		}
		else
		{
			return false;
		}
	}

	public static void jnicall_Load( String FileName)
	{
		if(m_Initialized)
		{
			m_pThis.Load(FileName);
		}
		else
		{
			// Reports the failure through the normal GL-thread callback, so native code handles it
			// like any other failed load.
			m_pThis.OnLoadUnsuccessful("NotInitialized");
		}
	}

	public static void jnicall_Save( String FileName, byte[] SaveData)
	{
		if(m_Initialized)
		{
			m_pThis.Save(FileName, SaveData);
		}
		else
		{
			m_pThis.OnSaveUnsuccessful("NotInitialized");
		}
	}

	/**
	 * Starts the interactive flow only when no flow is pending and the player is not yet signed
	 * in; otherwise the call is a no-op.
	 */
	public static void jnicall_Signin()
	{
		if(m_IsSigningIn) {
			return;
		}
		if(!m_Initialized) {
			m_pThis.Signin();
		}
	}

	/**
	 * If reading the player name or ID throws, the exception is caught and login failure is
	 * reported. Both branches clear m_IsSigningIn, so a later sign-in can start.
	 */
	private static void handlePlayerResult(Task task) {
		if(task.isSuccessful() && task.getResult() != null) {
			try {
				m_Initialized = true;
				m_IsSigningIn = false;
				m_PlayerName = ((Player)task.getResult()).getDisplayName();
				m_PlayerID = ((Player)task.getResult()).getPlayerId();
				m_pThis.OnSuccessful();
			}
			catch(Exception e) {
				m_IsSigningIn = false;
				m_pThis.OnUnsuccessful();
				return;
			}
		}
		else {
			m_IsSigningIn = false;
			m_pThis.OnUnsuccessful();
		}
	}
	/**
	 * An authenticated result chains to the current player lookup. Any other outcome (a failed
	 * task, a null result or not authenticated) clears the flag and reports login failure, after
	 * which native code can call jnicall_Signin for the interactive flow.
	 */
	private static void handleAuthResult(Task task) {
		if(task.isSuccessful() && task.getResult() != null) {
			boolean authenticated = ((AuthenticationResult) task.getResult()).isAuthenticated();
			if (authenticated) {
				PlayGames.getPlayersClient(Cocos2dxHelper.getActivity()).getCurrentPlayer()
						.addOnCompleteListener(Cloud::onPlayerResult);
			} else {
				m_IsSigningIn = false;
				m_pThis.OnUnsuccessful();
			}return;
		}
		m_IsSigningIn = false;
		m_pThis.OnUnsuccessful();
	}

	public String GetDisplayName() {
		return m_PlayerName;
	}

	/**
	 * Converts milliseconds to whole seconds by integer division, for example 90500 ms gives 90.
	 */
	public long GetLastBackupTime() {
		return  m_DataLastModified / 1000;
	}

	public String GetPlayerEmail() {
		return null;
	}

	public String GetPlayerID() {
		return m_PlayerID;
	}

	/**
	 * Runs on the UI thread. When not signed in, it starts sign-in instead and sends no
	 * pending-change result for this request.
	 */
	public void HasChangePending( String FileName )
	{

		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(!IsSignedIn()) {
					Signin();
				}
				else {
					SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(Cocos2dxHelper.getActivity());
					// The second argument creates the snapshot if it does not exist, and conflicts
					// are resolved by keeping the most recently modified version.
					snapshotsClient.open(FileName, true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED).addOnFailureListener(new OnFailureListener() {
						@Override
						public void onFailure(Exception e) {
							m_pThis.OnNoChangePending();
						}
					}).continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, Void>() {
						public Void then(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
							// A failed open has been reported by the failure listener, and a conflict
							// has no data, so it reports no change pending.
							if (!task.isSuccessful()) return null;
							Snapshot snapshot = task.getResult().getData();
							if (snapshot != null && snapshot.getMetadata().hasChangePending()) {
								m_pThis.OnChangePending();
							} else {
								m_pThis.OnNoChangePending();
							}
							// Only the metadata was read, so the snapshot is discarded rather than
							// committed.
							if (snapshot != null) snapshotsClient.discardAndClose(snapshot);
							return null;
						}
					});
				}
			}
		});
	}

	// Please call .IsSignedIn() to check signin state.
	public boolean IsSignedIn()
	{
			return m_Initialized;
	}

	// Load game data from the cloud.
	public void Load( String fileName )
	{
		// Like HasChangePending, a request made while not signed in starts sign-in and gets no
		// load callback.
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(!IsSignedIn()) {
					Signin();
				}
				else {
					SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(Cocos2dxHelper.getActivity());
					snapshotsClient.open(fileName, true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED).addOnFailureListener(new OnFailureListener() {
						@Override
						public void onFailure(Exception e) {
							m_pThis.OnLoadUnsuccessful(e.getMessage());
						}
					}).continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]>() {
						public byte[] then(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
							if (!task.isSuccessful()) {
								return null;
							}
							Snapshot snapshot = task.getResult().getData();
							if (snapshot == null) {
								m_pThis.OnLoadUnsuccessful("SnapshotConflict");
								return null;
							}
							// Recorded before the contents are read, so GetLastBackupTime reflects
							// this snapshot even if the read then fails.
							m_DataLastModified = snapshot.getMetadata().getLastModifiedTimestamp();
							try {
								return snapshot.getSnapshotContents().readFully();
							}
							catch (IOException e) {
								m_pThis.OnLoadUnsuccessful(e.getMessage());
								return null;
							}
							finally {
								// Runs after both a successful read and an IOException, so the
								// opened snapshot is always released without committing.
								snapshotsClient.discardAndClose(snapshot);
							}
						}
					}).addOnCompleteListener(new OnCompleteListener<byte[]>() {
						public void onComplete(Task<byte[]> task) {
							// A null result means the open or the read failed or the open gave a
							// conflict, and that has already been reported, so nothing is sent here.
							if (task.isSuccessful() && task.getResult() != null) {
								m_pThis.OnLoadSuccessful(task.getResult(), task.getResult().length);
							}
						}
					});
				}
			}
		});
	}

	public void OnChangePending()
	{
		// Each On* method posts its native callback to the GL thread, so native code receives
		// results on its own thread rather than the UI or task thread.
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				CloudChangePending();
			}
		});
	}

	public void OnLoadSuccessful( byte[] FileData, int DataLength )
	{
		// The GL runnable sends this call's own data, even if another load completes before it runs.
		m_LoadData = FileData;
		m_DataLength = DataLength;

		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				CloudLoadSuccessful(FileData, DataLength);
			}
		});
	}

	public void OnLoadUnsuccessful( String Message )
	{
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				CloudLoadUnsuccessful(Message);
			}
		});
	}

	public void OnNoChangePending()
	{
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				CloudNoChangePending();
			}
		});
	}

	public void OnSaveSuccessful()
	{
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				CloudSaveSuccessful();
			}
		});
	}

	public void OnSaveUnsuccessful( String Message )
	{
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				CloudSaveUnsuccessful(Message);
			}
		});
	}

	public void OnSuccessful()
	{
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// An exception thrown by the native callback is caught and dropped.
				try { CloudLoginSuccessful(); }catch(Exception e) {}
			}
		});
	}

	public void OnUnsuccessful() {
		// If posting to the GL thread throws, the native login failure callback is called directly
		// on the current thread instead.
		try {Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
			try { CloudLoginUnsuccessful(); }catch(Exception e) {}}
			});
		}catch(Exception e) {
			try { CloudLoginUnsuccessful(); }catch(Exception e2) {}
		}
	}
	
	/**
	 * The continuation pairs the opened snapshot with the bytes to write. Writing and committing
	 * happen in the complete listener, and the commit result decides between the save success and
	 * failure callbacks.
	 */
	public void Save( String fileName, byte dataToSave[])
	{
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(!IsSignedIn()) {
					Signin();
				}
				else {
					SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(Cocos2dxHelper.getActivity());
					snapshotsClient.open(fileName, true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED).addOnFailureListener(new OnFailureListener() {
						@Override
						public void onFailure(Exception e) {
							m_pThis.OnSaveUnsuccessful(e.getMessage());
						}
					}).continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, Pair<Snapshot, byte[]>>() {
						public Pair<Snapshot, byte[]> then(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
							SnapshotsClient.DataOrConflict<Snapshot> result = task.getResult();
							// On a failed open, getResult throws, which fails the continuation
							// task; the complete listener then sees an unsuccessful task, which
							// the failure listener has already reported.
							if (result == null || result.getData() == null) {
								return null;
							}
							return new Pair<>(result.getData(), dataToSave);
						}
					}).addOnCompleteListener(new OnCompleteListener<Pair<Snapshot, byte[]>>() {
						public void onComplete(Task<Pair<Snapshot, byte[]>> pairTask) {
							if (pairTask.isSuccessful() && pairTask.getResult() != null) {
								Snapshot snapshot = pairTask.getResult().first;
								byte[] data = pairTask.getResult().second;
								snapshot.getSnapshotContents().writeBytes(data);
								// An empty metadata change commits the new contents without
								// altering the snapshot's description or other metadata.
								SnapshotMetadataChange change = new SnapshotMetadataChange.Builder().build();
								PlayGames.getSnapshotsClient(Cocos2dxHelper.getActivity()).commitAndClose(
										snapshot,
										change).addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
									public void onComplete(Task<SnapshotMetadata> task) {
										if (task.isSuccessful()) {
											m_pThis.OnSaveSuccessful();
										} else {
											m_pThis.OnSaveUnsuccessful(task.getException().getMessage());
										}
									}
								});
								return;
							}
							// Reached when the open gave a conflict, with no data, or failed; the
							// failure listener has reported a failed open.
							if (pairTask.isSuccessful()) {
								m_pThis.OnSaveUnsuccessful("SnapshotConflict");
							}
						}
					});
				}
			}
		});
	}
	/**
	 * The flag is set before the flow is posted, so repeated jnicall_Signin calls are ignored
	 * until a handler clears it.
	 */
	public void Signin() {
		m_IsSigningIn = true;
		Cocos2dxHelper.getActivity().runOnUiThread(new SignInRunnable(this));
	}

}
