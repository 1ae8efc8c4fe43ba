package org.cocos2dx.cpp.AdmobAds;

import q1.b_2;
import q1.e_2;

/**
 * Forwards every form result, with or without an error, to onConsentFormDismissed.
 */
public final class ConsentFormListener implements b_2.a_2 {

  public final AdmobAds admobAds;

  public ConsentFormListener(AdmobAds admobAds)
  {
	  this.admobAds = admobAds;
  }

  @Override
  public final void a(e_2 formError) {
	AdmobAds.onConsentFormDismissed(admobAds, formError);
  }
 }
