/*
 * Settings tab that picks a layout by screen width, adds a banner ad and requests an interstitial
 * ad. It wires the check boxes, radio groups and seek bars to listener objects that receive this
 * activity and reach its package-visible fields, such as prefsEditor. onResume re-reads the
 * "state" preferences and pushes them into the widgets, so the widgets match the stored values
 * each time the activity resumes. Back does not close the activity; it switches the host
 * SoosTranslateTab, passed as the "main" extra, to its first tab.
 */
package soo.trans.tour;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdRequest;

public class Info extends Activity implements View.OnClickListener {

	// Banner Ad
	private String bannerAdKey;
	private com.google.android.gms.ads.AdView adView;

	// Interstitial Ad
	private String interstitialAdKey;
	private com.google.android.gms.ads.InterstitialAd interstitialAd;
	SharedPreferences.Editor prefsEditor;
	private SharedPreferences prefs;
	RadioGroup soundModeGroup;
	LinearLayout soundModeLayout;
	LinearLayout soundSpeedLayout;
	RadioButton soundPlayModeOne;
	private RadioButton soundPlayModeTwo;
	private CheckBox vibrationCheckBox;
	CheckBox autoStartCheckBox;
	private SeekBar volumeSeekBar;
	private SeekBar soundSpeedSeekBar;
	private SeekBar brightnessSeekBar;
	float brightness = .6f;
	SoosTranslateTab mainTab;
	private Resources resources;
	RadioButton characterOneButton;
	private RadioButton characterTwoButton;
	RadioGroup characterGroup;
	private int screenWidth = 480;

	/**
	 * Maps the four AdRequest error codes to short text; any other code returns an empty string.
	 */
	final String getErrorMessage(int errorCode) {
		String errorMessage = "";
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorMessage = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorMessage = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorMessage = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorMessage = "No fill";
			break;
		}
		return errorMessage;
	}

	/**
	 * The "main" extra must hold the SoosTranslateTab that launched this tab; selecting index 0 on
	 * its TabHost shows the first tab, which is TransMs.
	 */
	private void returnToMainTab() {
		SoosTranslateTab mainTab = (SoosTranslateTab) getIntent()
				.getSerializableExtra("main");
		mainTab.tabHost.setCurrentTab(0);
	}

	final void setupSoundSpeedSeekBar() {
		this.soundSpeedSeekBar = (SeekBar) findViewById(R.id.SeekBar_SoundSpeed);
		this.soundSpeedSeekBar
				.setOnSeekBarChangeListener(new SpeedSeekListener(Info.this));

	}

	/**
	 * Stores the width in screenWidth as well as returning it; onCreate may call it twice, once
	 * per threshold test.
	 */
	int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		return screenWidth;
	}

	void checkApiLevel() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
		}
	}

	/**
	 * The bar's range is the music stream's own volume index range, so one step is one index. For
	 * example, a maximum of 15 and a current volume of 7 show progress 7 of 15.
	 */
	void setupVolumeSeekBar() {
		this.volumeSeekBar = (SeekBar) findViewById(R.id.SeekBar_Volumn);
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		this.volumeSeekBar.setMax(max);
		this.volumeSeekBar.setProgress(current);
		this.volumeSeekBar
				.setOnSeekBarChangeListener(new SettingsVolumeSeekListener(
						Info.this, audioManager));
	}

	void setupBrightnessSeekBar() {
		this.brightnessSeekBar = (SeekBar) findViewById(R.id.SeekBar_Brightness);
		this.brightnessSeekBar
				.setOnSeekBarChangeListener(new BrightnessSeekListener(
						Info.this));
	}

	void setupBannerAd() {
		this.bannerAdKey = this.resources.getString(R.string.ad_key_banner);
		this.adView = new com.google.android.gms.ads.AdView(this);
		this.adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
		this.adView.setAdUnitId(this.bannerAdKey);

		LinearLayout layout = (LinearLayout) findViewById(R.id.layoutForAdInfo);
		layout.addView(this.adView);

		// Include your device's test ID to enable test ads.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
				.build();
		this.adView.loadAd(adRequest);
	}

	void setupInterstitialAd() {
		this.interstitialAdKey = this.resources.getString(R.string.ad_key_inter);
		this.interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
		this.interstitialAd.setAdUnitId(this.interstitialAdKey);

		// The listener receives this activity, so it can call showInterstitialAd and the other
		// package-visible members.
		this.interstitialAd.setAdListener(new AdLoadListener(Info.this));
		// A request is sent only while Config.adLoaded is false, which avoids loading a second ad
		// on top of one already waiting.
		if (!Config.adLoaded) {
			showInterstitialAd();
		}
	}

	/**
	 * Only builds a request (emulator registered as a test device) and starts loading; nothing
	 * here puts the ad on screen.
	 */
	public void showInterstitialAd() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.build();
		this.interstitialAd.loadAd(adRequest);
	}

	/**
	 * super.onBackPressed is never called, so the activity stays alive. Back requests an ad load
	 * while none is marked loaded, then switches the host to its first tab.
	 */
	public void onBackPressed() {
		if (!Config.adLoaded) {
			showInterstitialAd();
		}
		returnToMainTab();
	}

	@Override
	public void onClick(View v) {
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Width below 720 px gives the 480 layout, 720 to 1079 the 720 layout, and 1080 or more
		// the 1080 layout; for example, 800 px selects info_0720_201403.
		if (getScreenWidth() < 720) {
			setContentView(R.layout.info_0480_201403);
		} else if (getScreenWidth() < 1080) {
			setContentView(R.layout.info_0720_201403);
		} else {
			setContentView(R.layout.info_1080_201403);
		}
		// Get strings.xml
		this.resources = getResources();

		// Create ad
		setupBannerAd();
		setupInterstitialAd();

		this.prefs = getSharedPreferences("state", Context.MODE_PRIVATE);
		// Kept in a package field so the check-box and other listeners can write preferences
		// through it.
		this.prefsEditor = this.prefs.edit();
		this.autoStartCheckBox = (CheckBox) findViewById(R.id.CheckBox01);
		this.vibrationCheckBox = (CheckBox) findViewById(R.id.CheckBox02);
		PrefCheckListener prefCheckListener = new PrefCheckListener(
				Info.this);
		this.autoStartCheckBox.setOnCheckedChangeListener(prefCheckListener);
		this.vibrationCheckBox.setOnCheckedChangeListener(prefCheckListener);
		this.soundModeGroup = (RadioGroup) findViewById(R.id.RadioGroup01);
		this.soundPlayModeOne = (RadioButton) findViewById(R.id.RadioButton01);
		this.soundPlayModeTwo = (RadioButton) findViewById(R.id.RadioButton02);
		this.soundModeLayout = (LinearLayout) findViewById(R.id.LinearLayoutSoundMode);
		this.soundSpeedLayout = (LinearLayout) findViewById(R.id.LinearLayoutSoundSpeed);
		// At this point the checked state still comes from the layout XML, because onResume
		// restores the stored mode later. If mode one is checked, the speed row is removed from
		// the sound-mode container.
		if (soundPlayModeOne.isChecked()) {
			this.soundModeLayout.removeView(this.soundSpeedLayout);
		}
		this.soundModeGroup
				.setOnCheckedChangeListener(new SoundModeListener(Info.this));

		checkApiLevel();

		setupBrightnessSeekBar();

		// Same host object that returnToMainTab reads again from the intent.
		mainTab = (SoosTranslateTab) getIntent().getSerializableExtra(
				"main");
		this.characterGroup = (RadioGroup) findViewById(R.id.rg_character);
		this.characterOneButton = (RadioButton) findViewById(R.id.rb_character01);
		this.characterTwoButton = (RadioButton) findViewById(R.id.rb_character02);
		this.characterGroup
				.setOnCheckedChangeListener(new CharacterModeListener(
						Info.this));

		setupVolumeSeekBar();
	}

	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (this.adView != null) {
			this.adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (this.adView != null) {
			this.adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.adView != null) {
			this.adView.resume();
		}
		// Defaults when nothing is stored: autoStart false, vibration true, sound mode 1,
		// brightness 0.6, character mode 2.
		this.prefs = getSharedPreferences("state", Context.MODE_PRIVATE);
		boolean autoStart = this.prefs.getBoolean("autoStart", false);
		boolean autoVibration = this.prefs.getBoolean("autoVibration", true);
		int soundPlayMode = this.prefs.getInt("soundPlayMode", 1);
		this.brightness = this.prefs.getFloat("brightness", .6f);
		// Brightness is scaled by 9 and truncated: 0.6 × 9 = 5.4 gives progress 5, and 1.0 gives
		// 9.
		int brightnessProgress = (int) (this.brightness * 9);
		this.brightnessSeekBar.setProgress(brightnessProgress);
		this.autoStartCheckBox.setChecked(autoStart);
		this.vibrationCheckBox.setChecked(autoVibration);
		// Any stored mode other than 1 checks the second sound button.
		if (soundPlayMode == 1) {
			this.soundPlayModeOne.setChecked(true);
		} else {
			this.soundPlayModeTwo.setChecked(true);
		}

		int characterMode = this.prefs.getInt("characterMode", 2);
		// Any value other than 1, including the default 2, checks the second character button.
		if (characterMode == 1) {
			this.characterOneButton.setChecked(true);
		} else {
			this.characterTwoButton.setChecked(true);
		}
	}
}
