/*
 * Runs the game on Android: it fills the static shop list, sets up analytics and the billing
 * service, and builds a FrameLayout with the game view underneath and a banner ad on top. It also
 * loads an interstitial ad whose listener keeps the ready/failed flags current. Pause and resume
 * reach the game view, sound and analytics. Sound only comes back when the window regains focus.
 * The static fields instance, appContext and assets are filled in onCreate, so showAboutDialog and
 * other static users must not run before that.
 */
package hll.valritia.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Process;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.playphone.psgn.PSGN;
import com.playphone.psgn.PSGNConst;
import com.playphone.psgn.PSGNTrackingActivity;
import com.tendcloud.tenddata.TCAgent;

import hll.valritia.scene.MainScene;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import valritia.yk.Director;
import valritia.yk.music.MusicManager;
import valritia.yk.display.Scene;
import valritia.yk.sound.SoundPlayer;

public class GameMain extends PSGNTrackingActivity {

	/**
	 * Static handles set in onCreate, which other classes use to reach the activity without
	 * holding a reference.
	 */
	public static Context appContext;
	public static GameMain instance;
	public static int counter = 0;
	static AssetManager assets;
	/**
	 * Item list that PurchaseFailTask and PurchaseSuccessTask read to turn a billing item id into
	 * a name.
	 */
	public static ShopItems shopItems = new ShopItems();
	public static ShopItems extraShopItems = new ShopItems();

	public AdView bannerAd;
	public LinearLayout adContainer;
	public InterstitialAd interstitialAd;
	/**
	 * Set by InterstitialAdListener: true after an ad is received, reset when one is dismissed or
	 * fails.
	 */
	public boolean interstitialReady = false;
	public boolean interstitialFailed = false;
	FrameLayout rootLayout;
	LinearLayout.LayoutParams adLayoutParams;
	private Director gameView;

	/**
	 * Reads about.txt from the assets, folds runs of line breaks into single newlines and shows
	 * the text in a dialog that has an "ok" button and no action.
	 */
	public static void showAboutDialog() {
		String about = null;
		InputStream aboutFile = null;
		try {
			aboutFile = GameMain.assets.open("about.txt");
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Reads in 8 KB chunks until read returns -1, then decodes all the bytes at once as
			// UTF-8, so multi-byte characters are never split across chunks.
			byte[] buffer = new byte[8192];
			while (true) {
				int charsRead = aboutFile.read(buffer);
				if (charsRead == -1)
					break;
				baos.write(buffer, 0, charsRead);
			}
			baos.flush();
			baos.close();
			about = new String(baos.toByteArray(), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				aboutFile.close();
			} catch (Exception e) {
			}
		}
		// The possessive [\r\n]++ turns a "\r\n" pair, or any run of such characters, into one
		// "\n".
		about = about.replaceAll("[\r\n]++", "\n");
		AlertDialog ad = new AlertDialog.Builder(appContext).create();
		ad.setTitle("About");
		ad.setMessage(about);
		ad.setButton("ok", new NoOpClickListener());
		ad.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		instance = this;

		// The list is static and addItem refuses duplicate ids, so when the activity is recreated
		// these calls add nothing and the list stays at five items.
		shopItems.addItem("Get 1000 pts", 1.99, 1865);
		shopItems.addItem("Get 2000 pts", 2.99, 1866);
		shopItems.addItem("Get 5000 pts", 3.99, 1867);
		shopItems.addItem("Recover HP", 3.99, 1869);
		shopItems.addItem("Slay all enemy on the screen", 5.99, 1868);

		TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", "PlayPhone");

		PSGN.setProperty("GXDEBUG", "1", this);
		PSGN.setProperty(PSGNConst.PROPERTY_SECRET_KEY, "YOUR_PSGN_SECRET_KEY", this);
		// BillingCallback is registered before PSGN.init, so results can be delivered as soon as
		// the service is ready.
		PSGN.setBilling(new BillingCallback());
		PSGN.setProperty(PSGNConst.PROPERTY_ICON_GRAVITY, String.valueOf(Gravity.BOTTOM | Gravity.RIGHT), this);
		PSGN.setProperty(PSGNConst.PROPERTY_ICON, PSGNConst.PROPERTY_VALUE_ICON_SHOW, this);
		// ShowIconHandler asks the service to show its icon once init completes.
		PSGN.init(this, new ShowIconHandler(this));

		Intent thisIntent = getIntent();
		// If the activity is started without the "sound" extra, sound is on by default.
		boolean usesound = thisIntent.getBooleanExtra("sound", true);

		// 初始化游戏画面
		gameView = new Director(this);
		Scene scene = Scene.createAttached(new MainScene());
		gameView.runScene(scene);
		// Assets are stored here, after the scene is created, and showAboutDialog reads them.
		assets = this.getAssets();
		SoundPlayer.getInstance().setEnabled(usesound);
		MusicManager.getInstance().setEnabled(usesound); //音乐开关

		bannerAd = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_BANNER_ID");
		AdRequest request = new AdRequest();
		bannerAd.loadAd(request);
		adContainer = new LinearLayout(this);
		rootLayout = new FrameLayout(this);
		// The banner fills the width and only takes its own height; the container's top gravity
		// keeps it at the top of the screen.
		adLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		adContainer.setGravity(Gravity.TOP);
		adContainer.addView(bannerAd, adLayoutParams);
		bannerAd.setAdListener(new BannerAdListener(this));

		interstitialAd = new InterstitialAd(this, "YOUR_ADMOB_INTERSTITIAL_ID");
		interstitialAd.setAdListener(new InterstitialAdListener(this));
		AdRequest interRequest = new AdRequest();
		interstitialAd.loadAd(interRequest);

		// The FrameLayout stacks children in the order they are added, so the ad container drawn
		// second sits on top of the game view.
		rootLayout.addView(gameView);
		rootLayout.addView(adContainer);

		setContentView(rootLayout);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (gameView != null) {
			gameView.release();
		}
		// After the game view is released, the whole process is ended, which also clears every
		// static field.
		Process.killProcess(Process.myPid());
	}

	/**
	 * Returning false without calling super leaves every key unhandled here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (gameView != null) {
			gameView.pause();
		}
		SoundPlayer.getInstance().pause();
		MusicManager.getInstance().pause();
		TCAgent.onPause(this);
	}

	/**
	 * Sound and music are not resumed here; onWindowFocusChanged does that once the window has
	 * focus again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (gameView != null) {
			gameView.resume();
		}
		TCAgent.onResume(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			SoundPlayer.getInstance().resume();
			MusicManager.getInstance().resume();
		}
	}
}
// 游戏主界面
