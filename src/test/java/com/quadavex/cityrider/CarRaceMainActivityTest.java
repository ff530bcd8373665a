/*
 * Robolectric tests that start CarRaceMainActivity through its lifecycle and check its Android
 * side. Each test builds the activity with its own controller and drives lifecycle steps. It then
 * drains the main looper with idle(), so that posted handler messages and ad callbacks run before
 * the assertions. Results are read from views, preferences and Robolectric's log and toast
 * shadows. Ad outcomes are judged by log lines tagged Ads and zzg and by CarMainMenu.adViewBool,
 * which is static and so is cleared before each test.
 */
package com.quadavex.cityrider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** The app started as Android starts it, from CarRaceMainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class CarRaceMainActivityTest {
	/**
	 * JUnit makes a new instance per test, so each test gets its own controller and activity.
	 */
	ActivityController<CarRaceMainActivity> controller = Robolectric.buildActivity(CarRaceMainActivity.class);

	@Before
	public void reset() {
		// Static state lives on between tests in one JVM, so the ad flag and the captured logs are
		// cleared first.
		CarMainMenu.adViewBool = false;
		ShadowLog.clear();
	}

	static void idle() {
		// Runs everything queued on the main looper, including ActionResolverAndroid's handler
		// messages and the ad callbacks that loadAd posts; without it those effects have not
		// happened yet.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	static ConnectivityManager connectivity() {
		return RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
	}

	static boolean savedIsTab(Context context) {
		// The default is true, so a false result proves false was actually written rather than the
		// key being missing.
		return context.getSharedPreferences(PrefrencesLevel.NAME, Context.MODE_PRIVATE).getBoolean(PrefrencesLevel.IS_TAB, true);
	}

	@Test
	public void startsFullScreenWithTheGameViewAndSavesPhone() {
		CarRaceMainActivity activity = controller.setup().get();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertSame(activity.gameView, ((ViewGroup) activity.findViewById(R.id.mygameview)).getChildAt(0));
		assertSame(activity.findViewById(R.id.google_relative), activity.googleRelative);
		// Robolectric's default screen is narrower than sw600dp, so the activity is expected to
		// save false.
		assertFalse(savedIsTab(activity));
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void savesTabletOnALargeScreen() {
		assertTrue(savedIsTab(controller.setup().get()));
	}

	@Test
	public void wakeLockIsHeldOnlyWhileResumed() {
		controller.setup();
		// The lock that the activity acquired during setup.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		controller.pause();
		assertFalse(lock.isHeld());
		controller.resume();
		// Released by hand while resumed, so the next pause finds the lock already released; that
		// pause must not fail, and the lock stays unheld.
		lock.release();
		controller.pause();
		assertFalse(lock.isHeld());
	}

	@Test
	public void backLeavesTheActivityRunning() {
		CarRaceMainActivity activity = controller.setup().get();
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void checksForAnActiveNetwork() {
		CarRaceMainActivity activity = controller.setup().get();
		// Robolectric reports an active network by default, and clearing it makes the check return
		// false.
		assertTrue(activity.checkInternetConnection());
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		assertFalse(activity.checkInternetConnection());
	}

	@Test
	public void destroyResetsTheToken() {
		CarRaceMainActivity activity = controller.setup().get();
		SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
		// commit writes synchronously, so both values are in place before destroy runs.
		prefs.edit().putString("access_token", "token").putLong("access_expires", 5).commit();
		controller.pause().stop().destroy();
		assertNull(prefs.getString("access_token", null));
		// The default of -1 tells a zero written by destroy apart from a removed key.
		assertEquals(0, prefs.getLong("access_expires", -1));
	}

	@Test
	public void startupInterstitialIsShownOnceLoaded() {
		controller.setup();
		idle();
		// Exactly one, because the startup load posts one callback and show() clears loaded, so
		// the same ad cannot be shown twice.
		assertEquals(1, logs("Ads").stream().filter(m -> m.startsWith("interstitial shown")).count());
		// The activity marks the pause that the shown ad will cause.
		assertTrue(CarMainMenu.adViewBool);
	}

	@Test
	public void withoutNetworkFacebookIsTheFallbackAndNothingShows() {
		// Cleared before setup, so the ad loads started during startup already find no network.
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		controller.setup();
		idle();
		// Error code 2 is AdRequest.ERROR_CODE_NETWORK_ERROR from the first ad library; the next
		// line shows that the fallback interstitial was tried and also failed.
		assertTrue(logs("zzg").contains("onAdFailedToLoad: errorCode: 2"));
		assertTrue(logs("zzg").stream().anyMatch(m -> m.startsWith("Interstitial ad failed to load: ")));
		assertFalse(logs("Ads").stream().anyMatch(m -> m.startsWith("interstitial shown")));
		assertFalse(CarMainMenu.adViewBool);
		controller.pause().stop().destroy();
		// Destroying the activity destroys the fallback interstitial, which logs under Ads even
		// though it never loaded.
		assertTrue(logs("Ads").stream().anyMatch(m -> m.startsWith("interstitial destroyed")));
	}

	@Test
	public void exitInterstitialIsLoadedAndShown() {
		controller.setup();
		idle();
		// Drops the startup interstitial's log lines, so only the exit ad can match below.
		ShadowLog.clear();
		// Only queues a message; the idle that follows runs the load, its callback and the show.
		Resolver.myActionResolver.showInterstitialOnExit();
		idle();
		assertTrue(logs("Ads").stream().anyMatch(m -> m.startsWith("interstitial shown")));
	}

	@Test
	public void toastShowsTheTextPassed() {
		controller.setup();
		Resolver.myActionResolver.showToast("first");
		idle();
		// Two toasts in a row check that each message reads toastMsg after its own call has set
		// it.
		assertEquals("first", ShadowToast.getTextOfLatestToast());
		Resolver.myActionResolver.showToast("second");
		idle();
		assertEquals("second", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void googlePlusPanelShowsTopRightThenEmptiesAndGoes() {
		CarRaceMainActivity activity = controller.setup().get();
		Resolver.myActionResolver.showGooglePlus(true);
		idle();
		RelativeLayout panel = activity.findViewById(R.id.google_relative);
		assertEquals(View.VISIBLE, panel.getVisibility());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) panel.getLayoutParams();
		// A set rule holds a nonzero value, so nonzero means the panel is anchored to the top and
		// right.
		assertNotEquals(0, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
		assertNotEquals(0, params.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
		assertEquals(40, params.rightMargin);
		// A child added here must be removed when the panel is hidden.
		panel.addView(new View(activity));
		Resolver.myActionResolver.showGooglePlus(false);
		idle();
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals(0, panel.getChildCount());
	}

	@Test
	public void bannerRequestsReachTheirHandlers() {
		CarRaceMainActivity activity = controller.setup().get();
		Resolver.myActionResolver.showBannerAds(true);
		// Checked before idling while the message is still queued: the what code 1 or 0 reaches
		// the banner handler unchanged.
		assertTrue(activity.BannerHandler.hasMessages(1));
		Resolver.myActionResolver.showBannerAds(false);
		assertTrue(activity.BannerHandler.hasMessages(0));
		Resolver.myActionResolver.adjustBannerPos(true);
		idle();
		// Once the right-position message is handled, the banner's params are expected to be
		// anchored bottom-left.
		assertNotEquals(0, activity.adParams.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertNotEquals(0, activity.adParams.getRules()[RelativeLayout.ALIGN_PARENT_LEFT]);
	}
}
