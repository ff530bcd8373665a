// Stand-in for Facebook Audience Network (no registry here serves it). It has no ad content and
// makes no network traffic: loadAd() answers later on the main thread, loaded when a network is
// active and an error when none is; show() on a loaded ad logs it and reports it displayed;
// destroy() logs it, and a destroyed ad answers nothing.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
	private final Context context;
	private final String placementId;
	private InterstitialAdListener listener;
	private boolean loaded, destroyed;

	public InterstitialAd(Context context, String placementId) {
		this.context = context;
		this.placementId = placementId;
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (destroyed) {
				return;
			}
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			loaded = cm.getActiveNetworkInfo() != null;
			if (loaded) {
				listener.onAdLoaded(this);
			} else {
				listener.onError(this, new AdError("No network connection"));
			}
		});
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			Log.i("Ads", "interstitial shown: " + placementId);
			listener.onInterstitialDisplayed(this);
		}
	}

	public void destroy() {
		destroyed = true;
		loaded = false;
		Log.i("Ads", "interstitial destroyed: " + placementId);
	}
}
