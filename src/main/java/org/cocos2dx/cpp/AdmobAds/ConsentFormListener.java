/*
 * Receives consent-form dismissals and passes each one, with its form error, to
 * AdmobAds.onConsentFormDismissed for the instance given at construction.
 */
package org.cocos2dx.cpp.AdmobAds;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormListener implements ConsentForm.OnConsentFormDismissedListener {

  public final AdmobAds admobAds;

  public ConsentFormListener(AdmobAds admobAds)
  {
	  this.admobAds = admobAds;
  }

  @Override
  public final void onConsentFormDismissed(FormError formError) {
	// The form error is passed along unchanged, and the receiver ignores it.
	AdmobAds.onConsentFormDismissed(admobAds, formError);
  }
 }
