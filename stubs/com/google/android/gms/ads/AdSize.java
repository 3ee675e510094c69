// Stand-in for the AdMob SDK's AdSize: there is no ad service behind it.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();
}
