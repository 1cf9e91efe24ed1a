package soo.trans.tour;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.Serializable;

@SuppressWarnings("deprecation")
public class SoosTranslateTab extends TabActivity implements Serializable {

	/**
	 * Inflates the tabs_bg indicator and fills in its icon and label; addTab uses it for screens
	 * 720 px wide or more.
	 */
	private static View createTabView(final Context context,
			final Drawable drawable, final String strText) {
    View v = LayoutInflater.from(context).inflate(
        R.layout.tabs_bg, null);
    ImageView iv = (ImageView) v.findViewById(R.id.tabsImage);
    iv.setImageDrawable(drawable);
    TextView tv = (TextView) v.findViewById(R.id.tabsText);
    tv.setText(strText);
    return v;
}

  /**
   * Package-visible so child activities holding this object through the "main" extra, such as
   * Info, can call setCurrentTab on it.
   */
  TabHost tabHost;
	private Resources resources;
  private SharedPreferences prefs;

  /**
   * The view v is wrapped in TabViewFactory as content, but a non-null intent replaces it, so the
   * three tabs built here show their activities. The label doubles as the tab tag, and widths
   * under 720 px get the smaller indicator; for example, 480 px uses createTabView0480.
   */
  private void addTab(final Intent intent, final View v,
        final Drawable drawable, final String strText) {
      View tabView;
      if (getScreenWidth() < 720) {
    		tabView = createTabView0480(tabHost.getContext(), drawable, strText);
    	} else {
    		tabView = createTabView(tabHost.getContext(), drawable, strText);
    	}
      TabHost.TabSpec tSpec = this.tabHost.newTabSpec(strText).setIndicator(tabView)
              .setContent(new TabViewFactory(SoosTranslateTab.this, v));
      if (intent != null) {
          tSpec.setContent(intent);
      }
      tabHost.addTab(tSpec);
  }

	/**
	 * Same as createTabView, but inflates tabs_bg_0480 for screens narrower than 720 px.
	 */
	private static View createTabView0480(final Context context,
			final Drawable drawable, final String strText) {
    View v = LayoutInflater.from(context).inflate(
        R.layout.tabs_bg_0480, null);
    ImageView iv = (ImageView) v.findViewById(R.id.tabsImage);
    iv.setImageDrawable(drawable);
    TextView tv = (TextView) v.findViewById(R.id.tabsText);
    tv.setText(strText);
    return v;
}
  
	/**
	 * Measures on every call without caching, so each addTab reads the width afresh.
	 */
	int getScreenWidth() { 
  	 DisplayMetrics dm = new DisplayMetrics();
  	 this.getWindowManager().getDefaultDisplay().getMetrics(dm);
  	 return dm.widthPixels;
  }    

	void setScreenBrightness(float brightness) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = brightness;
		getWindow().setAttributes(lp);
	}	

  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      
      setContentView(R.layout.main);
      this.resources = getResources();
      
      this.tabHost = getTabHost();
      // Prepares the tab widget and content container so the addTab calls below have somewhere to
      // place tabs.
      this.tabHost.setup();
      
      Drawable tabDw;
      Intent tabIntent;
      
      tabDw = this.resources.getDrawable(R.drawable.tab_fg_tab01_selector);
      tabIntent = new Intent(SoosTranslateTab.this, TransMs.class);
      // Passes this activity as a Serializable extra; the child reads it back with
      // getSerializableExtra("main") to switch tabs.
      tabIntent.putExtra("main", SoosTranslateTab.this);
      addTab(tabIntent, new TextView(SoosTranslateTab.this), tabDw, this.resources.getString(R.string.str03));
      
      tabDw = this.resources.getDrawable(R.drawable.tab_fg_tab02_selector);
      tabIntent = new Intent(SoosTranslateTab.this, StorageList.class);
      tabIntent.putExtra("main", SoosTranslateTab.this);
      addTab(tabIntent, new TextView(SoosTranslateTab.this), tabDw, this.resources.getString(R.string.str02));
      
      tabDw = this.resources.getDrawable(R.drawable.tab_fg_tab03_selector);
      tabIntent = new Intent(SoosTranslateTab.this, Info.class);
      tabIntent.putExtra("main", SoosTranslateTab.this);
      addTab(tabIntent, new TextView(SoosTranslateTab.this), tabDw, this.resources.getString(R.string.str51));
      
      // Select tab 0.
      this.tabHost.setCurrentTab(0);
      
      this.prefs = getSharedPreferences("state", Context.MODE_PRIVATE);
      // Same key and 0.6 default as the other activities, so the host window starts at the stored
      // brightness.
      setScreenBrightness(this.prefs.getFloat("brightness", .6f));
      
		// The cast requires the app's Application class to be GoogleAnalyticsApp, or it throws
		// ClassCastException. With exception reporting on, uncaught exceptions are also sent
		// through this tracker.
		com.google.android.gms.analytics.Tracker tracker = ((GoogleAnalyticsApp) getApplication()).
				getTracker(TrackerType.APP_TRACKER);
			
		// Set screen name.
		tracker.setScreenName("SoosTranslateTab");
		tracker.enableExceptionReporting(true);
		// Send a screen view.
		tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
      
  }
}
