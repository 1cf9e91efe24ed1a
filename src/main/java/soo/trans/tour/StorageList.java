/*
 * Lists saved translations from a local SQLite table, newest first, and lets the user restore,
 * share, delete or clear them through dialogs. onResume opens the database and builds the cursor
 * adapter, onPause closes the database, and refreshList swaps in a fresh cursor after a delete or
 * clear. A row tap stores that row's id and texts in fields and opens the menu dialog; the
 * listener classes then read selectedMenuItem and selectedId back from this activity. Ads are set
 * up in onCreate, and leaving the screen switches the SoosTranslateTab passed in the intent to its
 * first tab.
 */
package soo.trans.tour;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class StorageList extends ListActivity {
	private StorageDbHelper dbHelper;
	private SQLiteDatabase database;
	private Resources resources;
	private SimpleCursorAdapter cursorAdapter;
	/**
	 * Trimmed _id text of the last tapped row; shown in the delete prompt and used by
	 * DeleteConfirmListener.
	 */
	String selectedId;
	private String targetText;
	private String resultText;
	private String shareText;
	private String langText;
	/**
	 * Lang values that mark a memo row. menuItems takes its length from this array, four, matching
	 * the four slots loadMenuItems fills.
	 */
	private String[] languageNames = {"Memo","メモ","메모","備忘錄"};
	private String[] menuItems = new String[languageNames.length];
	/**
	 * Preselected item of the menu dialog; ChoiceListener overwrites it, so the dialog reopens on
	 * the last choice. It starts at 2, the delete item.
	 */
	int selectedMenuItem = 2;
	/**
	 * Holds 480 until getScreenWidth runs in onCreate; onResume picks the row layout from this
	 * field.
	 */
	private int screenWidth = 480;
	
	/**
	 * Error codes not listed here give an empty string.
	 */
	String getErrorMessage(int errorCode) {
		String message="";
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			message = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			message = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			message = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			message = "No fill";
			break;
		}
		return message;
	}
	
	void deleteRow(String id) {
		String[] selectionArgs = {id};
		// The id is passed as a bound argument; an id matching no row deletes nothing.
		database.delete("translate", "_id=?", selectionArgs);
	}
	
	private void loadResources() {
		resources = getResources();
	}
    
	private Cursor queryRows() {
		String[] columns ={"_id", "target", "lang", "result", "rdate"};
		// _id only grows under autoincrement, so descending order lists the newest save first.
		Cursor cursor = database.query("translate",columns,null,null,null,null,"_id DESC");
		return cursor;
	}
	
	final void resetTable() {
		// The version numbers only satisfy the signature; onUpgrade ignores them and drops and
		// recreates the table.
		dbHelper.onUpgrade(database, 1, 2);
	}
	
	private void returnToMain() {
		// The intent must carry the tab activity under "main"; only tab 0 is selected, and this
		// activity is not finished.
		SoosTranslateTab mainTab = (SoosTranslateTab)this.getIntent().getSerializableExtra("main");
		mainTab.tabHost.setCurrentTab(0);			
	}
	
	private void loadMenuItems() {
		menuItems[0] = resources.getString(R.string.str22);
		menuItems[1] = resources.getString(R.string.str23);
		menuItems[2] = resources.getString(R.string.str24);
		menuItems[3] = resources.getString(R.string.str25);
	}
	
	private void showMenuDialog() {
		loadMenuItems();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(resources.getString(R.string.str21));
		// Tapping an item only records it; the neutral button runs it and the negative button just
		// closes.
		builder.setSingleChoiceItems(menuItems, selectedMenuItem, new ChoiceListener(this));
		builder.setNeutralButton(resources.getString(R.string.str26), new ActionClickListener(this));
		builder.setNegativeButton(resources.getString(R.string.str27), null);
		builder.show();
	}
	
	final void shareItem() {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		// shareText was composed in onListItemClick from the tapped row.
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
		sharingIntent.setType("text/plain");
		startActivity(Intent.createChooser(sharingIntent, resources.getString(R.string.str28)));
	}
	
	/**
	 * Writes the tapped row's text into the "state" preferences as the first box's content,
	 * empties the second, and sets the flag and index there before switching to the first tab.
	 */
	final void restoreInput() {
		SharedPreferences prefs = getSharedPreferences("state", MODE_PRIVATE);
		SharedPreferences.Editor editor=prefs.edit();
		editor.putString("et1_content", targetText);
		editor.putString("et2_content", "");
		editor.putBoolean("isToTranslatorWithItem", true);
		editor.putInt("inputbox_langKindXmlIdx", -1);
		editor.commit();
		SoosTranslateTab mainTab = (SoosTranslateTab)this.getIntent().getSerializableExtra("main");
		mainTab.tabHost.setCurrentTab(0);	
	}
	
	final void confirmDeleteItem() {	
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String str = resources.getString(R.string.str29);
		// The prompt ends with the row's _id, so the user sees which entry goes.
		builder.setMessage(str+" "+selectedId+" ?");
		// One listener serves both buttons; it acts only on the positive one.
		DeleteConfirmListener listener = new DeleteConfirmListener(this);
		builder.setPositiveButton(resources.getString(R.string.str18), listener);
		builder.setNegativeButton(resources.getString(R.string.str19), listener);
		builder.show();
	}
	
	final void confirmClearAll() {	
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(resources.getString(R.string.str30));
		ClearConfirmListener listener = new ClearConfirmListener(this);
		builder.setPositiveButton(resources.getString(R.string.str18), listener);
		builder.setNegativeButton(resources.getString(R.string.str19), listener);
		builder.show();
	}
	
	/**
	 * The new cursor is handed to the activity for lifecycle management before it replaces the
	 * adapter's old one, which changeCursor closes and the activity no longer manages.
	 */
	final void refreshList() {
		Cursor cursor = queryRows();
		startManagingCursor(cursor);
		stopManagingCursor(cursorAdapter.getCursor());
		cursorAdapter.changeCursor(cursor);	
	}
	
	int getScreenWidth() {
		// Also stores the width in screenWidth as a side effect, which onResume relies on.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		return screenWidth;
	}
	
    private AdView adView;
    private String bannerAdUnitId;
    private String interstitialAdUnitId;
    private InterstitialAd interstitialAd;
    
    void setupBannerAd() {
    	bannerAdUnitId = resources.getString(R.string.ad_key_banner);
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(bannerAdUnitId);
		
		// The layout chosen in onCreate must contain layoutForAdStorage, or findViewById returns
		// null.
		LinearLayout layout = (LinearLayout)findViewById(R.id.layoutForAdStorage);
		layout.addView(adView);
		
		String deviceId = "INSERT_YOUR_HASHED_DEVICE_ID_HERE";
		AdRequest adRequest = new AdRequest.Builder()
	    					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    					.addTestDevice(deviceId)
	    					.build();
		adView.loadAd(adRequest);
    }
    
    void setupInterstitialAd() {
    	interstitialAdUnitId = resources.getString(R.string.ad_key_inter);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(interstitialAdUnitId);
		// The listener sets or clears Config.adLoaded when a load succeeds or fails.
		interstitialAd.setAdListener(new StorageAdListener(this));
		// Config.adLoaded is static and outlives this activity, so an interstitial already loaded
		// elsewhere is not requested again.
		if(!Config.adLoaded) {
			loadInterstitialAd();
		}
    }
    
    public void loadInterstitialAd() {
    	AdRequest adRequestInterstitial = new AdRequest.Builder()
    					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
    					.build();
    	interstitialAd.loadAd(adRequestInterstitial);
    }
	
	@Override
	public void onBackPressed() {
		if(!Config.adLoaded) {
			loadInterstitialAd();
		}
		returnToMain();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Width picks the layout: below 720 px the 0480 one, 720 to 1079 the 0720 one, 1080 and up
		// the 1080 one; an 800 px screen gets 0720.
		if(getScreenWidth() < 720) {
			setContentView(R.layout.storage_0480_201403);
		} else if(getScreenWidth() < 1080) {
			setContentView(R.layout.storage_0720_201403);
		} else {
			setContentView(R.layout.storage_1080_201403);
		}
		
		// Must run before the ad setup, which reads ad unit ids from resources.
		loadResources();
		setupBannerAd();
		setupInterstitialAd();
	}
	
	@Override
	public void onDestroy() {
	    if (adView != null) {
	    	adView.destroy();
	    }
		if (cursorAdapter != null) {
			// Closes the cursor of the last adapter, which onPause stopped managing.
			cursorAdapter.getCursor().close();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
        super.onListItemClick(list, view, position, id);
        // The dialog only shows here; the fields below are filled before the user can press its
        // button.
        showMenuDialog();
        // The row view comes from the row layout, whose children carry the ids read below.
        LinearLayout linearLayout = (LinearLayout)view;
        TextView textView = (TextView)linearLayout.findViewById(R.id._id);
    	selectedId = textView.getText().toString();
    	if(selectedId!=null) {
    		selectedId = selectedId.trim();
    	}
    	textView = (TextView)linearLayout.findViewById(R.id.target);
    	targetText = textView.getText().toString();
    	if(targetText!=null) {
    		targetText = targetText.trim();
    	}
    	textView = (TextView)linearLayout.findViewById(R.id.result);
    	resultText = textView.getText().toString();
    	if(resultText!=null) {
    		resultText = resultText.trim();
    	}
    	textView = (TextView)linearLayout.findViewById(R.id.lang);
    	langText = textView.getText().toString();
    	langText = langText.trim();
    	// memo entries share only their text, translations also the language and result
    	boolean isTargetLanguage = false;
    	for(String langName : languageNames) {
    		if(langText.equals(langName)) {
    			isTargetLanguage = true;
    			break;
    		}
    	}
    	if(isTargetLanguage) {
    		shareText = targetText;
    	} else {
    		// A non-memo row shares all three parts: target "abc", lang "X", result "xyz" gives
    		// "abc\n=>[X]=>\nxyz".
    		shareText = targetText +"\n=>["+ langText +"]=>\n"+ resultText;
    	}
	}

	@Override
	protected void onPause() {
	    if (adView != null) {
	      adView.pause();
	    }
		super.onPause();
		// The database is closed on every pause and reopened with a new helper in onResume. The
		// list's cursor reads it, so the activity stops managing that cursor: a restart would
		// requery it against the closed database. onResume or onDestroy closes it.
		stopManagingCursor(cursorAdapter.getCursor());
		database.close();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		// A new helper is made each time because onPause closed the database.
		dbHelper = new StorageDbHelper(this);
		// One retry on SQLException; a second failure propagates and ends onResume.
		try {
			database = dbHelper.getWritableDatabase();
		} catch(SQLException e) {
			database=dbHelper.getWritableDatabase();
		}
		// The previous adapter's cursor points at the closed database and is closed before it is
		// replaced.
		if (cursorAdapter != null) {
			cursorAdapter.getCursor().close();
		}
		Cursor cursor = queryRows();
		startManagingCursor(cursor);
		String[] columns = {"_id", "target", "lang", "result", "rdate"};
		int[] layout_id = {R.id._id, R.id.target, R.id.lang, R.id.result, R.id.rdate};
		// Row layout follows the same width thresholds as the screen layout in onCreate.
		if(screenWidth < 720) {
			cursorAdapter = new SimpleCursorAdapter(this, R.layout.row_0480_201403, cursor, columns, layout_id);
		} else if(screenWidth < 1080) {
			cursorAdapter = new SimpleCursorAdapter(this, R.layout.row_0720_201403, cursor, columns, layout_id);
		} else {
			cursorAdapter = new SimpleCursorAdapter(this, R.layout.row_1080_201403, cursor, columns, layout_id);
		}
		setListAdapter(cursorAdapter);
	}

}
