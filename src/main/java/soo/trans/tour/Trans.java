/*
 * Runs the main translation screen: the user types text or dictates it, picks a target language,
 * and the text is sent to TranslatorClient with an auto-detected source language before landing in
 * the lower box. Screen state (both text boxes, zoom flag, selected languages) is written to the
 * "state" SharedPreferences in onPause and read back in onResume, and other entry points such as
 * voice results and shared text reach the boxes only through those preferences. Touches on the
 * button row all go through one ButtonTouchListener, which dispatches by view to per-button
 * handlers that act on ACTION_DOWN and ACTION_UP. After a successful translation a speaker control
 * and a swap arrow are added to the layout at run time and later removed again. Banner and
 * interstitial ads are requested through a flag in AppState that other activities can see.
 */
package soo.trans.tour;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.memetix.mst.language.Language;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Trans extends Activity {
	/**
	 * Request code passed to startActivityForResult for speech recognition; onActivityResult only
	 * handles results carrying this code.
	 */
	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1;

	/**
	 * Item ids for the text-box context menu, all added in group 0 and dispatched by
	 * onContextItemSelected.
	 */
	private static final int MENU_ITEM_SHARE = 2;
	private static final int MENU_ITEM_SAVE = 3;
	private static final int MENU_ITEM_COPY_INPUT_TEXT = 4;
	private static final int MENU_ITEM_COPY_OUTPUTTEXT = 5;
	private static final int MENU_ITEM_PASTE = 6;
	private static final int MENU_ITEM_FULLSCREEN = 7;

	/**
	 * Values of soundPlayMode: in MODE_TTS showSpeakerControls adds the single speaker image, in
	 * MODE_SINGLESHOT it adds the play/pause control view and the control listener is reset before
	 * each showing.
	 */
	private static final int MODE_TTS = 1;
	private static final int MODE_SINGLESHOT = 2;

	// Speaker controls are only shown for translation languages up to this index
	private static final int MAX_TTS_LANG_INDEX = 30;

	/**
	 * Selects which icon set the language spinners use; onResume reads "characterMode" with
	 * default 2, which equals CHARACTER_MODE_CN, so a missing preference keeps the field's
	 * default.
	 */
	private static final int CHARACTER_MODE_EN = 1;
	private static final int CHARACTER_MODE_CN = 2;

	/**
	 * Handle on the "state" preferences file; onResume and addPackageTextToInputbox assign it, and
	 * every save or restore in this class writes through it.
	 */
	SharedPreferences prefs;

	TranslationHelper translatorHelper = new TranslationHelper();

	private List<ResolveInfo> recognizerActivities;
	private Spinner inputLanguageSpinner;
	private InputMethodManager inputMethodManager;
	private Spinner outputLanguageSpinner;
	/**
	 * Compared in onSpeakTouch against TextToSpeech.LANG_MISSING_DATA and LANG_NOT_SUPPORTED to
	 * decide whether to offer a language pack instead of speaking.
	 */
	private int ttsState;
	EditText inputEdit;
	EditText outputEdit;
	
	Resources resources;
	private float defaultTextSize = 30;
	
	private String inputHint;
	private String outputHint;
	private int screenWidth = 480;
	private float textSize;
	private LinearLayout buttonRow;
	private boolean autoVibrate;
	private int arrowButtonHeight;
	private int itemLimit = 2;
	
	private boolean zoomState;
	/**
	 * True from onCreate until the first onItemSelected callback of inputLanguageSpinner, so the
	 * selection the spinner reports when it is first filled does not start a translation.
	 */
	boolean initialSelection;
	/**
	 * Set by onActivityResult after speech input; onResume then translates the restored text once
	 * and clears the flag.
	 */
	boolean pendingTranslate;

	/**
	 * Access key built in onCreate from TranslationHelper's credential and passed to every
	 * TranslatorClient.translate call.
	 */
	String apiKey;
	
	private ClipboardManager clipboard;
	/**
	 * Trimmed text of the box whose context menu was last opened, or the text confirmSaveText is
	 * asking about; the menu and dialog callbacks read it later because they receive no text
	 * themselves.
	 */
	String lastText = "";

	/**
	 * Translated text of the last history entry made by onSaveTouch; a second save of the same
	 * translation is refused with a toast instead of adding a duplicate.
	 */
	private String lastSavedText = "";
	private ButtonTouchListener touchListener;
	
	private String[] languageSlots = new String[5];
	
	/**
	 * Same string array the output language list is built from; indexed by voiceLanguageIndex for
	 * the recognizer prompt and the "not supported" toast, so that index must stay within the
	 * array.
	 */
	String[] languageNames;
	String[] voiceLanguageNames;
	String[] voiceLanguageLabels;
	private String selectedOutputLanguage = "";
	/**
	 * Target language as the number translateText switches on; 6 selects ENGLISH there, and
	 * showSpeakerControls compares it with MAX_TTS_LANG_INDEX.
	 */
	private int translationLanguageIndex = 6;
	private int translationLanguageSaved;

	/**
	 * Recognition language number shared by startSpeechRecognition, updateMicIcon and
	 * isVoiceSupported; 6 maps to Locale.ENGLISH in startSpeechRecognition. It is saved as
	 * "voice_lang_xml_idx".
	 */
	int voiceLanguageIndex = 6;
	/**
	 * Locale string last handed to the recognizer; kept between calls so the indices without a
	 * recognizer locale reuse the previous value.
	 */
	String voiceLocale = Locale.ENGLISH.toString();

	/**
	 * Language lists behind the two spinners and the voice dialog; indexAt turns a spinner
	 * position into the stored language number and positionOf goes back, which is how selections
	 * survive onPause/onResume.
	 */
	private LanguageList inputLanguages;
	private LanguageList outputLanguages;
	private LanguageList voiceLanguages;
	VoiceLanguageDialog voiceLanguageDialog;

	private SoosTranslateTab mainTab;

	private Drawable translateDownIcon;
	private Drawable translateUpIcon;
	private Drawable resetIcon;
	private Drawable shareWaitOn;
	private Drawable shareWaitOff;
	private Drawable zoomInOn;
	private Drawable zoomInOff;
	private Drawable zoomOutOn;
	private Drawable zoomOutOff;
	private Drawable voiceOn;
	private Drawable voiceOff;

	Button fullscreenButton;
	private Drawable fullscreenOn;
	private Drawable fullscreenOff;
	private Drawable saveOn;
	private Drawable saveOff;
	
	String lastTranslated = "";
	private TextToSpeech textToSpeech;
	private Button speakerButton;
	private SpeakerTouchListener speakerButtonListener;
	ImageView speakerImage;
	private FrameLayout speakerContainer;
	private View speakerControlView;
	ImageView speakerPlayIcon;
	ImageView speakerPauseIcon;
	private SpeakerControlListener speakerControlListener;
	/**
	 * Passed to TextToSpeech.setSpeechRate before each utterance; 1.0 is the engine's normal
	 * speed, so 0.8 speaks somewhat slower.
	 */
	private float speechRate = 0.8f; 
	private ImageButton arrowButton;
	private ProgressBar progressBar;
	
	private int retryCount = 2;
	private int soundPlayMode = MODE_TTS;
	/**
	 * Read from preferences in onResume; onDestroy writes 5 back, so a changed speed lasts only
	 * until the activity is destroyed.
	 */
	int soundPlaySpeed = 5;
	private int characterMode = CHARACTER_MODE_CN;
	private HistoryManager history;
	private Button translateButton;
	private Button shareButton;
	private Button saveButton;
	ImageButton micButton;
	ImageButton resetButton;
	View dividerView;
	
	//Adds
	private AdView adView;
	private InterstitialAd interstitialAd;
	private String adBannerKey;
	private String adInterstitialKey;
	
	private Vibrator vibrator;
	private Intent serviceIntent;

	/**
	 * Information dialogs whose neutral button has a null listener, so pressing it only dismisses
	 * the dialog.
	 */
	private void showFirstInfoDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(resources.getString(R.string.str35));
		dialog.setNeutralButton(resources.getString(R.string.str26), null);
		dialog.show();
	}
	
	/**
	 * Opens the store page for the SVOX language pack installer through a market: URI;
	 * startActivity throws ActivityNotFoundException if no app on the device handles that scheme.
	 */
	private void openLanguagePackMarket() {
		Uri marketUri = Uri.parse("market://details?id=" + "com.svox.langpack.installer");
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		this.startActivity(marketIntent);
	}

	private void showSecondInfoDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(resources.getString(R.string.str36));
		dialog.setNeutralButton(resources.getString(R.string.str26), null);
		dialog.show();
	}
	
	/**
	 * Asks whether to install voice search when no recognizer activity exists; the same listener
	 * is attached to both buttons and acts only on BUTTON_POSITIVE, so "no" just closes the
	 * dialog.
	 */
	private void confirmVoiceSearchInstall() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(resources.getString(R.string.str13));
		DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == dialog.BUTTON_POSITIVE) {
					openVoiceSearchMarket();
				}
			}
		};
		dialog.setPositiveButton(resources.getString(R.string.str18), confirmListener);
		dialog.setNegativeButton(resources.getString(R.string.str19), confirmListener);
		dialog.show();		
	}

	private void openVoiceSearchMarket() {
		Uri marketUri = Uri.parse("market://details?id=" + "com.google.android.voicesearch");
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		this.startActivity(marketIntent);
	}

	/**
	 * Maps voiceLanguageIndex to a recognizer locale and launches the system speech recognizer for
	 * a free-form result; the matching onActivityResult picks up the text. Indices without a case
	 * fall to default and get English.
	 */
	private void startSpeechRecognition() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		switch (voiceLanguageIndex) {
		case 0:
			voiceLocale = new Locale("ar").toString();
			break;
		case 1:
			voiceLocale = Locale.CHINESE.toString();
			break;
		case 2:
			voiceLocale = Locale.CHINESE.toString();
			break;
		case 3:
			voiceLocale = new Locale("cs").toString();
			break;
		case 4:
		case 10:
		case 16:
		case 27:
		case 29:
		case 33:
		case 34:
		case 35:
			// No recognizer locale for these; the previous one is kept
			break;
		case 5:
			voiceLocale = new Locale("nl").toString();
			break;
		case 6:
			voiceLocale = Locale.ENGLISH.toString();
			break;
		case 7:
			voiceLocale = new Locale("fi").toString();
			break;
		case 8:
			voiceLocale = Locale.FRENCH.toString();
			break;
		case 9:
			voiceLocale = Locale.GERMAN.toString();
			break;
		case 11:
			voiceLocale = new Locale("hu").toString();
			break;
		case 12:
			voiceLocale = new Locale("id").toString();
			break;
		case 13:
			voiceLocale = Locale.ITALIAN.toString();
			break;
		case 14:
			voiceLocale = Locale.JAPANESE.toString();
			break;
		case 15:
			voiceLocale = Locale.KOREAN.toString();
			break;
		case 17:
			voiceLocale = new Locale("nb").toString();
			break;
		case 18:
			voiceLocale = new Locale("pl").toString();
			break;
		case 19:
			voiceLocale = new Locale("pt").toString();
			break;
		case 20:
			voiceLocale = new Locale("ro").toString();
			break;
		case 21:
			voiceLocale = new Locale("ru").toString();
			break;
		case 22:
			voiceLocale = new Locale("sk").toString();
			break;
		case 23:
			voiceLocale = new Locale("es").toString();
			break;
		case 24:
			voiceLocale = new Locale("sv").toString();
			break;
		case 25:
			voiceLocale = new Locale("tr").toString();
			break;
		case 26:
			voiceLocale = new Locale("vi").toString();
			break;
		case 28:
			voiceLocale = new Locale("th").toString();
			break;
		case 30:
			voiceLocale = new Locale("ca").toString();
			break;
		case 31:
			voiceLocale = new Locale("he").toString();
			break;
		case 32:
			voiceLocale = new Locale("bg").toString();
			break;
		case 36:
			voiceLocale = new Locale("uk").toString();
			break;
		default:
			voiceLocale = Locale.ENGLISH.toString();
			break;
		}
	    // EXTRA_LANGUAGE takes the locale string, e.g. index 8 gives Locale.FRENCH.toString(),
	    // which is "fr".
	    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, voiceLocale);		
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,  "free_form");
		// The prompt names the language by indexing languageNames with the same index, so index 6
		// shows the sixth-position name from that array.
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak in " + languageNames[voiceLanguageIndex] + " !!");
		startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
	}

	/**
	 * Handles only a successful recognition result: the best match becomes the saved input text
	 * and the saved output is cleared. Nothing is written into the EditTexts here because
	 * onResume, which the framework calls after this method, overwrites both boxes from
	 * preferences anyway.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == VOICE_RECOGNITION_REQUEST_CODE && resultCode == RESULT_OK) {
			ArrayList<String> matches = data .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// The recognizer returns its matches ordered by confidence, so index 0 is the best
			// guess.
			String text = matches.get(0);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("et1_content", text);
			editor.putString("et2_content", "");
			// Tells onResume to translate the text it is about to restore, which makes dictation
			// translate without another tap.
			pendingTranslate = true;
			editor.putInt("inputbox_langKindXmlIdx", -1);
			editor.commit();
		}
		// Called for every result, including other request codes and cancelled recognitions, which
		// are otherwise ignored.
		super.onActivityResult(requestCode, resultCode, data);
	}	
	
	/**
	 * Copies text handed over in EXTRA_TEXT of the intent held by mainTab into the saved input so
	 * onResume shows it; it must run after readMainTab has set mainTab. When there is no extra
	 * text nothing is changed.
	 */
	private void addPackageTextToInputbox() {
		String text = mainTab.getIntent().getStringExtra("android.intent.extra.TEXT");
		if (text != null) {
			inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
			// prefs is set here as well because onCreate runs before onResume, which is where
			// prefs is otherwise first assigned.
			prefs = this.getSharedPreferences("state", 0);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("et1_content", text);
			editor.commit();
		}
	}

	/**
	 * On "yes" the cleared boxes, zoom flag and voice language are committed to preferences before
	 * the activity finishes, so the next launch starts with empty boxes.
	 */
	private void showExitConfirmDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(resources.getString(R.string.str17));
		DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == dialog.BUTTON_POSITIVE) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("et1_content", "");
					editor.putString("et2_content", "");
					editor.putBoolean("zoom_state", false);
					editor.putInt("voice_lang_xml_idx", voiceLanguageIndex);
					editor.commit();
					// Clearing the shared flag makes the next initInterstitialAd request a fresh
					// interstitial.
					AppState.interstitialLoaded = false;
					// The boxes and zoom are reset too: finish() pauses this screen and onPause saves them.
					inputEdit.setText("");
					outputEdit.setText("");
					zoomState = false;
					Trans.this.finish();
				}
			}
		};
		dialog.setPositiveButton(resources.getString(R.string.str18), confirmListener);
		dialog.setNegativeButton(resources.getString(R.string.str19), confirmListener);
		dialog.show();
	}

	/**
	 * Back does not close the screen directly: it only fetches an interstitial if none is marked
	 * loaded and then asks for confirmation, and finishing happens only from the dialog's positive
	 * button.
	 */
	@Override
	public void onBackPressed() {
		if (AppState.interstitialLoaded == false) {
			requestInterstitialAd();
		}
		showExitConfirmDialog();
	}

	/**
	 * Builds a submenu (group 0) of three orientation choices in group 1, item ids 0 to 2, and a
	 * single volume item in group 2; onOptionsItemSelected dispatches on exactly these group and
	 * item numbers.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		SubMenu orientationMenu = menu.addSubMenu(0, 0, 0, resources.getString(R.string.str99));
		orientationMenu.setIcon(R.drawable.orientation_48_);
		orientationMenu.setHeaderIcon(R.drawable.orientation_48_);
		orientationMenu.setHeaderTitle(resources.getString(R.string.str99));
		orientationMenu.add(1, 0, 0, resources.getString(R.string.str100));
		orientationMenu.add(1, 1, 0, resources.getString(R.string.str101));
		orientationMenu.add(1, 2, 0, resources.getString(R.string.str102));
		menu.add(2, 0, 0, resources.getString(R.string.str103)).setIcon(R.drawable.volumecontrol_48_);
		return true;
	}

	/**
	 * Group 0 is the submenu entry itself, which the framework expands on its own. Group 1 sets
	 * the requested orientation by item id (0 portrait, 1 landscape, 2 sensor), and any other
	 * group runs item 0 as the volume dialog. Every item is reported handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int groupId = item.getGroupId();
		int itemId = item.getItemId();
		if (groupId == 0) {
		}
		else if (groupId == 1) {
			switch (itemId) {
			case 0:
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case 1:
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case 2:
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				break;
			}
		}
		else {
			switch (itemId) {
			case 0:
				showVolumeDialog();
				break;
			}
		}
		return true;
	}

	/**
	 * Fills the long-press menu for either text box. Share, copy and fullscreen appear only when
	 * the trimmed text is non-empty, for example a box holding only spaces gets none of them;
	 * paste is offered only on the input box and only when the clipboard has text.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
		if (v == this.inputEdit) {
			menu.setHeaderTitle(resources.getString(R.string.str37));
			// Saved for onContextItemSelected, which has no reference to the box the menu came
			// from.
			lastText = inputEdit.getText().toString();
			if (lastText != null) {
				lastText = lastText.trim();
			}
			if (lastText.length() != 0) {
				menu.add(0, MENU_ITEM_SHARE, 0, resources.getString(R.string.str23));
				menu.add(0, MENU_ITEM_COPY_INPUT_TEXT, 0, resources.getString(R.string.str108));
				menu.add(0, MENU_ITEM_FULLSCREEN, 0, resources.getString(R.string.str112));
			}
			if (clipboard.hasText()) {
				menu.add(0, MENU_ITEM_PASTE, 0, resources.getString(R.string.str109));
			}
		}
		
		if (v == this.outputEdit) {
			menu.setHeaderTitle(resources.getString(R.string.str37));
			lastText = outputEdit.getText().toString();
			if (lastText != null) {
				lastText = lastText.trim();
			}
			if (lastText.length() != 0) {
				menu.add(0, MENU_ITEM_SHARE, 0, resources.getString(R.string.str23));
				menu.add(0, MENU_ITEM_COPY_OUTPUTTEXT, 0, resources.getString(R.string.str108));
				menu.add(0, MENU_ITEM_FULLSCREEN, 0, resources.getString(R.string.str112));
			}
		}
	}

	
	/**
	 * Runs the chosen context action; share and fullscreen use the trimmed lastText captured when
	 * the menu was built, while the copy actions read the boxes again untrimmed.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int groupId = item.getGroupId();
		int itemId = item.getItemId();
		if (groupId == 0) {
			switch (itemId) {
			case MENU_ITEM_SHARE:
				shareText(lastText);
				break;
			case MENU_ITEM_SAVE:
				saveToHistory(lastText);
				break;
			case MENU_ITEM_COPY_INPUT_TEXT:
				copyInputText();
				break;
			case MENU_ITEM_COPY_OUTPUTTEXT:
				copyOutputText();
				break;
			case MENU_ITEM_FULLSCREEN:
				openFullScreen(lastText);
				break;
			case MENU_ITEM_PASTE:
				pasteText();
				break;
			}
		}
		return true;
	}
	
	/**
	 * Sends plain text through the system chooser so the user picks the receiving app; the chooser
	 * title comes from str28.
	 */
	private void shareText(String text) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
		sharingIntent.setType("text/plain");
		this.startActivity(Intent.createChooser(sharingIntent, resources.getString(R.string.str28)));
	}
	
	/**
	 * Copies the whole box, surrounding whitespace included, to the clipboard.
	 */
	private void copyInputText() {
		String tempString = inputEdit.getText().toString();
		if (tempString != null) { 
			clipboard.setText(tempString);
		}
	}

	private void copyOutputText() {
		String tempString = outputEdit.getText().toString();
		if (tempString != null) {
			clipboard.setText(tempString);
		}
	}

	/**
	 * Appends the clipboard text to whatever is already in the input box rather than replacing it,
	 * e.g. "ab" plus clipboard "cd" gives "abcd".
	 */
	private void pasteText() {
		String tempString = inputEdit.getText().toString();
		if (clipboard.hasText()) {
			inputEdit.setText(tempString + clipboard.getText());
		}
	}

	/**
	 * Starts FullScreenActivity with the text under the extra "key".
	 */
	private void openFullScreen(String lastText) {
		Intent screenIntent = new Intent(this, FullScreenActivity.class);
		screenIntent.putExtra("key", lastText);
		this.startActivity(screenIntent);
	}
	
	/**
	 * Saves the screen state for onResume; this is also how text survives finish() in the exit
	 * dialog and the round trip through the speech recognizer.
	 */
	@Override
	protected void onPause() {
		if (adView != null) {
			adView.b();
		}
		super.onPause();

		// The history store is closed on every pause and opened again in onResume, so history.add
		// is only valid while the activity is resumed.
		history.close();
		
		inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);

		//Save current state
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("et1_content", inputEdit.getText().toString());
		editor.putString("et2_content", outputEdit.getText().toString());
		editor.putBoolean("zoom_state", zoomState);
		editor.putInt("voice_lang_xml_idx", voiceLanguageIndex);
		// The spinner position is converted with indexAt before saving, and onResume turns it back
		// with positionOf, so the stored value is the translation language number, not the
		// position.
		int index = inputLanguageSpinner.getSelectedItemPosition();
		editor.putInt("trans_lang_xml_idx", inputLanguages.indexAt(index));
		editor.commit();
	}

	/**
	 * Writes soundPlaySpeed back to 5, releases both speaker listeners, and stops and shuts down
	 * the TextToSpeech engine when one exists.
	 */
	@Override
	public void onDestroy() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("soundPlaySpeed", 5);
		editor.commit();
		
		speakerControlListener.release();
		speakerButtonListener.release();
		
		if (adView != null) {
			adView.c();
		}
		super.onDestroy();
		if (textToSpeech != null) {
			textToSpeech.stop();
			textToSpeech.shutdown();
		}
	}

	/**
	 * Restores the screen from preferences in a fixed order: history reopened, voice spinner,
	 * sound settings, spinner icons if the character mode changed, translation spinner, then both
	 * text boxes. A pending translation from speech input runs once after that.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.a();
		}

        history.open();
        // Reloaded every time because other screens and onActivityResult change these values while
        // this activity is not in front.
        prefs = getSharedPreferences("state", 0);        
        String t1Content = prefs.getString("et1_content", "");
		String t2Content = prefs.getString("et2_content", "");
		zoomState = prefs.getBoolean("zoom_state", false);
		voiceLanguageIndex = prefs.getInt("voice_lang_xml_idx", AppState.defaultVoiceLanguage);

		// The voice language number is turned into a spinner position; the spinner's listener then
		// sets voiceLanguageIndex and the mic icon from it again.
		int index = outputLanguages.positionOf(voiceLanguageIndex);
		outputLanguageSpinner.setSelection(index);

		autoVibrate = prefs.getBoolean("autoVibration", true);
		
		soundPlayMode = prefs.getInt("soundPlayMode", MODE_TTS);
		soundPlaySpeed = prefs.getInt("soundPlaySpeed", 5);
		// Two or more children means a speaker control is currently shown; hiding and showing
		// again swaps in the view that matches the freshly read soundPlayMode.
		if (speakerContainer.getChildCount() >= 2) {
			hideSpeakerControls();
			showSpeakerControls();
		}
	
		if (soundPlayMode == MODE_SINGLESHOT) {
			speakerControlListener.reset();
		}
		
		// Only when the stored mode differs is the input spinner rebuilt, since building a new
		// adapter resets its icons and selection.
		int characterModeInPrefs = prefs.getInt("characterMode", 2);
		if (characterModeInPrefs != characterMode) {
			characterMode = characterModeInPrefs;
			initInputLanguageSpinner();
		}

		// The translation spinner selection is restored before the boxes are filled, and the boxes
		// are set last so the restored text is what ends up shown.
		int currentLangIndex = prefs.getInt("trans_lang_xml_idx", AppState.defaultTransLanguage);
		translationLanguageSaved = inputLanguages.positionOf(currentLangIndex);
		inputLanguageSpinner.setSelection(translationLanguageSaved);
		inputEdit.setText(t1Content);
		outputEdit.setText(t2Content);

		// The translation is posted through a Handler instead of being run directly, so it happens
		// after onResume has returned and the restored text is in place. On success the speaker
		// controls appear, reset first in single-shot mode.
		if (pendingTranslate) {
			Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					if (translate(false)) {
						if (soundPlayMode == MODE_SINGLESHOT) {
							speakerControlListener.reset();
						}
						showSpeakerControls();
					}
				}
			};
			handler.sendEmptyMessage(0);
			pendingTranslate = false;
		}
		if (zoomState) {
		}

		// A set "isToTranslatorWithItem" flag hides the speaker controls once and is then cleared,
		// so the hiding happens for one arrival only.
		if (prefs.getBoolean("isToTranslatorWithItem", false)) {
			hideSpeakerControls();
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("isToTranslatorWithItem", false);
			editor.commit();
		}
	}

	/**
	 * Adds the speaker view only for target languages up to MAX_TTS_LANG_INDEX and only while the
	 * container holds at most its base child, so repeated calls never stack two speaker views. The
	 * arrow button is shown for any language.
	 */
	private void showSpeakerControls() {
		if (translationLanguageIndex <= MAX_TTS_LANG_INDEX && speakerContainer.getChildCount() <= 1) {
			if (soundPlayMode == MODE_TTS) {
				speakerContainer.addView(speakerImage);
			}
			else {
				speakerContainer.addView(speakerControlView);
			}
		}
		showArrowButton();
	}
	
	/**
	 * The divider is made visible on each call, but the arrow is added only while the row has at
	 * most two children, which keeps a single copy in the row.
	 */
	private void showArrowButton() {
		dividerView.setVisibility(View.VISIBLE);
		if (buttonRow.getChildCount() > 2) {
			return;
		}
		buttonRow.addView(this.arrowButton);		
	}

	/**
	 * Keeps child 0 of the speaker container and removes every child after it, e.g. with 3
	 * children views 1 and 2 are removed; with one child nothing changes. The arrow button is
	 * hidden in the same step.
	 */
	private void hideSpeakerControls() {
		int skip = 1;
		int childCount = this.speakerContainer.getChildCount();
		if (childCount >= skip + 1) {
			speakerContainer.removeViewsInLayout(skip, childCount - skip);
		}
		hideArrowButton();
	}
	
	/**
	 * The arrow is removed only when the row holds three or more children, the count
	 * showArrowButton leaves after adding it.
	 */
	private void hideArrowButton() {
		dividerView.setVisibility(View.INVISIBLE);
		if (buttonRow.getChildCount() < 3) {
			return;
		}
		buttonRow.removeView(this.arrowButton);
	}

	/**
	 * Reads the current display width in pixels into screenWidth and returns it; onCreate calls
	 * this before loadResourcesAndLists and initArrowButton, which both size views from that
	 * field.
	 */
	int updateScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		return screenWidth;
	}

	/**
	 * how is the Toast duration; callers pass 0 and 1, the values of Toast.LENGTH_SHORT and
	 * LENGTH_LONG.
	 */
	void showToast(String message, int how) {
		Toast.makeText(this, message, how).show();
	}

	/**
	 * Picks default languages from the device locale by comparing its language code, ignoring
	 * case, with each Language constant's toString. The chosen number goes to
	 * AppState.defaultVoiceLanguage, in the same numbering as startSpeechRecognition and
	 * updateMicIcon.
	 */
	void detectLanguage() {
		Locale locale = resources.getConfiguration().locale;
		String countryName = locale.getDisplayCountry();
		String country = locale.getCountry();

		String language = locale.getLanguage();
		
		if (language.equalsIgnoreCase(Language.ARABIC.toString())) {
			AppState.defaultVoiceLanguage = 0;
		}
		else if (language.equalsIgnoreCase(Language.CHINESE_SIMPLIFIED.toString())) {
			AppState.defaultVoiceLanguage = 1;
		}
		else if (language.equalsIgnoreCase(Language.CHINESE_TRADITIONAL.toString())) {
			AppState.defaultVoiceLanguage = 2;
		}
		else if (language.equalsIgnoreCase(Language.CZECH.toString())) {
			AppState.defaultVoiceLanguage = 3;
		}
		else if (language.equalsIgnoreCase(Language.DANISH.toString())) {
			AppState.defaultVoiceLanguage = 4;
		}
		else if (language.equalsIgnoreCase(Language.DUTCH.toString())) {
			AppState.defaultVoiceLanguage = 5;
		}
		else if (language.equalsIgnoreCase(Language.ENGLISH.toString())) {
			// Only this branch and the final else set defaultTransLanguage; it is 15, which
			// translateText maps to Language.KOREAN. Every other branch leaves the previous
			// default translation language untouched.
			AppState.defaultVoiceLanguage = 6;
			AppState.defaultTransLanguage = 15;
		}
		else if (language.equalsIgnoreCase(Language.FINNISH.toString())) {
			AppState.defaultVoiceLanguage = 7;
		}
		else if (language.equalsIgnoreCase(Language.FRENCH.toString())) {
			AppState.defaultVoiceLanguage = 8;
		}
		else if (language.equalsIgnoreCase(Language.GERMAN.toString())) {
			AppState.defaultVoiceLanguage = 9;
		}
		else if (language.equalsIgnoreCase(Language.GREEK.toString())) {
			AppState.defaultVoiceLanguage = 10;
		}
		else if (language.equalsIgnoreCase(Language.HUNGARIAN.toString())) {
			AppState.defaultVoiceLanguage = 11;
		}
		else if (language.equalsIgnoreCase(Language.INDONESIAN.toString())) {
			AppState.defaultVoiceLanguage = 12;
		}
		else if (language.equalsIgnoreCase(Language.ITALIAN.toString())) {
			AppState.defaultVoiceLanguage = 13;
		}
		else if (language.equalsIgnoreCase(Language.JAPANESE.toString())) {
			AppState.defaultVoiceLanguage = 14;
		}
		else if (language.equalsIgnoreCase(Language.KOREAN.toString())) {
			AppState.defaultVoiceLanguage = 15;
		}
		else if (language.equalsIgnoreCase(Language.LATVIAN.toString())) {
			AppState.defaultVoiceLanguage = 16;
		}
		else if (language.equalsIgnoreCase(Language.NORWEGIAN.toString())) {
			AppState.defaultVoiceLanguage = 17;
		}
		else if (language.equalsIgnoreCase(Language.POLISH.toString())) {
			AppState.defaultVoiceLanguage = 18;
		}
		else if (language.equalsIgnoreCase(Language.PORTUGUESE.toString())) {
			AppState.defaultVoiceLanguage = 19;
		}
		else if (language.equalsIgnoreCase(Language.ROMANIAN.toString())) {
			AppState.defaultVoiceLanguage = 20;
		}
		else if (language.equalsIgnoreCase(Language.RUSSIAN.toString())) {
			AppState.defaultVoiceLanguage = 21;
		}
		else if (language.equalsIgnoreCase(Language.SLOVAK.toString())) {
			AppState.defaultVoiceLanguage = 22;
		}
		else if (language.equalsIgnoreCase(Language.SPANISH.toString())) {
			AppState.defaultVoiceLanguage = 23;
		}
		else if (language.equalsIgnoreCase(Language.SWEDISH.toString())) {
			AppState.defaultVoiceLanguage = 24;
		}
		else if (language.equalsIgnoreCase(Language.TURKISH.toString())) {
			AppState.defaultVoiceLanguage = 25;
		}
		else if (language.equalsIgnoreCase(Language.VIETNAMESE.toString())) {
			AppState.defaultVoiceLanguage = 26;
		}
		else if (language.equalsIgnoreCase(Language.HAITIAN_CREOLE.toString())) {
			AppState.defaultVoiceLanguage = 27;
		}
		else if (language.equalsIgnoreCase(Language.THAI.toString())) {
			AppState.defaultVoiceLanguage = 28;
		}
		else if (language.equalsIgnoreCase(Language.HINDI.toString())) {
			AppState.defaultVoiceLanguage = 29;
		}
		else if (language.equalsIgnoreCase(Language.CATALAN.toString())) {
			AppState.defaultVoiceLanguage = 30;
		}
		else if (language.equalsIgnoreCase(Language.HEBREW.toString())) {
			AppState.defaultVoiceLanguage = 31;
		}
		else if (language.equalsIgnoreCase(Language.BULGARIAN.toString())) {
			AppState.defaultVoiceLanguage = 32;
		}
		else if (language.equalsIgnoreCase(Language.ESTONIAN.toString())) {
			AppState.defaultVoiceLanguage = 33;
		}
		else if (language.equalsIgnoreCase(Language.LITHUANIAN.toString())) {
			AppState.defaultVoiceLanguage = 34;
		}
		else if (language.equalsIgnoreCase(Language.SLOVENIAN.toString())) {
			AppState.defaultVoiceLanguage = 35;
		}
		else if (language.equalsIgnoreCase(Language.UKRAINIAN.toString())) {
			AppState.defaultVoiceLanguage = 36;
		}
		else {
			// Locales that match no constant get English for voice input, like the English branch.
			AppState.defaultVoiceLanguage = 6;
			AppState.defaultTransLanguage = 15;
		}
	}
	
	/**
	 * Pairs each voice language label with the icon at the same index, so the icon array must be
	 * at least as long as voiceLanguageLabels. The dialog is sized using the width measured in
	 * onCreate.
	 */
	void initVoiceLanguages() {
		List<VoiceLanguageItem> items = new ArrayList<VoiceLanguageItem>();		
		LanguageIconLoader langIconLoader = new LanguageIconLoader();
		int[] icons = langIconLoader.getVoiceIcons(voiceLanguages);
		for (int i = 0; i < voiceLanguageLabels.length; i++) {
			items.add(new VoiceLanguageItem(icons[i], voiceLanguageLabels[i]));
		}
		voiceLanguageDialog = new VoiceLanguageDialog(this, items, screenWidth);
	}

	/**
	 * Shows the "off" microphone image for indices 4, 10, 16, 27, 29, 33, 34 and 35, exactly the
	 * indices isVoiceSupported rejects and startSpeechRecognition gives no locale. Any other
	 * index, including ones outside 0 to 36, shows the "on" image.
	 */
	void updateMicIcon() {
		switch (voiceLanguageIndex) {
		case 0:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 1:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 2:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 3:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 4:
			micButton.setImageResource(R.drawable.wood_fg_mic_off);
			break;
		case 5:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 6:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 7:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 8:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 9:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 10:
			micButton.setImageResource(R.drawable.wood_fg_mic_off);
			break;
		case 11:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 12:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 13:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 14:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 15:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 16:
			micButton.setImageResource(R.drawable.wood_fg_mic_off);
			break;
		case 17:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 18:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 19:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 20:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 21:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 22:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 23:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 24:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 25:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 26:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 27:
			micButton.setImageResource(R.drawable.wood_fg_mic_off);
			break;
		case 28:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 29:
			micButton.setImageResource(R.drawable.wood_fg_mic_off);
			break;
		case 30:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 31:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 32:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		case 33:
			micButton.setImageResource(R.drawable.wood_fg_mic_off);
			break;
		case 34:
			micButton.setImageResource(R.drawable.wood_fg_mic_off);
			break;
		case 35:
			micButton.setImageResource(R.drawable.wood_fg_mic_off);
			break;
		case 36:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		default:
			micButton.setImageResource(R.drawable.wood_fg_mic_on);
			break;
		}		
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Builds the screen in an order the later steps depend on: the layout is chosen from the
		// screen width, resources and lists are loaded, views are looked up and wired, and the
		// speaker controls, arrow and context menus are created.
		super.onCreate(savedInstanceState);

		// Makes the first spinner callback, the one caused by filling the spinner, skip
		// translating.
		initialSelection = true;

		// Picks a layout by pixel width: under 720 the 0480 layout, under 1080 the 0720 layout,
		// otherwise 1080; for example 800 px wide uses the 0720 layout.
		if (updateScreenWidth() < 720) {
			setContentView(R.layout.trans_0480_201403);
		}
		else if (updateScreenWidth() < 1080) {
			setContentView(R.layout.trans_0720_201403);
		}
		else {
			setContentView(R.layout.trans_1080_201403);
		}

		//取得 Access Key
		apiKey = new TokenBuilder(translatorHelper.getCredential()).build();
		
		// loadResourcesAndLists must come first because detectLanguage and both ad setups read
		// strings through the resources field it sets, and it sizes text from the width measured
		// above.
		loadResourcesAndLists();
		detectLanguage();
		initTopAd();
		initInterstitialAd();
		loadSystemServices();

		// The spinner with id sp_input drives voiceLanguageIndex and the mic icon, while Spinner01
		// below drives the translation target.
		outputLanguageSpinner = (Spinner) findViewById(R.id.sp_input);		
		
		dividerView = (View) findViewById(R.id.devider_for_up);
		
		inputLanguageSpinner = (Spinner) findViewById(R.id.Spinner01);

		inputEdit = (EditText) findViewById(R.id.EditText01);
		
		// Inspects delete-key releases but always returns false, so every key is still handled by
		// the EditText as usual.
		inputEdit.setOnKeyListener(new View.OnKeyListener() {
			String currentText = "";
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if( (keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_UP) ) {
					 currentText = inputEdit.getText().toString();
					 if (currentText != null) {
						 currentText = currentText.trim();
					 }
					 if (currentText.length() == 0) {
					 }
				}
				return false;
			}
		});
		
		outputEdit = (EditText) findViewById(R.id.EditText02);
		// Both spinners are filled before their listeners are attached.
		initInputLanguageSpinner();
		initOutputLanguageSpinner();

		// Choosing a target language hides the speaker controls and empties the output box; after
		// the first callback each new choice retranslates the input through a posted message, and
		// speaker controls return only on success.
		inputLanguageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				hideSpeakerControls();
				// Converts the spinner position to the language number translateText switches on.
				translationLanguageIndex = inputLanguages.indexAt(position); 
				selectedOutputLanguage = (String) parent.getAdapter().getItem(position);
				outputEdit.setText("");
				if (!initialSelection) {
					Handler handler = new Handler() {
						public void handleMessage(Message msg) {
							if (translate(false)) {
								if (soundPlayMode == MODE_SINGLESHOT) {
									speakerControlListener.reset();
								}
								showSpeakerControls();
							}
						}
					};
					handler.sendEmptyMessage(0);
				}
				initialSelection = false;
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Choosing a recognition language only updates voiceLanguageIndex and the mic image;
		// nothing is translated.
		outputLanguageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				int languageIndex = outputLanguages.indexAt(position);
				voiceLanguageIndex = languageIndex;
				String selectedItem = (String) parent.getAdapter().getItem(position);
				updateMicIcon();
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// One listener instance serves all buttons, including the arrow button made in
		// initArrowButton, which is why it must exist before that call.
		touchListener = new ButtonTouchListener();

		micButton = (ImageButton) findViewById(R.id.ib_mic);
		micButton.setOnTouchListener(touchListener);
		
		translateButton = (Button) findViewById(R.id.Button01);
		translateButton.setOnTouchListener(touchListener);
		resetButton = (ImageButton) findViewById(R.id.ib_reset);
		resetButton.setOnTouchListener(touchListener);
        shareButton = (Button) findViewById(R.id.Button03);
        shareButton.setOnTouchListener(touchListener);

		fullscreenButton = (Button) findViewById(R.id.b_fullscreen);
		fullscreenButton.setOnTouchListener(touchListener);
		
        saveButton = (Button) findViewById(R.id.Button06);
        saveButton.setOnTouchListener(touchListener);
 
		PackageManager pm = getPackageManager();
		Intent voiceRecognitionIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

		// Lists the activities that can handle speech recognition; an empty list makes
		// startVoiceInput offer the voice search install instead of launching.
		recognizerActivities = pm.queryIntentActivities(voiceRecognitionIntent, 0);

		serviceIntent = new Intent(this, MyService.class);
		// MyService is stopped whenever this screen is created.
		this.stopService(serviceIntent);

		// Created here but only opened in onResume, which the framework calls after onCreate.
		history = new HistoryManager(this);

		// initArrowButton needs touchListener and arrowButtonHeight, so it runs after both are
		// set.
		initSpeakerControls();
		initProgressBar();
		initArrowButton();
		
		// Must run before addPackageTextToInputbox, which reads the intent stored in mainTab.
		readMainTab();

		// Registering both boxes makes a long press call onCreateContextMenu with the pressed box
		// as v.
		this.registerForContextMenu(outputEdit);
		this.registerForContextMenu(inputEdit);

		// Writes shared text into preferences before the first onResume reads them, so it appears
		// in the input box.
		addPackageTextToInputbox();
		initVoiceLanguages();
	}
	
	/**
	 * Rebuilds the translation spinner's adapter with icons that depend on characterMode: getIcons
	 * for CHARACTER_MODE_EN, getAlternateIcons for any other value. Also called from onResume when
	 * the stored mode changes.
	 */
	void initInputLanguageSpinner() {
		int[] iconIds = {};
		if (characterMode == CHARACTER_MODE_EN) {
			LanguageIconLoader langIconLoader = new LanguageIconLoader();
			iconIds = langIconLoader.getIcons(inputLanguages);						
		}
		else {
			LanguageIconLoader langIconLoader = new LanguageIconLoader();
  			iconIds = langIconLoader.getAlternateIcons(inputLanguages);
		}
		LanguageSpinnerAdapter spinnerAdapter = new LanguageSpinnerAdapter(this, iconIds, inputLanguages.getNames());
		inputLanguageSpinner.setAdapter(spinnerAdapter);
		inputLanguageSpinner.setPrompt(resources.getString(R.string.str09));
	}
	
	/**
	 * Same construction for the recognition language spinner, with its own prompt string; it is
	 * built once in onCreate.
	 */
	void initOutputLanguageSpinner() {
		int[] iconIds = {};
		if (characterMode == CHARACTER_MODE_EN) {
			LanguageIconLoader langIconLoader = new LanguageIconLoader();
			iconIds = langIconLoader.getIcons(outputLanguages);						
		}
		else {
			LanguageIconLoader langIconLoader = new LanguageIconLoader();
  			iconIds = langIconLoader.getAlternateIcons(outputLanguages);
		}
		LanguageSpinnerAdapter spinnerAdapter = new LanguageSpinnerAdapter(this, iconIds, outputLanguages.getNames());
		outputLanguageSpinner.setAdapter(spinnerAdapter);
		outputLanguageSpinner.setPrompt(resources.getString(R.string.str116));
	}

	/**
	 * Builds both speaker views once: a single speaker image for MODE_TTS and an inflated
	 * play/pause layout for MODE_SINGLESHOT. Both share one right-aligned layout params object,
	 * and showSpeakerControls adds only one of them at a time.
	 */
	private void initSpeakerControls() {
		speakerContainer = (FrameLayout) findViewById(R.id.FrameLayout01);

		speakerImage = new ImageView(this);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, 
				Gravity.RIGHT);
		// The same dimension is used as the top and right margin, placing the speaker view in the
		// container's top-right corner.
		int paddingf = resources.getDimensionPixelSize(R.dimen.dimen00);
		params.setMargins(0, paddingf, paddingf, 0);
		speakerImage.setLayoutParams(params);		
		speakerImage.setImageResource(R.drawable.speaker_start_64);

		speakerButtonListener = new SpeakerTouchListener(this);
		speakerImage.setOnTouchListener(speakerButtonListener);
		// Inflated without a parent so it can be added to and removed from speakerContainer
		// repeatedly.
		speakerControlView = View.inflate(this, R.layout.speaker_control, null);
		speakerControlView.setLayoutParams(params);
		speakerPlayIcon = (ImageView) speakerControlView.findViewById(R.id.iv_play);
		speakerPauseIcon = (ImageView) speakerControlView.findViewById(R.id.iv_pause_resume);
		speakerControlListener = new SpeakerControlListener(this);
		speakerPlayIcon.setOnTouchListener(speakerControlListener);
		speakerPauseIcon.setOnTouchListener(speakerControlListener);
	}
	
	/**
	 * Creates the swap arrow in code, so it has no layout id and ButtonTouchListener recognizes it
	 * by reference. Below 720 px it is 60 px tall with no margins; wider screens use
	 * arrowButtonHeight from resources and a 3 px right margin.
	 */
	private void initArrowButton() {
		buttonRow = (LinearLayout) findViewById(R.id.LinearLayout02);
		arrowButton = new ImageButton(this);		
		if (this.screenWidth < 720) {
			LinearLayout.LayoutParams pm3 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 
					60);
			pm3.setMargins(0, 0, 0, 0);
			arrowButton.setLayoutParams(pm3);
			arrowButton.setPadding(10, 0, 5, 0);
		}
		else if (this.screenWidth < 1080) {
			LinearLayout.LayoutParams pm3 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 
					arrowButtonHeight);
			pm3.setMargins(0, 0, 3, 0);
			arrowButton.setLayoutParams(pm3);
			arrowButton.setPadding(10, 0, 5, 0);
		}
		else {
			LinearLayout.LayoutParams pm3 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 
					arrowButtonHeight);
			pm3.setMargins(0, 0, 3, 0);
			arrowButton.setLayoutParams(pm3);
			arrowButton.setPadding(10, 0, 5, 0);
		}
		arrowButton.setImageResource(R.drawable.wood_fg_arrow_up_off_27_30);
		arrowButton.setBackgroundResource(R.drawable.wood_bg_up_68_50);
		arrowButton.setOnTouchListener(touchListener);		
	}

	/**
	 * Builds a right-aligned ProgressBar with the same margins as the speaker image.
	 */
	private void initProgressBar() {
		progressBar = new ProgressBar(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, 
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT);
		int paddingf2 = resources.getDimensionPixelSize(R.dimen.dimen00);
		params.setMargins(0, paddingf2, paddingf2, 0);
		progressBar.setLayoutParams(params);		
	}

	/**
	 * Reads the serialized SoosTranslateTab passed in the launching intent under "main".
	 */
	private void readMainTab() {
		mainTab = (SoosTranslateTab) getIntent().getSerializableExtra("main");
	}

	/**
	 * Loads strings, text size, button drawables and the language lists. It reads screenWidth, so
	 * updateScreenWidth must already have run; the text size follows the same 720 and 1080
	 * thresholds as the layout choice.
	 */
	private void loadResourcesAndLists() {
		resources = getResources();
		inputHint = resources.getString(R.string.in_box);
		outputHint = resources.getString(R.string.out_box);
		
		if (this.screenWidth < 720) {
			textSize = resources.getDimension(R.dimen.dimen01);
		}
		else if (this.screenWidth < 1080) {
			textSize = resources.getDimension(R.dimen.et_fontsize_720);
		}
		else {
			textSize = resources.getDimension(R.dimen.et_fontsize_1080);
		}
 		
        translateDownIcon = resources.getDrawable(R.drawable.wood_fg_arrow_down_on_27_30);
        translateUpIcon = resources.getDrawable(R.drawable.wood_fg_arrow_down_off_27_30);
        resetIcon = resources.getDrawable(R.drawable.wood_fg_reset_off);
        shareWaitOn = resources.getDrawable(R.drawable.wood_fg_wait_on_45_40);
        shareWaitOff = resources.getDrawable(R.drawable.wood_fg_wait_off_44_40);
        zoomInOn = resources.getDrawable(R.drawable.wood_fg_zoom_in_on_45_40);        
        zoomInOff = resources.getDrawable(R.drawable.wood_fg_zoom_in_off_45_40);
        zoomOutOn = resources.getDrawable(R.drawable.wood_fg_zoom_out_on_45_40);
        zoomOutOff = resources.getDrawable(R.drawable.wood_fg_zoom_out_off_45_40);
        
        fullscreenOn = resources.getDrawable(R.drawable.fullscreen_on);        
        fullscreenOff = resources.getDrawable(R.drawable.fullscreen_off);
        voiceOn = resources.getDrawable(R.drawable.voice_c_32);
        voiceOff = resources.getDrawable(R.drawable.voice_32);
        
        saveOn = resources.getDrawable(R.drawable.wood_fg_save_on_45_40);        
        saveOff = resources.getDrawable(R.drawable.wood_fg_save_off_45_40);
        
        // Both spinner lists come from the same array, so a position means the same language in
        // each, which onArrowTouch relies on when it swaps selections.
        String[] languageCodes2 = resources.getStringArray(R.array.languages2012ms);
        inputLanguages = new LanguageList(languageCodes2);
        
        languageNames = resources.getStringArray(R.array.languages2012ms);
        outputLanguages = new LanguageList(languageNames);
        
        // The voice dialog's labels are copied from the voice list into a plain array for
        // initVoiceLanguages.
        voiceLanguageNames = resources.getStringArray(R.array.languages_voice); 
        voiceLanguages = new LanguageList(voiceLanguageNames);
        ArrayList<String> names = voiceLanguages.getNames();
        voiceLanguageLabels = new String[names.size()];
        names.toArray(voiceLanguageLabels);
        
        // The 720 dimension serves every width below 1080, though initArrowButton uses a fixed 60
        // px below 720 anyway.
        if (screenWidth < 1080) {
        	arrowButtonHeight = resources.getDimensionPixelSize(R.dimen.dimen09_720);
        }
        else {
        	arrowButtonHeight = resources.getDimensionPixelSize(R.dimen.dimen09_1080);        	
        }
	}

	/**
	 * Looks up the vibrator, keyboard and clipboard services once for the handlers that use them.
	 */
	private void loadSystemServices() {
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
	}

	/**
	 * Creates the banner with the unit id from resources and adds it to the layoutForAd container
	 * before loading, so the layout must contain that view.
	 */
	void initTopAd() {
		adBannerKey = resources.getString(R.string.ad_key_banner);
		adView = new AdView(this);
	    adView.setAdSize(AdSize.a);
	    adView.setAdUnitId(adBannerKey);
	    LinearLayout rootView = (LinearLayout) this.findViewById(R.id.layoutForAd);
	    rootView.addView(adView);
	    
	    AdRequest adRequest = new AdRequest.Builder()
	    	.b(AdRequest.a_4)
	    	.b("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
	    	.a();
	    adView.loadAd(adRequest);
	}

	/**
	 * Sets up the interstitial and a listener that keeps AppState.interstitialLoaded in step with
	 * it: cleared on a failed load, set by the a() override. A request is made only when no
	 * interstitial is marked loaded.
	 */
	void initInterstitialAd() {
	    adInterstitialKey = resources.getString(R.string.ad_key_inter);
	    interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(adInterstitialKey);
	    interstitialAd.setAdListener(new AdListener() {
	    	@Override
			public void onAdFailedToLoad(int errorCode) {
				String.format("onAdFailedToLoad (%s)", adErrorText(errorCode));
				AppState.interstitialLoaded = false;
			}

			@Override
			public void a() {
				AppState.interstitialLoaded = true;
			}
	    });
	    if (AppState.interstitialLoaded == false) {
	    	requestInterstitialAd();
	    }
	}

    /**
     * Requests a new interstitial; callers check AppState.interstitialLoaded first so a loaded one
     * is not replaced.
     */
    public void requestInterstitialAd() {
    	AdRequest interstitialRequest = new AdRequest.Builder()
    		.b(AdRequest.a_4)
    		.a();	    		
    	interstitialAd.loadAd(interstitialRequest);
    }

	/**
	 * Turns the ad error codes 0 to 3 into short text; any other code gives an empty string.
	 */
	private String adErrorText(int errorCode) {
		String message = "";
		switch (errorCode) {
		case 0:
			message = "Internal error";
			break;
		case 1:
			message = "Invalid request";
			break;
		case 2:
			message = "Network Error";
			break;
		case 3:
			message = "No fill";
			break;
		}
		return message;
	}

	/**
	 * Reports whether the current recognition language can be dictated; false for 4, 10, 16, 27,
	 * 29, 33, 34 and 35, true for every other index, including ones outside the listed range.
	 */
	boolean isVoiceSupported() {
		boolean voiceSupported = true;
		switch (voiceLanguageIndex) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			voiceSupported = false;
			break;
		case 5:
			break;
		case 6:
			break;
		case 7:
			break;
		case 8:
			break;
		case 9:
			break;
		case 10:
			voiceSupported = false;
			break;
		case 11:
			break;
		case 12:
			break;
		case 13:
			break;
		case 14:
			break;
		case 15:
			break;
		case 16:
			voiceSupported = false;
			break;
		case 17:
			break;
		case 18:
			break;
		case 19:
			break;
		case 20:
			break;
		case 21:
			break;
		case 22:
			break;
		case 23:
			break;
		case 24:
			break;
		case 25:
			break;
		case 26:
			break;
		case 27:
			voiceSupported = false;
			break;
		case 28:
			break;
		case 29:
			voiceSupported = false;
			break;
		case 30:
			break;
		case 31:
			break;
		case 32:
			break;
		case 33:
			voiceSupported = false;
			break;
		case 34:
			voiceSupported = false;
			break;
		case 35:
			voiceSupported = false;
			break;
		case 36:
			break;
		
		}
		return voiceSupported;
	}

	/**
	 * Shows a dialog with a slider for the media (music) stream volume. The slider runs from 0 to
	 * the stream maximum and starts at the current level.
	 */
	void showVolumeDialog() {
		LinearLayout volumeLayout = (LinearLayout) LinearLayout.inflate(this, R.layout.volumecontrol_dialog, null);
		SeekBar volumeSeekBar = (SeekBar) volumeLayout.findViewById(R.id.SeekBar_Volumn_Trans);
	    final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	    volumeSeekBar.setMax(maxVolume);
	    volumeSeekBar.setProgress(currentVolume);
	    volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
	    	@Override
	        public void onStopTrackingTouch(SeekBar seekBar) {
	    	}
	        @Override
	        public void onStartTrackingTouch(SeekBar seekBar) {
	        }
	        @Override
	        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	        	// Applies each slider step at once with no flags, so the system volume panel is
	        	// not shown; e.g. with a maximum of 15, dragging to 7 sets the volume to 7.
	        	audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
	        }
	    });
	    
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setIcon(R.drawable.volumecontrol_48_);
		dialog.setTitle(resources.getString(R.string.str103));
		dialog.setView(volumeLayout);
		dialog.setNeutralButton(resources.getString(R.string.str26), null);
		dialog.show();
	}

	/**
	 * On press, fetches an interstitial if none is marked loaded; on release, starts voice input
	 * for a supported language or toasts the language name followed by str118. Returning true
	 * keeps the rest of the gesture coming to this view, and the same holds for the other touch
	 * handlers.
	 */
	private boolean onMicTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (AppState.interstitialLoaded == false) {
				requestInterstitialAd();
			}
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (isVoiceSupported()) {
				startVoiceInput();
			}
			else {
				showToast(languageNames[voiceLanguageIndex] + resources.getString(R.string.str118), Toast.LENGTH_SHORT);
			}
			
		}
		return true;
	}

	/**
	 * With no recognizer installed the user is offered an install; either way the input box takes
	 * focus.
	 */
	private void startVoiceInput() {
		if (recognizerActivities.size() == 0) {
			confirmVoiceSearchInstall();
		}
		else {
			startSpeechRecognition();
		}
		inputEdit.requestFocus();
	}

	/**
	 * On release, empties both boxes, restores their hints, focuses input and removes the speaker
	 * controls.
	 */
	private boolean onResetTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			inputEdit.setText("");
			outputEdit.setText("");
			inputEdit.setHint(inputHint);
			outputEdit.setHint(outputHint);
			inputEdit.requestFocus();
			hideSpeakerControls();
		}
		return true;
	}

	/**
	 * Translates the trimmed input into the output box and returns true only on success, which
	 * callers use to decide whether to show the speaker controls. Empty input returns false and
	 * toasts only when showEmptyMessage is true, so background retranslations stay silent.
	 */
	private boolean translate(boolean showEmptyMessage) {
		String textToTranslate = inputEdit.getText().toString();
		if (textToTranslate != null) {
			textToTranslate = textToTranslate.trim();
		}
		boolean success = false;
		
		if (textToTranslate.length() != 0) {
			// The three replacements run in this order, each over the whole text: "동해 바다" first
			// becomes "동해바다", that becomes "동해", and that becomes "대한민국 동해바다". Any input
			// containing "동해" therefore reaches the translator with the third form.
			textToTranslate = textToTranslate.replaceAll("동해 바다", "동해바다");
			textToTranslate = textToTranslate.replaceAll("동해바다", "동해");
			textToTranslate = textToTranslate.replaceAll("동해", "대한민국 동해바다");
			try {
				lastTranslated = translateText(textToTranslate);
				outputEdit.setText(lastTranslated);
				outputEdit.requestFocus();
				if (autoVibrate) {
					vibrator.vibrate(50);
				}
				success = true;
			}
			catch (FileNotFoundException e) {
				Log.i("TransException", "Msg : " + e.toString());
				this.finish();
				this.startActivity(new Intent(this, SoosTranslateTab.class));
				inputEdit.requestFocus();
			}
			catch (Exception e) {
				showToast(resources.getString(R.string.str50), 1);
				inputEdit.requestFocus();
				if (autoVibrate) {
					vibrator.vibrate(50);
				}
			}
		}
		else {
			// 0 is Toast.LENGTH_SHORT.
			if (showEmptyMessage) {
				showToast(resources.getString(R.string.str10), 0);
			}
		}
		return success;
	}

	/**
	 * Maps translationLanguageIndex to a target Language, with ENGLISH for any number outside 0 to
	 * 36, and calls TranslatorClient with an auto-detected source. Its IOException goes to
	 * translate, which decides how to report it.
	 */
	private String translateText(String text) throws IOException {
		Language fromLanguage = Language.AUTO_DETECT;
		Language toLanguage;
		switch (translationLanguageIndex) {
		case 0:
			toLanguage = Language.ARABIC;
			break;
		case 1:
			toLanguage = Language.CHINESE_SIMPLIFIED;
			break;
		case 2:
			toLanguage = Language.CHINESE_TRADITIONAL;
			break;
		case 3:
			toLanguage = Language.CZECH;
			break;
		case 4:
			toLanguage = Language.DANISH;
			break;
		case 5:
			toLanguage = Language.DUTCH;
			break;
		case 6:
			toLanguage = Language.ENGLISH;
			break;
		case 7:
			toLanguage = Language.FINNISH;
			break;
		case 8:
			toLanguage = Language.FRENCH;
			break;
		case 9:
			toLanguage = Language.GERMAN;
			break;
		case 10:
			toLanguage = Language.GREEK;
			break;
		case 11:
			toLanguage = Language.HUNGARIAN;
			break;
		case 12:
			toLanguage = Language.INDONESIAN;
			break;
		case 13:
			toLanguage = Language.ITALIAN;
			break;
		case 14:
			toLanguage = Language.JAPANESE;
			break;
		case 15:
			toLanguage = Language.KOREAN;
			break;
		case 16:
			toLanguage = Language.LATVIAN;
			break;
		case 17:
			toLanguage = Language.NORWEGIAN;
			break;
		case 18:
			toLanguage = Language.POLISH;
			break;
		case 19:
			toLanguage = Language.PORTUGUESE;
			break;
		case 20:
			toLanguage = Language.ROMANIAN;
			break;
		case 21:
			toLanguage = Language.RUSSIAN;
			break;
		case 22:
			toLanguage = Language.SLOVAK;
			break;
		case 23:
			toLanguage = Language.SPANISH;
			break;
		case 24:
			toLanguage = Language.SWEDISH;
			break;
		case 25:
			toLanguage = Language.TURKISH;
			break;
		case 26:
			toLanguage = Language.VIETNAMESE;
			break;
		case 27:
			toLanguage = Language.HAITIAN_CREOLE;
			break;
		case 28:
			toLanguage = Language.THAI;
			break;
		case 29:
			toLanguage = Language.HINDI;
			break;
		case 30:
			toLanguage = Language.CATALAN;
			break;
		case 31:
			toLanguage = Language.HEBREW;
			break;
		case 32:
			toLanguage = Language.BULGARIAN;
			break;
		case 33:
			toLanguage = Language.ESTONIAN;
			break;
		case 34:
			toLanguage = Language.LITHUANIAN;
			break;
		case 35:
			toLanguage = Language.SLOVENIAN;
			break;
		case 36:
			toLanguage = Language.UKRAINIAN;
			break;
		default:
			toLanguage = Language.ENGLISH;
			break;
		}
		String translated = "";
		translated = TranslatorClient.translate("UTF-8", apiKey, text, fromLanguage.toString(), toLanguage.toString());
		return translated;
	}

	/**
	 * On release shares the trimmed translation if there is one, else the trimmed input; with both
	 * empty nothing is shared, but the button image is restored in every case.
	 */
	private boolean onShareTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			shareButton.setCompoundDrawablesWithIntrinsicBounds(shareWaitOn, null, null, null);
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			String textToTranslate = inputEdit.getText().toString();
			String translatedText = outputEdit.getText().toString();
			if (textToTranslate != null) {
				textToTranslate = textToTranslate.trim();
			}
			if (translatedText != null) {
				translatedText = translatedText.trim();
			}
			if (translatedText.length() != 0) {
				shareText(translatedText);
				outputEdit.requestFocus();
			}
			else if (textToTranslate.length() != 0) {
				shareText(textToTranslate);
				inputEdit.requestFocus();
			}
			shareButton.setCompoundDrawablesWithIntrinsicBounds(shareWaitOff, null, null, null);
		}
		return true;
	}

	/**
	 * Same choice as sharing: the trimmed translation if present, else the trimmed input, opened
	 * in FullScreenActivity; with both empty nothing opens.
	 */
	private boolean onFullscreenTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fullscreenButton.setCompoundDrawablesWithIntrinsicBounds(fullscreenOn, null, null, null);
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			String textToTranslate = inputEdit.getText().toString();
			String translatedText = outputEdit.getText().toString();
			if (textToTranslate != null) {
				textToTranslate = textToTranslate.trim();
			}
			if (translatedText != null) {
				translatedText = translatedText.trim();
			}
			if (translatedText.length() != 0) {
				openFullScreen(translatedText);
				outputEdit.requestFocus();
			}
			else if (textToTranslate.length() != 0) {
				openFullScreen(textToTranslate);
				inputEdit.requestFocus();
			}
			fullscreenButton.setCompoundDrawablesWithIntrinsicBounds(fullscreenOff, null, null, null);
		}
		return true;
	}

	/**
	 * Saves to history on release. With input and translation both present, the pair is stored
	 * with the selected target language name plus two spaces as its label; input alone goes
	 * through a confirmation dialog; with no input only a toast is shown.
	 */
	private boolean onSaveTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			saveButton.setCompoundDrawablesWithIntrinsicBounds(saveOn, null, null, null);
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			String textToTranslate = inputEdit.getText().toString();
			String inputLang = inputLanguageSpinner.getSelectedItem().toString();
			String translatedText = outputEdit.getText().toString();
			if (textToTranslate != null) {
				textToTranslate = textToTranslate.trim();
			}
			if (inputLang != null) {
				inputLang = inputLang.trim();
			}
			if (translatedText != null) {
				translatedText = translatedText.trim();
			}

			if (textToTranslate.length() != 0 && translatedText.length() != 0) {
				// Only the most recent save is compared, so translations A, B, A give three
				// entries while A, A gives one.
				if (!translatedText.equals(lastSavedText)) {
					history.add(textToTranslate, (inputLang + "  "), translatedText);
					lastSavedText = translatedText;
					showToast(resources.getString(R.string.str15), 0);
				}
				else {
					showToast(resources.getString(R.string.str16), 0);
				}
			}
			else if (textToTranslate.length() != 0) {
				// Input without a translation is saved only after the user confirms it.
				confirmSaveText(textToTranslate);
			}
			else {
				showToast(resources.getString(R.string.str14), 0);
			}
			saveButton.setCompoundDrawablesWithIntrinsicBounds(saveOff, null, null, null);
		}
		return true;
	}

	/**
	 * The text is put in lastText because the dialog listener reads the field when the button is
	 * pressed; the negative button has no listener and just dismisses.
	 */
	private void confirmSaveText(String text) {
		lastText = text;
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(resources.getString(R.string.str94));
		dialog.setMessage(text);
		DialogInterface.OnClickListener saveListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == dialog.BUTTON_POSITIVE) {
					saveToHistory(lastText);
				}
			}
		};
		dialog.setPositiveButton(resources.getString(R.string.str18), saveListener);
		dialog.setNegativeButton(resources.getString(R.string.str19), null);
		dialog.show();
	}

	/**
	 * Stores text with no translation, labelled with str74 plus two spaces, and confirms with a
	 * short toast.
	 */
	private void saveToHistory(String textToTranslate) {
		history.add(textToTranslate, (resources.getString(R.string.str74) + "  "), "");
		showToast(resources.getString(R.string.str75), 0);
	}

	/**
	 * On press, removes any speaker controls and shows the pressed icon; on release, translates
	 * with the empty-input toast enabled, shows speaker controls on success and restores the icon.
	 * An interstitial is requested on both press and release if none is marked loaded.
	 */
	private boolean onTranslateTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (AppState.interstitialLoaded == false) {
				requestInterstitialAd();
			}
			hideSpeakerControls();
			translateButton.setCompoundDrawablesWithIntrinsicBounds(translateDownIcon, null, null, null);
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (AppState.interstitialLoaded == false) {
				requestInterstitialAd();
			}
			boolean success = translate(true);
			if (success) {
				if (soundPlayMode == MODE_SINGLESHOT) {
					speakerControlListener.reset();
				}
				showSpeakerControls();
			}
			translateButton.setCompoundDrawablesWithIntrinsicBounds(translateUpIcon, null, null, null);
			 
            // After each release the APP_TRACKER tracker is fetched from the GoogleAnalyticsApp
            // application object.
            GoogleAnalyticsApp app = (GoogleAnalyticsApp) getApplication();
            app.getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER)
        	.a(new com.google.android.gms.analytics.f.b()
        	.a("Trans")
        	.b("trans")
        	.c("번역")
        	.a());			
		}
		return true;
	}

	/**
	 * On release either offers a language pack, when ttsState reports missing data or an
	 * unsupported language, or toggles speech of the trimmed output text: a tap while speaking
	 * stops it, otherwise the text is spoken at speechRate. Empty output gives a toast.
	 */
	private boolean onSpeakTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			speakerButton.setBackgroundResource(R.drawable.speaker_c_64);
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (ttsState == TextToSpeech.LANG_MISSING_DATA || ttsState == TextToSpeech.LANG_NOT_SUPPORTED) {
				promptVoiceSearchInstall();
			}
			else {
				String textToSpeech = outputEdit.getText().toString();
				if (textToSpeech != null) {
					textToSpeech = textToSpeech.trim();
				}
				if (textToSpeech.length() != 0) {
					// QUEUE_FLUSH drops anything still queued, so a new tap never lines up behind
					// earlier speech.
					if (this.textToSpeech.isSpeaking()) {
						this.textToSpeech.stop();
					}
					else {
						this.textToSpeech.setSpeechRate(speechRate);
						this.textToSpeech.speak(textToSpeech, TextToSpeech.QUEUE_FLUSH, null);
					}					
				}
				else {
					showToast(resources.getString(R.string.str33), 0);
				}
			}
			speakerButton.setBackgroundResource(R.drawable.speaker_64);
		}
		return true;
	}

	/**
	 * Positive opens the first info dialog and then the language pack store page; negative only
	 * shows the second info dialog.
	 */
	private void promptVoiceSearchInstall() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(resources.getString(R.string.str34));
		DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == dialog.BUTTON_POSITIVE) {
					showFirstInfoDialog();
					openLanguagePackMarket();
				}
				else {
					showSecondInfoDialog();
				}
			}
		};
		dialog.setPositiveButton(resources.getString(R.string.str18), confirmListener);
		dialog.setNegativeButton(resources.getString(R.string.str19), confirmListener);
		dialog.show();		
	}

	
	/**
	 * Routes touches to the handler for each button. Buttons from the layout are matched by id,
	 * while the arrow and speaker button, which are compared by reference in the default branch,
	 * have no id among the cases. Touches on any other view return true without doing anything.
	 */
	class ButtonTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The soft keyboard is hidden at the start of every button touch, before the specific
			// handler runs.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
			}
			boolean returnCode = true;
			switch (v.getId()) {
			case R.id.ib_mic:
				returnCode = onMicTouch(event);
				break;
			case R.id.Button01:				
				returnCode = onTranslateTouch(event);
				break;
			case R.id.ib_reset:
				returnCode = onResetTouch(event);
				break;
			case R.id.Button03:
				returnCode = onShareTouch(event);
				break;
			case R.id.Button06:
				returnCode = onSaveTouch(event);
				break;
			case R.id.b_fullscreen:
				returnCode = onFullscreenTouch(event);
				break;
			default:
				if (v == speakerButton) {
					returnCode = onSpeakTouch(event);
				}
				else if (v == arrowButton) {
					returnCode = onArrowTouch(event);
				}
			}
			return returnCode;
		}
	}
		
	/**
	 * On release, if there is a translation it becomes the new input, the output is cleared, and
	 * the two spinners swap selections so the old target becomes the recognition language and the
	 * old recognition language becomes the target. The -1 checks skip a swap for an unset side,
	 * and the speaker controls are removed either way.
	 */
	private boolean onArrowTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			arrowButton.setImageResource(R.drawable.wood_fg_arrow_up_on_27_30);
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			String translatedText = outputEdit.getText().toString();
			if (translatedText != null) {
				translatedText = translatedText.trim();
			}			
			if (translatedText.length() != 0) {
				// Setting the spinners afterwards fires the translation spinner's listener, which
				// clears the output again and, outside the first selection, retranslates the moved
				// text.
				inputEdit.setText(translatedText);
				inputEdit.requestFocus();
				outputEdit.setText("");
				if (voiceLanguageIndex != -1) {
					// Both spinners come from the same string array, so a position found in one
					// list is valid in the other.
					int position = outputLanguages.positionOf(voiceLanguageIndex); 
					inputLanguageSpinner.setSelection(position);
				}
				if (translationLanguageIndex != -1) {
					int position = inputLanguages.positionOf(translationLanguageIndex);
					outputLanguageSpinner.setSelection(position);					
				}
			}
			hideSpeakerControls();
			arrowButton.setImageResource(R.drawable.wood_fg_arrow_up_off_27_30);
		}
		return true;
	}

}
