/*
 * Hosts the libGDX game inside an Android activity and gives game code a way to reach the UI
 * thread. onCreate wraps an ActionResolverAndroid, built with this activity's Handler fields, in a
 * Resolver and passes it to initializeForView, and the game then sends messages to those handlers.
 * Ads start in onCreate through loadGoogleAd, which shows a randomly chosen AdMob interstitial as
 * soon as it loads and falls back to loadFbAd on failure. A screen wake lock is taken in onResume
 * and released in onPause, and onDestroy destroys the Facebook ad and resets the stored token
 * preferences.
 */
package com.quadavex.cityrider;

import android.app.PendingIntent;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

public class CarRaceMainActivity extends AndroidApplication
{
	static String FACEBOOK_SIGNIN_FAILED;
	static String FACEBOOK_UPDATE_FAILURE;
	static String FACEBOOK_UPDATE_MSG;
	static String FACEBOOK_UPDATE_SUCCESS;
	private static final int PLUS_ONE_REQUEST_CODE = 1;

	/**
	 * Shared by loadGoogleAd and interstitialOnExitHandler, and each of them replaces its
	 * listener, so whichever ran last decides what happens on load and on failure.
	 */
	private InterstitialAd interstitialAd;
	private static final String TAG = "zzg";

	PrefrencesLevel prefLevel;
	RelativeLayout.LayoutParams adParams;
	private boolean checkSetup;
	public View gameView;

	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;
	private String inAppKey = "remove_ads";
	PendingIntent pendingIntent;
	Bundle buyIntentBundle;
	private PrefrencesLevel prefRemoveAdds;
	private boolean onExit, startAppExit1;
	private View removead;

	private SharedPreferences mPrefs;

	private InterstitialAd interstitialAdMob;
	private com.facebook.ads.InterstitialAd mFbAd;

	/**
	 * onCreate picks one of these eight ad unit IDs per launch: nextInt(8) yields an index from 0
	 * to 7.
	 */
	private static final String[] AD_ID_ARRAY = {"YOUR_ADMOB_INTERSTITIAL_ID_1", "YOUR_ADMOB_INTERSTITIAL_ID_2", "YOUR_ADMOB_INTERSTITIAL_ID_3",
			"YOUR_ADMOB_INTERSTITIAL_ID_4", "YOUR_ADMOB_INTERSTITIAL_ID_5", "YOUR_ADMOB_INTERSTITIAL_ID_6", "YOUR_ADMOB_INTERSTITIAL_ID_7", "YOUR_ADMOB_INTERSTITIAL_ID_8"};
	/**
	 * Built once in loadGoogleAd and reused by interstitialOnExitHandler, so that handler depends
	 * on onCreate having run loadGoogleAd first.
	 */
	AdRequest adRequest;

	public int levelPostOnFB;
	public int score;
	private SharedPreferences preferences;
	public static ServiceConnection mServiceConn;
	/**
	 * A Handler built without arguments binds to the looper of the thread that creates the
	 * activity, which on Android is the main thread, so messages the game sends from its render
	 * thread are handled on the UI thread; this one ignores every message.
	 */
	protected Handler removeAddHandler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
		}
	};

	/**
	 * Toast needs a Looper thread, so this has to run on the UI thread, for example by posting it
	 * to one of the handlers here, rather than on the render thread.
	 */
	final Runnable mUpdateFacebookNotification = new Runnable()
	{
		@Override
		public void run()
		{
			Toast.makeText(getBaseContext(), FACEBOOK_UPDATE_MSG, Toast.LENGTH_LONG).show();
		}
	};
		
	protected Handler interstitialOnExitHandler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
				// Only SHOW_ADS (what == 1) acts; every other code is ignored.
				case SHOW_ADS:
					// Replacing the listener drops the one from loadGoogleAd, so after this
					// message a failed load no longer falls back to loadFbAd and an opened ad no
					// longer sets CarMainMenu.adViewBool.
					interstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
							interstitialAd.show();
						}

						@Override
						public void onAdFailedToLoad(int errorCode) {
						}
					});
					interstitialAd.loadAd(adRequest);
					break;
				default:
					break;
			}
		}
	};	
	
	
	/**
	 * Without a handleMessage override, sent messages are dropped, but Runnables posted here still
	 * run on the UI thread.
	 */
	protected Handler globalScoreHandler = new Handler()
	{
	};	

	protected Handler handler = new Handler()
	{
	};

	public static boolean tabletSize;

	protected Handler toastHandler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			// The text is read from the static field when the message is handled, not when it was
			// sent, so a later write replaces the text of a message that is still queued.
			String showToastMsg = ActionResolverAndroid.toastMsg;
			Toast.makeText(CarRaceMainActivity.this, showToastMsg, Toast.LENGTH_SHORT).show();

		}
	};

	RelativeLayout googleRelative;
	
	  
	  protected Handler googlePlusHandler = new Handler()
	  {
	   @Override
	   public void handleMessage(android.os.Message msg)
	   {
	    
	    if(ActionResolverAndroid.enableGooglePlus)
	    {
	     googleRelative.setVisibility(View.VISIBLE);
	     adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	       adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	       adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	       // Pins the layout to the top right corner with a 40 px right margin.
	       adParams.rightMargin = 40;
	        googleRelative.setLayoutParams(adParams);
	    }
	    else
	    {
	     // The visible branch does not re-add the children removed here, so showing the layout
	     // again after hiding it gives an empty layout.
	     googleRelative.removeAllViews();
	     googleRelative.setVisibility(View.GONE);
	    }
	   }
	  };	
	  
	  
	protected Handler BannerHandler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
		}
	};

	/* 发布广告 Banner handler */
	protected Handler handlerBannerAddRight = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			if (msg.what == 1)
			{
				// Writes the same adParams field that googlePlusHandler uses.
				adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkSetup = false;
		// Runs before the layout is built, so the ad request is already in flight while the game
		// view is created.
		loadGoogleAd();

		mPrefs = getPreferences(MODE_PRIVATE);
		mPrefs.getString("access_token", null);
		mPrefs.getLong("access_expires", 0);

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// requestWindowFeature has to come before setContentView, and Android throws if it
		// doesn't.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		setContentView(R.layout.main);
        
		
		

		// ActionResolverAndroid takes the handlers by position, and they all share one type, so
		// swapping two of them would route game messages to the wrong handler without a compile
		// error.
		gameView = initializeForView(new Resolver(new ActionResolverAndroid(CarRaceMainActivity.this, handler, BannerHandler, handlerBannerAddRight, globalScoreHandler,interstitialOnExitHandler, toastHandler,removeAddHandler,googlePlusHandler)), cfg);
		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		// Created here but held only between onResume and onPause.
		wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");
		
		
		RelativeLayout layout = findViewById(R.id.mygameview);
		googleRelative = findViewById(R.id.google_relative);
		layout.addView(gameView);
		
		
		prefRemoveAdds = new PrefrencesLevel();
		prefLevel = new PrefrencesLevel();

		// Remember whether the device is a tablet
		tabletSize = getResources().getBoolean(R.bool.isTablet);
		// The flag is also stored through PrefrencesLevel so that game code can read it.
		if (tabletSize)
		{
			prefLevel.setIsTab(true);
		}
		else
		{
			prefLevel.setIsTab(false);
		}

	}


	// 加载 Facebook Audience Network 广告
	private void loadFbAd() {
		// Reached only from the AdMob onAdFailedToLoad callback; each call builds a new instance
		// into mFbAd, and onDestroy destroys only the latest one.
		mFbAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_PLACEMENT_ID");
		mFbAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				// Interstitial ad displayed callback
				Log.e(TAG, "Interstitial ad displayed.");
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Interstitial dismissed callback
				Log.e(TAG, "Interstitial ad dismissed.");
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Ad error callback
				Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Interstitial ad is loaded and ready to be displayed
				Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
				// Show the ad
				showFbAD();
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback
				Log.d(TAG, "Interstitial ad clicked!");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback
				Log.d(TAG, "Interstitial ad impression logged!");
			}
		});
		mFbAd.loadAd();
	}

	// 显示 Facebook Audience Network 广告
	private void showFbAD(){
		// isAdLoaded prevents calling show() before the load has completed.
		if (mFbAd != null && mFbAd.isAdLoaded()) {
			mFbAd.show();
		}
	}


	// 加载谷歌广告
	private void loadGoogleAd(){
		int randomNum = new Random().nextInt(AD_ID_ARRAY.length);

		// LOAD FULLSCREEN ADD

		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_ID_ARRAY[randomNum]);
		adRequest =new AdRequest.Builder().build();
		// Loading is asynchronous, so the listener attached by the next statement is in place
		// before any result arrives.
		interstitialAd.loadAd(adRequest);

		interstitialAd.setAdListener(new AdListener(){

			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				// CreditScreen.pause reads this flag to keep the music playing when an ad covering
				// the game causes the pause, and CreditScreen.resume clears it.
				CarMainMenu.adViewBool = true;
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				Log.d(TAG, "onAdLoaded: run");
				interstitialAd.show();

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				Log.d(TAG,"onAdFailedToLoad: errorCode: "+ errorCode);
				// On a failed AdMob load, one Facebook interstitial is tried instead.
				loadFbAd();
			}
		});
	}


	// check internet connectivity
	public boolean checkInternetConnection() {
		final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// A non-null active network only means that some network is connected, not that the
		// internet can be reached.
		if (conMgr.getActiveNetworkInfo() != null) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		if (mFbAd != null) {
			mFbAd.destroy();
		}
		super.onDestroy();
		if (mPrefs != null) {
			mPrefs.edit().putString("access_token", null).apply();
			mPrefs.edit().putLong("access_expires", 0).apply();
		}

	}
	

	PowerManager.WakeLock wl;

	@Override
	protected void onResume()
	{
		super.onResume();
		if(wl != null)
			wl.acquire(1000 * 60 * 10);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		try
		{
			// isHeld is checked because the timeout may already have released the lock, and
			// releasing a lock that isn't held throws.
			if(wl != null && wl.isHeld())
				wl.release();
		}
		catch (Exception e)
		{
			CLog.d(e.getMessage());
		}


	}

	/**
	 * Left empty so that Back does not finish the activity; game screens such as CreditScreen poll
	 * Keys.BACK themselves.
	 */
	@Override
	public void onBackPressed(){

	}
}
