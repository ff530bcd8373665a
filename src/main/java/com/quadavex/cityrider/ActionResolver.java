package com.quadavex.cityrider;

/**
 * The game's calls to Android. ActionResolverAndroid turns each into a message for one of the
 * activity's handlers.
 */
public interface ActionResolver {
	void showBannerAds(boolean show);

	void adjustBannerPos(boolean right);

	void showToast(String msg);

	void showGooglePlus(boolean enable);

	void showInterstitialOnExit();
}
