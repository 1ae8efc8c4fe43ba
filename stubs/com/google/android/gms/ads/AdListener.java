// Stand-in for Google Mobile Ads' ad event listener.
package com.google.android.gms.ads;

public abstract class AdListener {
}
