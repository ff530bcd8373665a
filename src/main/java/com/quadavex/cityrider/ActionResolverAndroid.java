/*
 * Implements the game's platform calls by posting messages to Android handlers passed in by the
 * caller, and each handler does the work on its own looper. Two calls pass their data through
 * public static fields set just before the message is sent. So a second showToast or
 * showGooglePlus call made before the first message is handled replaces the value that message
 * will find.
 */
package com.quadavex.cityrider;

import android.content.Context;
import android.os.Handler;

public class ActionResolverAndroid implements ActionResolver {
	/**
	 * Set by showToast before its message is sent; a second call before the message is handled
	 * replaces the text.
	 */
	public static String toastMsg;
	public static boolean enableGooglePlus;

	Context context;
	Handler handler, bannerHandler, handlerBannerAddRight, globalScoreHandler, interstitialOnExitHandler, toastHandler, removeAddHandler, googlePlusHandler;

	public ActionResolverAndroid(Context context, Handler handler, Handler bannerHandler, Handler handlerBannerAddRight, Handler globalScoreHandler, Handler interstitialOnExitHandler, Handler toastHandler, Handler removeAddHandler, Handler googlePlusHandler) {
		this.context = context;
		this.handler = handler;
		this.bannerHandler = bannerHandler;
		this.handlerBannerAddRight = handlerBannerAddRight;
		this.globalScoreHandler = globalScoreHandler;
		this.interstitialOnExitHandler = interstitialOnExitHandler;
		this.toastHandler = toastHandler;
		this.removeAddHandler = removeAddHandler;
		this.googlePlusHandler = googlePlusHandler;
	}

	@Override
	public void showBannerAds(boolean show) {
		// The message's what code carries the flag, 1 to show and 0 to hide, and the message holds
		// nothing else.
		bannerHandler.sendEmptyMessage(show ? 1 : 0);
	}

	@Override
	public void adjustBannerPos(boolean right) {
		// A left position sends no message at all.
		if (right) {
			handlerBannerAddRight.sendEmptyMessage(1);
		}
	}

	@Override
	public void showToast(String msg) {
		toastMsg = msg;
		toastHandler.sendEmptyMessage(0);
	}

	@Override
	public void showGooglePlus(boolean enable) {
		// Stored before the message is sent, because the message itself carries only what code 0.
		enableGooglePlus = enable;
		googlePlusHandler.sendEmptyMessage(0);
	}

	@Override
	public void showInterstitialOnExit() {
		interstitialOnExitHandler.sendEmptyMessage(1);
	}
}
