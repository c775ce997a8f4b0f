/*
 * Stand-in for the ad service's AdRequest: the ad service is not part of this build. It only
 * carries a request from AdRequest.Builder to AdView.loadAd.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
