/*
 * Shows the string from the launching intent's "key" extra in an editable field, in landscape,
 * with a pair of up/down image controls laid over the top-right corner. Both controls share one
 * touch listener that receives this activity. The package-visible fields resizeDirection,
 * textSize, stopped, textSizeThread and handler are the state that listener, the repeater thread
 * and the handler can reach through the activity. The window brightness comes from the
 * "brightness" value in the "state" preferences, or 0.6 when none is stored.
 */
package soo.trans.tour;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

public class FullScreenActivity extends Activity {
	private FrameLayout frameLayout;
	private View myControlView;
	/**
	 * Offset in pixels, used as both the top and the right margin of the control overlay, so it
	 * sits 100 px in from the top-right corner.
	 */
	private int margin = 100;
	ImageView textSizeUpView;
	private ImageView downImageView;
	Handler handler = new TextSizeHandler(this);
	boolean stopped;
	private SharedPreferences prefs;
	EditText displayText;
	private Intent intent;
	private String shownText;
	int resizeDirection;
	float textSize;
	Thread textSizeThread;

	/**
	 * Each call builds and starts a new thread running TextSizeRepeater on this activity and
	 * overwrites textSizeThread; nothing here stops a thread started earlier.
	 */
	final void startTextSizeThread() {
		textSizeThread = new Thread(new TextSizeRepeater(FullScreenActivity.this));
		textSizeThread.start();
	}

	/**
	 * Sets brightness only for this activity's window by rewriting its layout attributes; the
	 * system-wide setting is untouched.
	 */
	void setScreenBrightness(float brightness) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = brightness;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullscreen);

		this.frameLayout = (FrameLayout) findViewById(R.id.fullscreen_fl);

		myControlView = View.inflate(this,
				R.layout.fullscreen_textsize_updown_control, null);
		LayoutParams myLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT);
		// Arguments are left, top, right and bottom, so only top and right get the margin.
		myLayoutParams.setMargins(0, this.margin, this.margin, 0);
		this.myControlView.setLayoutParams(myLayoutParams);
		this.frameLayout.addView(this.myControlView);

		this.textSizeUpView = (ImageView) this.myControlView
				.findViewById(R.id.fullscreen_ts_up_iv);
		this.downImageView = (ImageView) this.myControlView
				.findViewById(R.id.fullscreen_ts_down_iv);

		// One listener instance serves both ImageViews, so it must tell them apart from the view
		// it is handed.
		OnTouchListener otl = new FullScreenTouchListener(
				FullScreenActivity.this);

		this.textSizeUpView.setOnTouchListener(otl);
		this.downImageView.setOnTouchListener(otl);

		this.displayText = (EditText) findViewById(R.id.fullscreen_et);

		this.intent = getIntent();
		this.shownText = intent.getStringExtra("key");
		this.displayText.setText(this.shownText);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Same preferences file and "brightness" key that Info and SoosTranslateTab use, so all
		// three windows share one stored level.
		this.prefs = getSharedPreferences("state", Context.MODE_PRIVATE);
		setScreenBrightness(this.prefs.getFloat("brightness", .6f));
	}
}
