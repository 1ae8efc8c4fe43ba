/*
 * Connects native game code to the Mobile Ads and User Messaging Platform SDKs for three ad
 * formats: interstitial, rewarded interstitial and rewarded. The static jnicall_ methods are the
 * entry points, and they reach the instance through m_pThis, so the constructor must run before
 * any of them. jnicall_Init requests consent information, and once ads may be requested the SDK is
 * initialized on a background thread; only after that do the load calls proceed. Each format keeps
 * its own ad object plus ready and loading flags, which are changed on the UI thread and in SDK
 * callbacks. Load, dismiss, show-failure and reward outcomes are passed to native code by posting
 * native calls to the GL thread.
 */
package org.cocos2dx.cpp.AdmobAds;

import android.app.Activity;
import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.gms.internal.consent_sdk.zzbg;
import com.google.android.gms.internal.consent_sdk.zzbq;
import com.google.android.gms.internal.consent_sdk.zzc;
import com.google.android.gms.internal.consent_sdk.zzct;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class AdmobAds extends AdListener {

	/**
	 * Set by the constructor and read by every static entry point, so it stays null until an
	 * AdmobAds is built, and a later construction replaces it.
	 */
	private static  AdmobAds m_pThis = null;
	private final AppActivity m_appActivity;
	/**
	 * Becomes true only in the SDK completion callback. Until then, every load and the rewarded
	 * shows return without doing anything.
	 */
	private static volatile boolean m_initialized = false;
	/**
	 * True from the start of initializeMobileAdsSdk until the completion callback, so repeated
	 * calls from Init and from the consent callback start only one initialization thread.
	 */
	private static volatile boolean m_initializing = false;

	/**
	 * Reached from ConsentFormListener when the consent form closes, or directly when no form is
	 * needed. The form error is never read; the SDK starts only if consent now allows ad requests.
	 */
	public static void onConsentFormDismissed(AdmobAds ads, final FormError ignoredFormError)
	{	
		ads.initializeIfConsented(ignoredFormError);
	}

	/**
	 * Failure handler of the consent info update. It does nothing, so after a failed update the
	 * only path to initialization is the canRequestAds check at the end of Init.
	 */
	private static void onConsentFormIgnored(final FormError ignoredFormError)
	{
	}

	/**
	 * Reads consentInformation, which Init assigns before it starts the request whose callback
	 * leads here.
	 */
	private void initializeIfConsented(final FormError ignoredFormError) {
		if (consentInformation.canRequestAds()) {
			initializeMobileAdsSdk();
		}
	}

	/**
	 * Posts to the UI thread because the privacy options form is shown from there. The dismissal
	 * callback is empty, so native code is not told when the form closes.
	 */
	public static void GDPRLink() {
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Show the privacy options form to the user
				AppActivity activity = m_pThis.m_appActivity;
				zzc.zza(activity)
						.zzc()
						.zze(activity, new ConsentForm.OnConsentFormDismissedListener() {
							@Override
							public void onConsentFormDismissed(final FormError formError) {

							}
						});
			}
		});
	}
  
	/**
	 * Reports whether a privacy options entry point must be offered, using the consent SDK's
	 * requirement status; it needs Init to have assigned consentInformation first.
	 */
	private boolean IsGDPRRequired() {	
		if (consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) return true;
		else
			return false;
	}

	/**
	 * Assigned in Init and null until then.
	 */
	private ConsentInformation consentInformation = null;
	public AdmobAds(AppActivity appActivity) {  
		m_pThis = this;
		m_appActivity = appActivity;
	}
	
	////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////
	/////////          Interstitial Ads
	////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////
	private static InterstitialAd minterstitialAd;
	/**
	 * Ready means minterstitialAd holds a loaded ad that has not been dismissed or failed to show;
	 * loading means a request is outstanding. Together they allow at most one pending request or
	 * unused ad.
	 */
	private static boolean m_IsReadyI=false;
	private static boolean m_IsLoadingI=false;

	private boolean IsReadyI() { return m_IsReadyI; }
	/**
	 * A load requested before SDK initialization completes is dropped, not queued, so the caller
	 * has to ask again later.
	 */
	public static void jnicall_LoadAdsI() {
		if (!m_initialized) {
			return;
		}
		m_pThis.LoadAdsI();
	}
	private void LoadAdsI() {
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Both checks run on the UI thread, so a second request while one is pending or
				// while an ad is waiting is ignored.
				if (m_IsLoadingI) return;
				if (m_IsReadyI) return;

				m_IsLoadingI=true;
				m_IsReadyI=false;

				AdRequest adRequest = new AdRequest.Builder().build();
				InterstitialAd.load(Cocos2dxHelper.getActivity(),"YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
					new InterstitialAdLoadCallback() {
						@Override
						public void onAdLoaded(InterstitialAd interstitialAd) {
							// The mInterstitialAd reference will be null until
							// an ad is loaded.
							MyonAdLoaded();
							// The ad is stored before the ready flag is set, because ShowAdsI
							// checks only the flag and then uses this reference.
							minterstitialAd = interstitialAd;
							m_IsLoadingI=false;
							m_IsReadyI=true;

							minterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
									@Override
									public void onAdDismissedFullScreenContent() {
										// Called when fullscreen content is dismissed.
										minterstitialAd = null;
										// Clearing ready lets the next jnicall_LoadAdsI request a
										// fresh ad. Unlike the rewarded format, no reload starts
										// on its own.
										m_IsReadyI=false;
										// The flags are cleared before the native call is posted,
										// so a reload the game asks for from this event is not
										// rejected as already ready.
										Cocos2dxHelper.runOnGLThread(new Runnable() { public void run() { NativeonDismissScreen(); }}); 
									}

									@Override
									public void onAdFailedToShowFullScreenContent(AdError adError) {
										// Called when fullscreen content failed to show.
										minterstitialAd = null;
										m_IsReadyI=false;
										Cocos2dxHelper.runOnGLThread(new Runnable() { public void run() { NativeonFailedToShow(); }}); 
									}

									@Override
									public void onAdShowedFullScreenContent() {
										// Called when fullscreen content is shown.
									}
								});
						}

						@Override
						public void onAdFailedToLoad(LoadAdError loadAdError) {
							myonAdFailedToLoad(loadAdError.getMessage());
							// Clearing loading on failure allows a later jnicall_LoadAdsI to
							// retry; nothing here retries by itself.
							minterstitialAd = null;
							m_IsLoadingI=false;
							m_IsReadyI=false;
						}
					});
			}
		});
	}
	
	/**
	 * No initialization check is needed here, because the ready flag can only be true after a
	 * load, and loads require initialization.
	 */
	public static void jnicall_ShowAdsI() { m_pThis.ShowAdsI(); }
	private void ShowAdsI() {
		if (!IsReadyI()) return;
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				minterstitialAd.show(Cocos2dxHelper.getActivity());
			}
		});
	}

	
	////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////
	/////////         Interstitial R Ads
	////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////
	private static RewardedInterstitialAd mRewardedinterstitialAd;
	/**
	 * Same ready and loading rules as the interstitial flags, applied to mRewardedinterstitialAd.
	 */
	private static boolean m_IsReadyIR=false;
	private static boolean m_IsLoadingIR=false;

	private boolean IsReadyIR() { return m_IsReadyIR; }
	/**
	 * Same initialization gate as jnicall_LoadAdsI: early requests are dropped.
	 */
	public static void jnicall_LoadAdsIR() { if (!m_initialized) return; m_pThis.LoadAdsIR(); }	
	private void LoadAdsIR() {
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (m_IsLoadingIR) return;
				if (m_IsReadyIR) return;

				m_IsLoadingIR=true;
				m_IsReadyIR=false;

				AdRequest adRequest = new AdRequest.Builder().build();
				RewardedInterstitialAd.load(Cocos2dxHelper.getActivity(), "YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID",
					adRequest, new RewardedInterstitialAdLoadCallback() {
						@Override
						public void onAdFailedToLoad(LoadAdError loadAdError) {
							myonAdFailedToLoad(loadAdError.getMessage());
							mRewardedinterstitialAd = null;
							m_IsLoadingIR=false;
							m_IsReadyIR=false;
						}

						@Override
						public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
							// Unlike the other two formats, a successful load is not reported to
							// native code; only load failures are.
							mRewardedinterstitialAd = rewardedInterstitialAd;
							m_IsLoadingIR=false;
							m_IsReadyIR=true;

							mRewardedinterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
									@Override
									public void onAdShowedFullScreenContent() {
										// Called when ad is shown.
										mRewardedinterstitialAd = null;
										// The ad is released as soon as it appears, and LoadAdsIR
										// starts the next request right away, so a replacement can
										// load while this one is still on screen. Dismissal and
										// show failure then only notify native code.
										m_IsReadyIR=false;
										LoadAdsIR();
									}

									@Override
									public void onAdDismissedFullScreenContent() {
										// Called when ad is dismissed.
										Cocos2dxHelper.runOnGLThread(new Runnable() { public void run() { NativeonDismissScreen(); }}); 
									}

									@Override
									public void onAdFailedToShowFullScreenContent(AdError adError) {
										// Called when ad fails to show.
										Cocos2dxHelper.runOnGLThread(new Runnable() { 
											public void run() { 
												NativeonFailedToShow();
											}
										}); 
									}
								});
						}
					});
			}
		});
	}
	
	
	public static void jnicall_ShowAdsIR() { m_pThis.ShowAdsIR(); }
	private void ShowAdsIR() {
		// A show requested before initialization, or while no ad is ready, does nothing and sends
		// no event to native code.
		if (!m_initialized) {
			return;
		}
		if (!IsReadyIR()) return;

		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			public void run() {		
				// Checked again on the UI thread, since the ready flag was read on the calling
				// thread and the shown callback clears this reference.
				if (mRewardedinterstitialAd != null) 
				{
					Activity activityContext = Cocos2dxHelper.getActivity();
					mRewardedinterstitialAd.show(activityContext, new OnUserEarnedRewardListener() {
							@Override
							public void onUserEarnedReward(RewardItem rewardItem) {
								// The reward is forwarded without its type or amount.
								Cocos2dxHelper.runOnGLThread(new Runnable() { public void run() { NativeonUserEarnedReward(); }});
							}
						});
				} else {
					Log.d("TAG", "The rewarded ad wasn't ready yet.");
				}
			}
		});
	}

	
	////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////
	/////////              Reward Ads
	////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////
	private static RewardedAd mRewardedAd;
	/**
	 * Same ready and loading rules as the interstitial flags, applied to mRewardedAd.
	 */
	private static boolean m_IsReadyR=false;
	private static boolean m_IsLoadingR=false;

	private boolean IsReadyR() { return m_IsReadyR; }
	public static void jnicall_LoadAdsR() {
		if (!m_initialized) {
			return;
		}
		m_pThis.LoadAdsR();
	}
	private void LoadAdsR() {
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (m_IsLoadingR) return;
				if (m_IsReadyR) return;

				m_IsLoadingR=true;
				m_IsReadyR=false;

				AdRequest adRequest = new AdRequest.Builder().build();
				RewardedAd.load(Cocos2dxHelper.getActivity(), "YOUR_REWARDED_AD_UNIT_ID", adRequest, new RewardedAdLoadCallback() {
						@Override
						public void onAdFailedToLoad(LoadAdError loadAdError) {
							myonAdFailedToLoad(loadAdError.getMessage());
							mRewardedAd = null;
							m_IsLoadingR=false;
							m_IsReadyR=false;
						}

						@Override
						public void onAdLoaded(RewardedAd rewardedAd) {
							// The loaded event is posted to the GL thread before the ad and flags
							// are stored here.
							MyonAdLoaded();
							mRewardedAd = rewardedAd;
							m_IsLoadingR=false;
							m_IsReadyR=true;

							mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
									@Override
									public void onAdShowedFullScreenContent() {
										// Called when ad is shown.
									}

									@Override
									public void onAdDismissedFullScreenContent() {
										// Called when ad is dismissed.
										mRewardedAd = null;
										// Dismissal and show failure both clear the ad and call
										// LoadAdsR at once, so the next rewarded ad is requested
										// without the game asking. The native event is posted
										// after that load is queued.
										m_IsReadyR=false;
										LoadAdsR();
										Cocos2dxHelper.runOnGLThread(new Runnable() { public void run() { NativeonDismissScreen(); }}); 
									}

									@Override
									public void onAdFailedToShowFullScreenContent(AdError adError) {
										// Called when ad fails to show.		
										mRewardedAd = null;
										m_IsReadyR=false;
										LoadAdsR();
										Cocos2dxHelper.runOnGLThread(new Runnable() { 
											public void run() { 
												NativeonFailedToShow();
											}
										}); 
									}									
								});
						}
					});
			}
		});
	}
	
	
	public static void jnicall_ShowAdsR() { m_pThis.ShowAdsR(); }
	private void ShowAdsR() {
		if (!m_initialized) {
			return;
		}
		if (!IsReadyR()) return;

		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			public void run() {		
				// Rechecked on the UI thread for the same reason as in ShowAdsIR; here the
				// reference is cleared by dismissal or show failure.
				if (mRewardedAd != null) 
				{
					Activity activityContext = Cocos2dxHelper.getActivity();
					mRewardedAd.show(activityContext, new OnUserEarnedRewardListener() {
							@Override
							public void onUserEarnedReward(RewardItem rewardItem) {
								// As with the rewarded interstitial, the reward is forwarded
								// without its type or amount.
								Cocos2dxHelper.runOnGLThread(new Runnable() { public void run() { NativeonUserEarnedReward(); }});
							}
						});
				} else {
					Log.d("TAG", "The rewarded ad wasn't ready yet.");
				}
			}
		});
	}


	
	////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////
	/////////                     Events
	////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////	
	
	
	private static native void NativeonAdClicked(); 
	private static native void NativeonAdClosed(); 
	/** Called when an user earns reward in Rewarded Video Ads. */ 
	private static native void NativeonUserEarnedReward(); 
	/** Called when an ad failed to load. */ 
	private static native void NativeonAdFailedToLoad(String errorMsg); 
	/** Called when an ad is loaded. */ 
	private static native void NativeonAdLoaded(); 
	private static native void NativeonAdLeftApplication(); 
	private static native void NativeonAdOpened(); 
	/** Called when an ad dismisses full screen content. */ 
	private static native void NativeonDismissScreen(); 
	/** Called when an ad fails to show full screen content. */ 
	private static native void NativeonFailedToShow(); 
	
	/**
	 * Posts the message to the GL thread, where native callbacks are delivered. errorMsg is final
	 * so that the runnable can capture it.
	 */
	public void myonAdFailedToLoad(final String errorMsg) {		
		Cocos2dxHelper.runOnGLThread(new Runnable() { public void run() { NativeonAdFailedToLoad(errorMsg); }}); 
	}
	
	/**
	 * Called by the interstitial and rewarded load callbacks so that native code learns of the
	 * load on the GL thread.
	 */
	public void MyonAdLoaded() {
		Cocos2dxHelper.runOnGLThread(new Runnable() { public void run() { NativeonAdLoaded(); }}); 
	}
	
	
	/**
	 * Returns reqGlEsVersion of the first system feature whose name is null. That value packs the
	 * major version in the upper 16 bits and the minor in the lower 16, so OpenGL ES 3.2 reads as
	 * 0x00030002. When no such feature is found, 1 is returned.
	 */
	private static int getVersionFromPackageManager(Context context) {
		PackageManager packageManager = context.getPackageManager();
		FeatureInfo[] featureInfos = packageManager.getSystemAvailableFeatures();
		if (featureInfos != null && featureInfos.length > 0) {
			for (FeatureInfo featureInfo : featureInfos) {
				// Null feature name means this feature is the open gl es version feature.
				if (featureInfo.name == null) {
					// GL_ES_VERSION_UNDEFINED means the feature carries no version, so it is
					// treated like a missing one.
					if (featureInfo.reqGlEsVersion != FeatureInfo.GL_ES_VERSION_UNDEFINED) {
						return featureInfo.reqGlEsVersion;
					} else {
						return 1; // Lack of property means OpenGL ES version 1
					}
				}
			}
		}
		return 1;
	}


	////////////////////////////////////////// google gdpr
	private void Init() {
		// Returns at once only after initialization has completed. A second call before then
		// repeats the consent request, but initializeMobileAdsSdk still starts the SDK only once.
		if (m_initialized) return;

		ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
		// Not tagged as under the age of consent
		paramsBuilder.tagForUnderAgeOfConsent = false;
		ConsentRequestParameters params = new ConsentRequestParameters(paramsBuilder);

		// Kept in a field so that IsGDPRRequired and initializeIfConsented can read it later.
		consentInformation = zzc.zza(m_appActivity).zzb();

		
		// Runs asynchronously. The success lambda either skips the form or loads it, and the
		// failure lambda does nothing.
		consentInformation.requestConsentInfoUpdate(
			m_appActivity,
			params,
			() -> {					
				// Load and show the consent form only when ads cannot be requested yet
				ConsentFormListener listener = new ConsentFormListener(this);
				// Both branches end in the listener, so SDK startup always goes through
				// onConsentFormDismissed.
				if (zzc.zza(m_appActivity).zzb().canRequestAds()) {
					// null is passed as the form error because the handler never reads it.
					listener.onConsentFormDismissed(null);
				} else {
					zzbq formLoader = zzc.zza(m_appActivity).zzc();
					zzct.zza();
					formLoader.zzb(new zzbg(m_appActivity, listener), listener::onConsentFormDismissed);
				}
			},
			formError -> onConsentFormIgnored(formError));

		// Check if you can initialize the Google Mobile Ads SDK in parallel
		// while checking for new consent information. Consent obtained in
		// the previous session can be used to request ads.
		if (consentInformation.canRequestAds()) {
			// Uses consent stored from an earlier session, so the SDK can start while the update
			// above is still pending. If the consent callback later calls initializeMobileAdsSdk
			// again, the flags make that call return at once.
			initializeMobileAdsSdk();
		}
	}
	
	/**
	 * Synchronized on this instance so the check-then-set of m_initializing cannot let two callers
	 * both start a thread. m_initializing is set before thread.start, so the guard holds from then
	 * on.
	 */
	private synchronized void initializeMobileAdsSdk() {
		if (m_initialized) {
			return;
		}
		if (m_initializing)
			return;

		Thread thread = new Thread() {
			@Override
			public void run() {
				// Initialize the Google Mobile Ads SDK on a background thread.
				MobileAds.initialize(m_appActivity,new OnInitializationCompleteListener() {
						@Override
						public void onInitializationComplete(InitializationStatus initializationStatus) {
							// Set in the completion callback without inspecting
							// initializationStatus; from this point on the load entry points go
							// ahead.
							m_initialized = true;
							m_initializing= false;
						}
					});
			}
		};
		
		m_initializing = true;
		thread.start();
	}

	/**
	 * Must run after construction; jnicall_IsGDPRRequired depends on this call having assigned
	 * consentInformation.
	 */
	public static void jnicall_Init() { m_pThis.Init(); }
	public static void jnicall_GDPRLink() { GDPRLink(); }
	public static boolean jnicall_IsGDPRRequired() { return  m_pThis.IsGDPRRequired(); }
	/**
	 * These report only the ready flags: true means a loaded ad is waiting to be shown.
	 */
	public static boolean jnicall_IsReadyI() { return  m_pThis.IsReadyI(); }
	public static boolean jnicall_IsReadyIR() { return  m_pThis.IsReadyIR(); }
	public static boolean jnicall_IsReadyR() { return  m_pThis.IsReadyR(); }
}
