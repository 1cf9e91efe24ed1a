/*
 * Runs the translator screen. Text that is typed, shared in or dictated goes from the input box
 * through a worker-thread call to the com.memetix translation client and lands in the output box.
 * From there it can be spoken, shared, saved to history, shown full screen, copied or moved back
 * as new input. The handle*Touch methods take the button events: they do their work on ACTION_UP
 * and mostly only swap a button image on ACTION_DOWN. Languages are integer indices into resource
 * arrays, mapped to spinner positions through LanguageIndex and to locales or Language values
 * through switch tables that share one index order. Box contents and language choices live in the
 * private "state" preferences, written in onPause and by the voice and share paths, and copied
 * back into the widgets in onResume.
 */
package soo.trans.tour;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.memetix.mst.language.Language;
import com.memetix.mst.translate.Translate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.FutureTask;

/**
 * Much of this activity's state is mirrored in the "state" preferences file, and onResume
 * overwrites the boxes and language fields from it. A field changed elsewhere survives a pause and
 * resume only if onPause or another writer also stores it.
 */
public class TransMs extends Activity {

    /**
     * Interstitial ad: created in initInterstitialAd and given a new request whenever
     * Config.adLoaded is false at a mic, translate or back press.
     */
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    private String interstitialAdKey, bannerAdKey;

    private FrameLayout speakerContainer;
    private View speakerControlView;
    private LinearLayout buttonBar;
    View dividerView;
    private ProgressBar progressBar;

    private ButtonTouchListener touchListener;
    ImageView speakerStartIcon, playIcon, pauseResumeIcon;
    private TtsMediaTouchListener speakerStartListener;
    TtsSoundPoolTouchListener speakerControlListener;

    ImageButton micButton, swapArrowButton, resetButton;
    Button speakerButton;
    private Button arrowDownButton, waitButton, saveButton;
    Button fullscreenButton;

    EditText inputText, outputText;
    private Spinner inputLangSpinner, transLangSpinner;

    /**
     * Restored from "zoom_state" in onResume and written back in onPause; nothing else in this
     * class changes it.
     */
    private boolean zoomState;
    private float fontScale = 30.0F;
    private boolean autoVibration;
    private int unusedLimit = 2;

    private int buttonHeight;
    String transLangName = "";

    /**
     * Value 1 puts the single start icon in the speaker container, and any other value puts the
     * play and pause control view there. Value 2 also starts playback after a successful
     * translation and on resume.
     */
    int soundPlayMode = 1;
    /**
     * Read from "soundPlaySpeed" in onResume, and reset in preferences to 5 by onDestroy, so every
     * new activity starts at 5.
     */
    int soundPlaySpeed = 5;
    /**
     * Compared against TextToSpeech.LANG_MISSING_DATA and LANG_NOT_SUPPORTED in handleSpeakTouch
     * to decide between speaking and offering the language pack.
     */
    private int ttsStatus;
    /**
     * Passed to TextToSpeech.setSpeechRate, where 1.0 is the normal rate, so 0.8 speaks a little
     * slower than normal.
     */
    private float speechRate = 0.8F;
    private int unusedCount = unusedLimit;
    private TextToSpeech textToSpeech;

    /**
     * Resource-array index of the voice/input language. The default 6 is English in every switch
     * table here: "en" for recognition, Language.ENGLISH for translation and the mic-on icon.
     */
    int voiceLangIndex = 6;
    /**
     * Resource-array index of the target language, read by translateText to pick targetLanguage.
     * showSpeakerControl uses it to hide the speaker for indices above 30.
     */
    int translateLang = 6;
    /**
     * Activities that answer RecognizerIntent.ACTION_RECOGNIZE_SPEECH, queried once in onCreate.
     * An empty list sends the mic button to the voice-search install dialog instead of
     * recognition.
     */
    private List voiceActivities;
    /**
     * languageNames is indexed directly by voiceLangIndex for prompts and toasts, so its resource
     * order must match the switch tables. voiceNames holds the voice language names in sorted
     * order for the voice list adapter.
     */
    String[] languageNames, voiceLanguageNames, voiceNames;

    /**
     * Index maps over the language arrays. transLangs and inputLangs are built from the same
     * resource array, which lets handleSwapTouch convert an index from one and select it in the
     * other spinner.
     */
    private LanguageIndex voiceLangs;
    LanguageIndex transLangs;

    /**
     * Adapter of flag and name rows for the voice language list, built once at the end of
     * onCreate.
     */
    FlagDialogAdapter voiceListAdapter;

    private Intent serviceIntent;

    /**
     * Locale string sent as RecognizerIntent.EXTRA_LANGUAGE. The voice indices that have no
     * recognition case leave the previous value in place.
     */
    String speechLocale = Locale.ENGLISH.toString();
    /**
     * Last successful translation result, kept after it is shown in the output box.
     */
    String translatedText = "";
    /**
     * Output text of the last history save. handleSaveTouch refuses a second save of the same
     * output, and this value is in memory only, so a new activity starts empty.
     */
    private String lastSavedText = "";
    /**
     * Written by translateText on the worker thread before each request, then read by
     * setSpeechLanguage. FutureTask.get in translate makes the write visible to the UI thread.
     */
    Language targetLanguage = Language.ENGLISH;

    private Vibrator vibrator;
    InputMethodManager inputMethodManager;
    private ClipboardManager clipboard;
    /**
     * Handle to the private "state" preferences. onResume assigns it, and saveSharedText assigns
     * it when shared text arrives; onPause, onDestroy and onActivityResult use whatever was
     * assigned last.
     */
    SharedPreferences prefs;
    Resources resources;

    /**
     * Set as a side effect of getScreenWidth. loadResources, createSwapButton and
     * createVoiceListAdapter read it afterwards, so getScreenWidth must run first.
     */
    private int screenWidth = 480;
    private int transSpinnerPos;

    /**
     * Tab object passed in as the Serializable extra "main". Its intent is where text shared into
     * the app is read from.
     */
    private SoosTranslateTab mainTab;

    /**
     * History store. It is opened in onResume and closed in onPause, so inserts are only made
     * while the activity is resumed.
     */
    private TranslateStorage history;
    private float textSize;

    LanguageIndex inputLangs;
    private Drawable voiceOn, voiceOff;
    private Drawable arrowDownOn, resetOff, fullscreenOn, fullscreenOff, saveOn, saveOff;
    private Drawable zoomInOn, zoomInOff, zoomOutOn, zoomOutOff;
    private Drawable arrowDownOff, waitOn, waitOff;
    private String inputHint, outputHint;

    /**
     * Picks which flag image set the spinners use: 1 selects filterLanguageImages, any other value
     * filterLanguageImages02. onResume rebuilds both spinners when the stored "characterMode"
     * differs.
     */
    private int characterMode = 2;
    /**
     * Supplies the translation client's id and secret in onCreate.
     */
    SoundSelector keys = new SoundSelector();

    /**
     * Text the context menu or save dialog acts on, captured trimmed when the menu is built or the
     * dialog is shown.
     */
    String selectedText = "";
    private String[] cachedStrings = new String[5];

    /**
     * Set when a recognition result has been stored in preferences. The next onResume fills the
     * boxes from preferences, posts message 0 to an UpdateHandler, then clears it.
     */
    boolean resultPending;

    boolean created;

    /**
     * Setup order matters here. getScreenWidth fills screenWidth before loadResources sizes text
     * and buttons. loadResources must precede every step that reads resources or the language
     * arrays. touchListener must exist before createSwapButton attaches it. loadMainTab must run
     * before saveSharedText reads mainTab.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        // Picks the layout by pixel width: below 720 the 480 layout, 720 to 1079 the 720 layout,
        // 1080 and up the 1080 layout. For example, a 1080-pixel-wide screen falls through both
        // tests and gets the third layout.
        if (getScreenWidth() < 720) {
            setContentView(R.layout.trans_0480_201403);
        } else if (getScreenWidth() < 1080) {
            setContentView(R.layout.trans_0720_201403);
        } else {
            setContentView(R.layout.trans_1080_201403);
        }

        // The client credentials are set on the static Translate class before any request can be
        // made from translate.
        Translate.setClientId(keys.getSoundName());
        Translate.setClientSecret(keys.resolveSoundKey());

        loadResources();
        // Fills Config.defaultVoiceLang and possibly Config.defaultTransLang, which onResume uses
        // only when preferences hold no saved language yet.
        setDefaultLanguages();
        loadBannerAd();
        initInterstitialAd();

        loadSystemServices();

        inputLangSpinner = (Spinner) findViewById(R.id.sp_input);
        dividerView = findViewById(R.id.devider_for_up);

        transLangSpinner = (Spinner) findViewById(R.id.Spinner01);
        inputText = (EditText) findViewById(R.id.EditText01);
        // Key events on the input box go to DeleteKeyListener.
        inputText.setOnKeyListener(new DeleteKeyListener(this));

        outputText = (EditText) findViewById(R.id.EditText02);

        Translate.setHttpReferrer(resources.getString(R.string.myurl));

        // Both spinners are built with the field default characterMode of 2. onResume rebuilds
        // them if the stored mode is different.
        setupTransLangSpinner();
        setupInputLangSpinner();

        transLangSpinner.setOnItemSelectedListener(new TargetSelectListener(this));

        inputLangSpinner.setOnItemSelectedListener(new SourceSelectListener(this));

        // One listener instance serves every button here and the swap button created later, so
        // createSwapButton must run after this assignment.
        touchListener = new ButtonTouchListener(this);
        micButton = (ImageButton) findViewById(R.id.ib_mic);
        micButton.setOnTouchListener(touchListener);
        arrowDownButton = (Button) findViewById(R.id.Button01);
        arrowDownButton.setOnTouchListener(touchListener);

        resetButton = (ImageButton) findViewById(R.id.ib_reset);
        resetButton.setOnTouchListener(touchListener);

        waitButton = (Button) findViewById(R.id.Button03);
        waitButton.setOnTouchListener(touchListener);

        fullscreenButton = (Button) findViewById(R.id.b_fullscreen);
        fullscreenButton.setOnTouchListener(touchListener);

        saveButton = (Button) findViewById(R.id.Button06);
        saveButton.setOnTouchListener(touchListener);

        voiceActivities = getPackageManager().queryIntentActivities
                (new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);

        // The service is stopped whenever this screen is created; stopService on a service that is
        // not running has no effect.
        serviceIntent = new Intent(this, MyService.class);
        stopService(serviceIntent);

        // Created here but opened only in onResume.
        history = new TranslateStorage(this);

        // The speaker views and progress bar are built but not attached; showSpeakerControl
        // attaches the speaker view later.
        createSpeakerViews();
        createProgressBar();

        createSwapButton();

        loadMainTab();

        // Both boxes get a context menu built by onCreateContextMenu, whose contents depend on
        // which box was long-pressed.
        registerForContextMenu(outputText);
        registerForContextMenu(inputText);

        // Any shared text goes into preferences, not directly into the box, because onResume
        // copies "et1_content" into the input box after this.
        saveSharedText();

        createVoiceListAdapter();
    }

    /************************************************************
     * Find screen width, height.
     ***********************************************************/
    int getScreenWidth() {
        // Reads the default display's metrics at call time, so a rotation changes the result on
        // the next call.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        return screenWidth;
    }

    void showToast(String msg, int duration) {
        Toast.makeText(this, msg, duration).show();
    }

    /**
     * A dialog with one neutral button whose listener is null; pressing it only dismisses the
     * dialog.
     */
    final void showNoticeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(resources.getString(R.string.str35));
        builder.setNeutralButton(resources.getString(R.string.str26), null);
        builder.show();
    }

    /************************************************************
     * Open the market page of the TTS language pack installer.
     ***********************************************************/
    final void openTtsLangPackMarket() {
        // startActivity throws ActivityNotFoundException if no installed app handles the market
        // scheme.
        Uri uri = Uri.parse("market://details?id=" + "com.svox.langpack.installer");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    final void showWarningDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(resources.getString(R.string.str36));
        builder.setNeutralButton(resources.getString(R.string.str26), null);
        builder.show();
    }

    /**
     * Offered when no activity handles speech recognition; VoiceSearchConfirmListener receives
     * both the positive and negative button.
     */
    private void showVoiceInstallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(resources.getString(R.string.str13));
        VoiceSearchConfirmListener listener = new VoiceSearchConfirmListener(this);
        builder.setPositiveButton(resources.getString(R.string.str18), listener);
        builder.setNegativeButton(resources.getString(R.string.str19), listener);
        builder.show();
    }

    /************************************************************
     * Open the market page of the voice search app.
     ***********************************************************/
    final void openVoiceSearchMarket() {
        // Same market-scheme intent as openTtsLangPackMarket, aimed at the voice search package.
        Uri uri = Uri.parse("market://details?id=" + "com.google.android.voicesearch");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /************************************************************
     * Start voice recognition in the current voice language.
     ***********************************************************/
    private void launchVoiceRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Index order follows the shared language table, for example 8 gives "fr". Indices 1 and 2
        // both give Chinese. The empty group 4, 10, 16, 27, 29, 33, 34, 35 is exactly the set
        // isVoiceSupported rejects, so the mic path never reaches it. Anything outside 0..36 falls
        // back to English.
        switch (voiceLangIndex) {
            case 0: speechLocale = new Locale("ar").toString(); break;
            case 1: speechLocale = Locale.CHINESE.toString(); break;
            case 2: speechLocale = Locale.CHINESE.toString(); break;
            case 3: speechLocale = new Locale("cs").toString(); break;
            case 4:
            case 10:
            case 16:
            case 27:
            case 29:
            case 33:
            case 34:
            case 35:
                break;
            case 5: speechLocale = new Locale("nl").toString(); break;
            case 6: speechLocale = Locale.ENGLISH.toString(); break;
            case 7: speechLocale = new Locale("fi").toString(); break;
            case 8: speechLocale = Locale.FRENCH.toString(); break;
            case 9: speechLocale = Locale.GERMAN.toString(); break;
            case 11: speechLocale = new Locale("hu").toString(); break;
            case 12: speechLocale = new Locale("id").toString(); break;
            case 13: speechLocale = Locale.ITALIAN.toString(); break;
            case 14: speechLocale = Locale.JAPANESE.toString(); break;
            case 15: speechLocale = Locale.KOREAN.toString(); break;
            case 17: speechLocale = new Locale("nb").toString(); break;
            case 18: speechLocale = new Locale("pl").toString(); break;
            case 19: speechLocale = new Locale("pt").toString(); break;
            case 20: speechLocale = new Locale("ro").toString(); break;
            case 21: speechLocale = new Locale("ru").toString(); break;
            case 22: speechLocale = new Locale("sk").toString(); break;
            case 23: speechLocale = new Locale("es").toString(); break;
            case 24: speechLocale = new Locale("sv").toString(); break;
            case 25: speechLocale = new Locale("tr").toString(); break;
            case 26: speechLocale = new Locale("vi").toString(); break;
            case 28: speechLocale = new Locale("th").toString(); break;
            case 30: speechLocale = new Locale("ca").toString(); break;
            case 31: speechLocale = new Locale("he").toString(); break;
            case 32: speechLocale = new Locale("bg").toString(); break;
            case 36: speechLocale = new Locale("uk").toString(); break;
            default: speechLocale = Locale.ENGLISH.toString(); break;
        }
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, speechLocale);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The prompt indexes languageNames with voiceLangIndex, so for index 6 it shows the
        // English entry's name.
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak in " + languageNames[voiceLangIndex] + " !!");
        // Request code 1 is the value onActivityResult checks before reading the results.
        startActivityForResult(intent, 1);
    }

    /************************************************************
     * Store text shared to the main tab as the input box content.
     ***********************************************************/
    private void saveSharedText() {
        // Reads Intent.EXTRA_TEXT from the tab's intent. If it is absent nothing is written, and
        // the previously saved input box content stays.
        String sharedText = mainTab.getIntent().getStringExtra(Intent.EXTRA_TEXT);
        if (sharedText != null) {
            // Hides the soft keyboard for the input box before the shared text replaces its
            // content on resume.
            inputMethodManager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
            prefs = getSharedPreferences("state", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("et1_content", sharedText);
            // commit writes synchronously, so the value is on disk before onResume reads it.
            editor.commit();
        }
    }

    /**
     * Back-press confirmation; ExitConfirmListener receives both buttons.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(resources.getString(R.string.str17));
        ExitConfirmListener listener = new ExitConfirmListener(this);
        builder.setPositiveButton(resources.getString(R.string.str18), listener);
        builder.setNegativeButton(resources.getString(R.string.str19), listener);
        builder.show();
    }

    /************************************************************
     * Text for an ad loading error code.
     ***********************************************************/
    String getErrorMessage(int errorCode) {
        // Returns the empty string for any code other than the four listed.
        String message = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR: message = "Internal error"; break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST: message = "Invalid request"; break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR: message = "Network Error"; break;
            case AdRequest.ERROR_CODE_NO_FILL: message = "No fill"; break;
            default: break;
        }
        return message;
    }

    /************************************************************
     * Pick default voice and translation languages from the device locale.
     ***********************************************************/
    void setDefaultLanguages() {
        // The device language is compared case-insensitively with each language's string form. The
        // first match sets the default voice index, Config.defaultVoiceLang, to that language's
        // position in the resource array.
        Locale loc = resources.getConfiguration().locale;
        // Only the language part of the locale is compared below. The display country and country
        // code are read but play no part in the choice.
        String displayCountry = loc.getDisplayCountry();
        String countryLetters = loc.getCountry();
        String language = loc.getLanguage();
        // Each branch compares the device language with one Language constant's string form, in
        // the same 0..36 order as translateText. For example, a device language matching
        // Language.JAPANESE gives defaultVoiceLang 14.
        if (language.equalsIgnoreCase(Language.ARABIC.toString())) {
            Config.defaultVoiceLang = 0;
        } else if (language.equalsIgnoreCase(Language.CHINESE_SIMPLIFIED.toString())) {
            Config.defaultVoiceLang = 1;
        } else if (language.equalsIgnoreCase(Language.CHINESE_TRADITIONAL.toString())) {
            Config.defaultVoiceLang = 2;
        } else if (language.equalsIgnoreCase(Language.CZECH.toString())) {
            Config.defaultVoiceLang = 3;
        } else if (language.equalsIgnoreCase(Language.DANISH.toString())) {
            Config.defaultVoiceLang = 4;
        } else if (language.equalsIgnoreCase(Language.DUTCH.toString())) {
            Config.defaultVoiceLang = 5;
        } else if (language.equalsIgnoreCase(Language.ENGLISH.toString())) {
            // Only English and the fallback set Config.defaultTransLang, to 15. For every other
            // language, defaultTransLang keeps whatever value it already held.
            Config.defaultVoiceLang = 6; Config.defaultTransLang = 15;
        } else if (language.equalsIgnoreCase(Language.FINNISH.toString())) {
            Config.defaultVoiceLang = 7;
        } else if (language.equalsIgnoreCase(Language.FRENCH.toString())) {
            Config.defaultVoiceLang = 8;
        } else if (language.equalsIgnoreCase(Language.GERMAN.toString())) {
            Config.defaultVoiceLang = 9;
        } else if (language.equalsIgnoreCase(Language.GREEK.toString())) {
            Config.defaultVoiceLang = 10;
        } else if (language.equalsIgnoreCase(Language.HUNGARIAN.toString())) {
            Config.defaultVoiceLang = 11;
        } else if (language.equalsIgnoreCase(Language.INDONESIAN.toString())) {
            Config.defaultVoiceLang = 12;
        } else if (language.equalsIgnoreCase(Language.ITALIAN.toString())) {
            Config.defaultVoiceLang = 13;
        } else if (language.equalsIgnoreCase(Language.JAPANESE.toString())) {
            Config.defaultVoiceLang = 14;
        } else if (language.equalsIgnoreCase(Language.KOREAN.toString())) {
            Config.defaultVoiceLang = 15;
        } else if (language.equalsIgnoreCase(Language.LATVIAN.toString())) {
            Config.defaultVoiceLang = 16;
        } else if (language.equalsIgnoreCase(Language.NORWEGIAN.toString())) {
            Config.defaultVoiceLang = 17;
        } else if (language.equalsIgnoreCase(Language.POLISH.toString())) {
            Config.defaultVoiceLang = 18;
        } else if (language.equalsIgnoreCase(Language.PORTUGUESE.toString())) {
            Config.defaultVoiceLang = 19;
        } else if (language.equalsIgnoreCase(Language.ROMANIAN.toString())) {
            Config.defaultVoiceLang = 20;
        } else if (language.equalsIgnoreCase(Language.RUSSIAN.toString())) {
            Config.defaultVoiceLang = 21;
        } else if (language.equalsIgnoreCase(Language.SLOVAK.toString())) {
            Config.defaultVoiceLang = 22;
        } else if (language.equalsIgnoreCase(Language.SPANISH.toString())) {
            Config.defaultVoiceLang = 23;
        } else if (language.equalsIgnoreCase(Language.SWEDISH.toString())) {
            Config.defaultVoiceLang = 24;
        } else if (language.equalsIgnoreCase(Language.TURKISH.toString())) {
            Config.defaultVoiceLang = 25;
        } else if (language.equalsIgnoreCase(Language.VIETNAMESE.toString())) {
            Config.defaultVoiceLang = 26;
        } else if (language.equalsIgnoreCase(Language.HAITIAN_CREOLE.toString())) {
            Config.defaultVoiceLang = 27;
        } else if (language.equalsIgnoreCase(Language.THAI.toString())) {
            Config.defaultVoiceLang = 28;
        } else if (language.equalsIgnoreCase(Language.HINDI.toString())) {
            Config.defaultVoiceLang = 29;
        } else if (language.equalsIgnoreCase(Language.CATALAN.toString())) {
            Config.defaultVoiceLang = 30;
        } else if (language.equalsIgnoreCase(Language.HEBREW.toString())) {
            Config.defaultVoiceLang = 31;
        } else if (language.equalsIgnoreCase(Language.BULGARIAN.toString())) {
            Config.defaultVoiceLang = 32;
        } else if (language.equalsIgnoreCase(Language.ESTONIAN.toString())) {
            Config.defaultVoiceLang = 33;
        } else if (language.equalsIgnoreCase(Language.LITHUANIAN.toString())) {
            Config.defaultVoiceLang = 34;
        } else if (language.equalsIgnoreCase(Language.SLOVENIAN.toString())) {
            Config.defaultVoiceLang = 35;
        } else if (language.equalsIgnoreCase(Language.UKRAINIAN.toString())) {
            Config.defaultVoiceLang = 36;
        } else {
            Config.defaultVoiceLang = 6; Config.defaultTransLang = 15;
        }
    }

    /************************************************************
     * Build the adapter for the voice language list.
     ***********************************************************/
    void createVoiceListAdapter() {
        // Builds one FlagItem per sorted voice name. filterFlagImages must return at least
        // voiceNames.length images, and image i is paired with sorted name i.
        List list = new ArrayList();
        int[] flagImages = (new FlagResources()).filterFlagImages(voiceLangs);
        for (int i = 0; i < voiceNames.length; i++) {
            FlagItem flagItem = new FlagItem(flagImages[i], voiceNames[i]);
            list.add(flagItem);
        }
        // The adapter is given screenWidth, which was already set by getScreenWidth in onCreate.
        voiceListAdapter = new FlagDialogAdapter(this, list, screenWidth);
    }

    /************************************************************
     * Set the mic icon by voice recognition support of the voice language.
     ***********************************************************/
    void updateMicIcon() {
        // Shows the off icon for exactly the eight indices isVoiceSupported rejects (4, 10, 16,
        // 27, 29, 33, 34, 35) and the on icon otherwise. Changing one list means changing the
        // other and launchVoiceRecognition's empty cases.
        switch (voiceLangIndex) {
            case 0: micButton.setImageResource(R.drawable.wood_fg_mic_on); break; // "ar"
            case 1: micButton.setImageResource(R.drawable.wood_fg_mic_on); break;
            case 2: micButton.setImageResource(R.drawable.wood_fg_mic_on); break;
            case 3: micButton.setImageResource(R.drawable.wood_fg_mic_on); break; // "cs"
            case 4: micButton.setImageResource(R.drawable.wood_fg_mic_off); break; // "da"
            case 5: micButton.setImageResource(R.drawable.wood_fg_mic_on); break;
            case 6: micButton.setImageResource(R.drawable.wood_fg_mic_on); break;
            case 7: micButton.setImageResource(R.drawable.wood_fg_mic_on); break;
            case 8: micButton.setImageResource(R.drawable.wood_fg_mic_on); break;
            case 9: micButton.setImageResource(R.drawable.wood_fg_mic_on); break;
            case 10: micButton.setImageResource(R.drawable.wood_fg_mic_off); break; // "el"
            case 11: micButton.setImageResource(R.drawable.wood_fg_mic_on); break;
            case 12: micButton.setImageResource(R.drawable.wood_fg_mic_on); break;
            case 13: micButton.setImageResource(R.drawable.wood_fg_mic_on); break;
            case 14: micButton.setImageResource(R.drawable.wood_fg_mic_on); break;
            case 15: micButton.setImageResource(R.drawable.wood_fg_mic_on); break;
            case 16: micButton.setImageResource(R.drawable.wood_fg_mic_off); break; // "lv"
            case 17: micButton.setImageResource(R.drawable.wood_fg_mic_on); break; // "nb"
            case 18: micButton.setImageResource(R.drawable.wood_fg_mic_on); break;
            case 19: micButton.setImageResource(R.drawable.wood_fg_mic_on); break;
            case 20: micButton.setImageResource(R.drawable.wood_fg_mic_on); break;
            case 21: micButton.setImageResource(R.drawable.wood_fg_mic_on); break;
            case 22: micButton.setImageResource(R.drawable.wood_fg_mic_on); break;
            case 23: micButton.setImageResource(R.drawable.wood_fg_mic_on); break;
            case 24: micButton.setImageResource(R.drawable.wood_fg_mic_on); break;
            case 25: micButton.setImageResource(R.drawable.wood_fg_mic_on); break;
            case 26: micButton.setImageResource(R.drawable.wood_fg_mic_on); break;
            case 27: micButton.setImageResource(R.drawable.wood_fg_mic_off); break; // "ht"
            case 28: micButton.setImageResource(R.drawable.wood_fg_mic_on); break; // "th"
            case 29: micButton.setImageResource(R.drawable.wood_fg_mic_off); break; // "hi"
            case 30: micButton.setImageResource(R.drawable.wood_fg_mic_on); break; // "ca"
            case 31: micButton.setImageResource(R.drawable.wood_fg_mic_on); break; // "he"
            case 32: micButton.setImageResource(R.drawable.wood_fg_mic_on); break; // "bg"
            case 33: micButton.setImageResource(R.drawable.wood_fg_mic_off); break; // "et"
            case 34: micButton.setImageResource(R.drawable.wood_fg_mic_off); break; // "lt"
            case 35: micButton.setImageResource(R.drawable.wood_fg_mic_off); break; // "sl"
            case 36: micButton.setImageResource(R.drawable.wood_fg_mic_on); break; // "uk"
            default: micButton.setImageResource(R.drawable.wood_fg_mic_on);
        }
    }

    /************************************************************
     * Create the banner ad and load it.
     ***********************************************************/
    void loadBannerAd() {
        // The banner is created in code and added to the layoutForAd container, not declared in
        // the layout.
        bannerAdKey = resources.getString(R.string.ad_key_banner);
        bannerAd = new AdView(this);
        bannerAd.setAdSize(AdSize.BANNER);
        bannerAd.setAdUnitId(bannerAdKey);
        LinearLayout linearLayoutForAd = (LinearLayout) findViewById(R.id.layoutForAd);

        linearLayoutForAd.addView(bannerAd);
        // The emulator is registered as a test device.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
                .build();

        bannerAd.loadAd(adRequest);
    }

    /************************************************************
     * Create the interstitial ad.
     ***********************************************************/
    void initInterstitialAd() {
        // TransAdListener receives the interstitial's ad events.
        interstitialAdKey = resources.getString(R.string.ad_key_inter);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialAdKey);
        interstitialAd.setAdListener(new TransAdListener(this));
        // Config.adLoaded is static, so it is shared with every other user of Config; a request is
        // made only while it is false.
        if (!Config.adLoaded) {
            showInterstitialAd();
        }
    }

    public void showInterstitialAd() {
        // Builds a fresh request and calls loadAd; no line here calls show on the interstitial.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /************************************************************
     * Check voice recognition is supported for a language of current prefs.
     ***********************************************************/
    boolean isVoiceSupported() {
        // Starts true, so any index without a case, including ones outside 0..36, counts as
        // supported.
        boolean voiceState = true;
        switch (voiceLangIndex) {
            case 4: voiceState = false; break; // "da"
            case 10: voiceState = false; break; // "el"
            case 16: voiceState = false; break; // "lv"
            case 27: voiceState = false; break; // "ht"
            case 29: voiceState = false; break; // "hi"
            case 33: voiceState = false; break; // "et"
            case 34: voiceState = false; break; // "lt"
            case 35: voiceState = false; break; // "sl"
        }
        return voiceState;
    }

    /************************************************************
     * Create the button that moves the output text to the input box.
     ***********************************************************/
    private void createSwapButton() {
        // The bar holds two children from the layout; the swap button made here becomes the third
        // only when showSwapButton adds it.
        buttonBar = (LinearLayout) findViewById(R.id.LinearLayout02);
        swapArrowButton = new ImageButton(this);
        // Below 720 pixels the height is a fixed 60 pixels with no margins. Wider screens use
        // buttonHeight from resources with a 3-pixel right margin. Padding is the same in every
        // branch.
        if (screenWidth < 720) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 60);
            lp.setMargins(0, 0, 0, 0);
            swapArrowButton.setLayoutParams(lp);
            swapArrowButton.setPadding(10, 0, 5, 0);
        } else if (screenWidth < 1080) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, buttonHeight);
            lp.setMargins(0, 0, 3, 0);
            swapArrowButton.setLayoutParams(lp);
            swapArrowButton.setPadding(10, 0, 5, 0);
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, buttonHeight);
            lp.setMargins(0, 0, 3, 0);
            swapArrowButton.setLayoutParams(lp);
            swapArrowButton.setPadding(10, 0, 5, 0); // (left, top, right, bottom)
        }

        swapArrowButton.setImageResource(R.drawable.wood_fg_arrow_up_off_27_30);
        swapArrowButton.setBackgroundResource(R.drawable.wood_bg_up_68_50);
        // Uses the shared touchListener, which must already exist when this runs.
        swapArrowButton.setOnTouchListener(touchListener);
    }

    /************************************************************
     * Copy the input or output text box to the clipboard.
     ***********************************************************/
    private void copyInputToClipboard() {
        // Copies the whole box, including leading and trailing spaces, with the old text-only
        // clipboard API.
        String processedText = inputText.getText().toString();
        if (processedText != null) {
            clipboard.setText(processedText);
        }
    }

    private void copyOutputToClipboard() {
        String processedText = outputText.getText().toString();
        if (processedText != null) {
            clipboard.setText(processedText);
        }
    }

    /**
     * Appends the clipboard after the existing text rather than at the cursor: "abc" plus a
     * clipboard "def" gives "abcdef". Nothing happens when the clipboard has no text.
     */
    private void pasteClipboardToInput() {
        String originalText = inputText.getText().toString();
        if (clipboard.hasText()) {
            CharSequence clipboardText = clipboard.getText();
            inputText.setText(originalText + clipboardText);
        }
    }

    /************************************************************
     * Create the speaker icons and their touch listeners.
     ***********************************************************/
    private void createSpeakerViews() {
        speakerContainer = (FrameLayout) findViewById(R.id.FrameLayout01);
        speakerStartIcon = new ImageView(this);
        // Top-right placement inside the frame, with a top and right margin both equal to dimen00
        // in pixels.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
        int m = resources.getDimensionPixelSize(R.dimen.dimen00);
        lp.setMargins(0, m, m, 0);
        speakerStartIcon.setLayoutParams(lp);
        speakerStartIcon.setImageResource(R.drawable.speaker_start_64);
        speakerStartListener = new TtsMediaTouchListener(this);
        speakerStartIcon.setOnTouchListener(speakerStartListener);

        // The control view shares the same LayoutParams object, so both candidate views sit at the
        // same spot; only one is attached at a time.
        speakerControlView = View.inflate(this, R.layout.speaker_control, null);
        speakerControlView.setLayoutParams(lp);
        playIcon = (ImageView) speakerControlView.findViewById(R.id.iv_play);
        pauseResumeIcon = (ImageView) speakerControlView.findViewById(R.id.iv_pause_resume);
        // One listener serves both play and pause; onDestroy releases it together with the start
        // icon's listener.
        speakerControlListener = new TtsSoundPoolTouchListener(this);
        playIcon.setOnTouchListener(speakerControlListener);
        pauseResumeIcon.setOnTouchListener(speakerControlListener);
    }

    private void createProgressBar() {
        // Built with the same top-right placement and margin as the speaker icons.
        progressBar = new ProgressBar(this);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
        int n = resources.getDimensionPixelSize(R.dimen.dimen00);
        lp2.setMargins(0, n, n, 0);
        progressBar.setLayoutParams(lp2);

    }

    private void loadMainTab() {
        Intent intent = getIntent();
        // The extra "main" must hold a SoosTranslateTab; any other Serializable type would fail
        // the cast with ClassCastException.
        mainTab = (SoosTranslateTab) intent.getSerializableExtra("main");
    }

    /************************************************************
     * Load strings, text size, drawables and language lists.
     ***********************************************************/
    private void loadResources() {
        resources = getResources();

        inputHint = resources.getString(R.string.in_box);
        outputHint = resources.getString(R.string.out_box);

        // Uses the same width brackets as the layout choice in onCreate: below 720, 720 to 1079,
        // and 1080 and up.
        if (screenWidth < 720) {
            textSize = resources.getDimension(R.dimen.dimen01);
        } else if (screenWidth < 1080) {
            textSize = resources.getDimension(R.dimen.et_fontsize_720);
        } else {
            textSize = resources.getDimension(R.dimen.et_fontsize_1080);
        }

        // Each button keeps a pressed and a released drawable, swapped on ACTION_DOWN and
        // ACTION_UP.
        arrowDownOn = resources.getDrawable(R.drawable.wood_fg_arrow_down_on_27_30);
        arrowDownOff = resources.getDrawable(R.drawable.wood_fg_arrow_down_off_27_30);

        resetOff = resources.getDrawable(R.drawable.wood_fg_reset_off);

        waitOn = resources.getDrawable(R.drawable.wood_fg_wait_on_45_40);
        waitOff = resources.getDrawable(R.drawable.wood_fg_wait_off_44_40);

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

        // The translation and input lists are both built from languages2012ms, so their indices
        // line up one for one.
        String languages2012[] = resources.getStringArray(R.array.languages2012ms);
        transLangs = new LanguageIndex(languages2012);

        languageNames = resources.getStringArray(R.array.languages2012ms);
        inputLangs = new LanguageIndex(languageNames);

        voiceLanguageNames = resources.getStringArray(R.array.languages_voice);
        voiceLangs = new LanguageIndex(voiceLanguageNames);

        // Create empty array for selecting voice input language.
        ArrayList<String> voiceNameList = voiceLangs.getSortedNames();
        // Copies the sorted list into an array sized from the list, so voiceNames always matches
        // voiceLangs' sorted names.
        voiceNames = new String[voiceNameList.size()];
        voiceNameList.toArray(voiceNames);

        // Screens below 1080 pixels, including those below 720, load the 720 dimension; only the
        // swap button reads buttonHeight, and it ignores it below 720.
        if (screenWidth < 1080) {
            buttonHeight = resources.getDimensionPixelSize(R.dimen.dimen09_720);
        } else {
            buttonHeight = resources.getDimensionPixelSize(R.dimen.dimen09_1080);
        }
    }

    /************************************************************
     * Set utility service references.
     ***********************************************************/
    private void loadSystemServices() {
        // These handles must be set before saveSharedText and the touch handlers use the input
        // method manager, clipboard and vibrator.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    }

    /************************************************************
     * When the mic button is pressed.
     ***********************************************************/
    private void startVoiceInput() {
        // Depends on the query made once in onCreate, so a recognizer installed while the activity
        // is alive is not seen until it is created again.
        if (voiceActivities.size() == 0) {
            showVoiceInstallDialog();
        } else {
            launchVoiceRecognition();
        }
        inputText.requestFocus();
    }

    /************************************************************
     * Show the speaker control and the swap button.
     ***********************************************************/
    final void showSpeakerControl() {
        // The container keeps its first layout child and holds at most one added speaker view. The
        // count check stops a second addView, which would throw IllegalStateException for a view
        // that already has a parent. Target indices above 30 get no speaker view.
        if (translateLang <= 30 && speakerContainer.getChildCount() <= 1) {
            if (soundPlayMode == 1) {
                speakerContainer.addView(speakerStartIcon);
            } else {
                speakerContainer.addView(speakerControlView);
            }
        }
        // The swap button is shown even when the speaker view is skipped.
        showSwapButton();
    }

    private void showSwapButton() {
        dividerView.setVisibility(View.VISIBLE);
        // With the two layout children only, the count is 2, so the swap button is added as the
        // third; once added the count is 3 and the test fails.
        if (buttonBar.getChildCount() <= 2) {
            buttonBar.addView(swapArrowButton);
        }
    }

    final void hideSpeakerControl() {
        // Removes every view after the first layout child, which drops whichever speaker view was
        // attached.
        int childCount = speakerContainer.getChildCount();
        if (childCount >= 2) {
            speakerContainer.removeViewsInLayout(1, childCount - 1);
        }
        hideSwapButton();
    }

    private void hideSwapButton() {
        // INVISIBLE keeps the divider's space in the layout, so the button row does not shift.
        dividerView.setVisibility(View.INVISIBLE);
        if (buttonBar.getChildCount() >= 3) {
            buttonBar.removeView(swapArrowButton);
        }
    }

    /**
     * Offers the TTS language pack; LangPackConfirmListener receives both buttons.
     */
    private void showSpeechError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(resources.getString(R.string.str34));
        LangPackConfirmListener listener = new LangPackConfirmListener(this);
        builder.setPositiveButton(resources.getString(R.string.str18), listener);
        builder.setNegativeButton(resources.getString(R.string.str19), listener);
        builder.show();
    }

    /************************************************************
     * Set the last translation's target language on a speech engine.
     * Without data for it, the language pack is offered instead.
     ***********************************************************/
    boolean setSpeechLanguage(TextToSpeech engine) {
        // Results -1 and -2 mean the engine has no data for, or no support of, the language.
        // The client names the two Chinese scripts zh-CHS and zh-CHT, where a locale says zh-Hans
        // and zh-Hant; read as they are, CHS and CHT would become the language.
        String tag = targetLanguage.toString().replace("-CHS", "-Hans").replace("-CHT", "-Hant");
        // Locale.forLanguageTag parses a BCP 47 tag, so "zh-Hans" becomes Chinese with the Hans
        // script rather than a language named "zh-chs".
        int result = engine.setLanguage(Locale.forLanguageTag(tag));
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            showSpeechError();
            return false;
        }
        return true;
    }

    /************************************************************
     * When the mic button is touched.
     ***********************************************************/
    boolean handleMicTouch(MotionEvent event) {
        // Returning true on ACTION_DOWN is what keeps the ACTION_UP event coming to this handler;
        // the ad request is made on the press itself.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!Config.adLoaded) {
                showInterstitialAd();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isVoiceSupported()) {
                startVoiceInput();
            } else {
                // For an unsupported index, the toast joins the language name from languageNames
                // with the str118 text.
                showToast(languageNames[voiceLangIndex] + resources.getString(R.string.str118), Toast.LENGTH_SHORT);
            }
        }
        return true;
    }

    /************************************************************
     * Translate the input text into the output box.
     ***********************************************************/
    boolean translate(boolean doVibrate) {
        // The trimmed text decides emptiness, so input of only spaces counts as empty.
        String originalText = inputText.getText().toString();
        if (originalText != null) {
            originalText = originalText.trim();
        }

        if (originalText.length() != 0) {
            // The three replacements run in order on the result of the one before, so each of the
            // three spellings of the place name ends up as the final long form. Each replaceAll
            // passes over the text once, so the third rule does not match again inside its own
            // output.
            String processedText = originalText.replaceAll("동해 바다", "동해바다")
                    .replaceAll("동해바다", "동해")
                    .replaceAll("동해", "대한민국 동해바다");
            try {
                // Any failure in the translation call is caught below: a toast is shown, the error
                // is logged, focus goes back to the input box, and false is returned.
                // The client makes a network request, which Android refuses on the UI thread, so it
                // runs on a worker thread while this one waits for its answer.
                FutureTask<String> request = new FutureTask<>(() -> translateText(processedText));
                new Thread(request).start();
                translatedText = request.get();
                // The output box gets the raw result, and translatedText keeps a copy of it.
                outputText.setText(translatedText);
                outputText.requestFocus();
                if (autoVibration) {
                    vibrator.vibrate(50L);
                }
                return true;
            } catch (Exception e) {
                showToast(resources.getString(R.string.str50), Toast.LENGTH_LONG);
                Log.i("TRANS EXCEPTION", "EXCEPTION MSG : " + e.toString());
                inputText.requestFocus();
                if (autoVibration) {
                    vibrator.vibrate(50L);
                }
                return false;
            }
        } else {
            // The flag only decides whether the empty-input toast appears; nothing vibrates on
            // this branch.
            if (doVibrate) {
                showToast(resources.getString(R.string.str10), Toast.LENGTH_SHORT);
            }
            return false;
        }
    }

    private void showConfirmDialog(String text) {
        // The text is stored so SaveConfirmListener can save it after the user confirms; the
        // negative button has no listener and just dismisses.
        this.selectedText = text;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(resources.getString(R.string.str94));
        builder.setMessage(text);
        SaveConfirmListener listener = new SaveConfirmListener(this);
        builder.setPositiveButton(resources.getString(R.string.str18), listener);
        builder.setNegativeButton(resources.getString(R.string.str19), null);
        builder.show();
    }

    /************************************************************
     * When the translate button is touched.
     ***********************************************************/
    boolean handleTranslateTouch(MotionEvent event) {
        // A press hides any old speaker view and swap button, so a failed translation leaves
        // neither visible.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!Config.adLoaded) showInterstitialAd();
            hideSpeakerControl();
            arrowDownButton.setCompoundDrawablesWithIntrinsicBounds(arrowDownOn, null, null, null);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!Config.adLoaded) showInterstitialAd();
            // Playback starts before the control view is attached when mode 2 is set; mode 1 only
            // shows the start icon.
            if (translate(true)) {
                if (soundPlayMode == 2) speakerControlListener.startPlayback();
                showSpeakerControl();
            }
            arrowDownButton.setCompoundDrawablesWithIntrinsicBounds(arrowDownOff, null, null, null);

            // GA
            ((GoogleAnalyticsApp) getApplication()).getTracker(TrackerType.APP_TRACKER)
                    .send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                            .setCategory("TransMs")
                            .setAction("trans")
                            .setLabel("번역")
                            .build());
        }
        return true;
    }

    /************************************************************
     * Save a text without translation to the history.
     ***********************************************************/
    void saveToHistory(String text) {
        // Saves the text with an empty translation, and the language column holds str74 followed
        // by two spaces, matching the format handleSaveTouch uses for a language name.
        history.insert(text, resources.getString(R.string.str74) + "  ", "");
        showToast(resources.getString(R.string.str75), Toast.LENGTH_SHORT);
    }

    /************************************************************
     * When the reset button is touched.
     ***********************************************************/
    boolean handleClearTouch(MotionEvent event) {
        // The first test is implied by the second, so the boxes are cleared only on ACTION_UP.
        // Hints are set again so the empty boxes show their prompts.
        if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() == MotionEvent.ACTION_UP) {
            inputText.setText("");
            outputText.setText("");
            inputText.setHint(inputHint);
            outputText.setHint(outputHint);
            inputText.requestFocus();
            hideSpeakerControl();
        }
        return true;
    }

    private String translateText(String text) throws Exception {
        // Same 0..36 order as setDefaultLanguages and the recognition table: 15 is Korean, the
        // default target for English devices, and any other value gives English. The source
        // language is left to the service's auto-detection.
        switch (translateLang) {
            case 0: targetLanguage = Language.ARABIC; break;
            case 1: targetLanguage = Language.CHINESE_SIMPLIFIED; break;
            case 2: targetLanguage = Language.CHINESE_TRADITIONAL; break;
            case 3: targetLanguage = Language.CZECH; break;
            case 4: targetLanguage = Language.DANISH; break;
            case 5: targetLanguage = Language.DUTCH; break;
            case 6: targetLanguage = Language.ENGLISH; break;
            case 7: targetLanguage = Language.FINNISH; break;
            case 8: targetLanguage = Language.FRENCH; break;
            case 9: targetLanguage = Language.GERMAN; break;
            case 10: targetLanguage = Language.GREEK; break;
            case 11: targetLanguage = Language.HUNGARIAN; break;
            case 12: targetLanguage = Language.INDONESIAN; break;
            case 13: targetLanguage = Language.ITALIAN; break;
            case 14: targetLanguage = Language.JAPANESE; break;
            case 15: targetLanguage = Language.KOREAN; break;
            case 16: targetLanguage = Language.LATVIAN; break;
            case 17: targetLanguage = Language.NORWEGIAN; break;
            case 18: targetLanguage = Language.POLISH; break;
            case 19: targetLanguage = Language.PORTUGUESE; break;
            case 20: targetLanguage = Language.ROMANIAN; break;
            case 21: targetLanguage = Language.RUSSIAN; break;
            case 22: targetLanguage = Language.SLOVAK; break;
            case 23: targetLanguage = Language.SPANISH; break;
            case 24: targetLanguage = Language.SWEDISH; break;
            case 25: targetLanguage = Language.TURKISH; break;
            case 26: targetLanguage = Language.VIETNAMESE; break;
            case 27: targetLanguage = Language.HAITIAN_CREOLE; break;
            case 28: targetLanguage = Language.THAI; break;
            case 29: targetLanguage = Language.HINDI; break;
            case 30: targetLanguage = Language.CATALAN; break;
            case 31: targetLanguage = Language.HEBREW; break;
            case 32: targetLanguage = Language.BULGARIAN; break;
            case 33: targetLanguage = Language.ESTONIAN; break;
            case 34: targetLanguage = Language.LITHUANIAN; break;
            case 35: targetLanguage = Language.SLOVENIAN; break;
            case 36: targetLanguage = Language.UKRAINIAN; break;
            default: targetLanguage = Language.ENGLISH; break;
        }
        return Translate.execute(text, Language.AUTO_DETECT, targetLanguage);
    }

    boolean handleShareTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            waitButton.setCompoundDrawablesWithIntrinsicBounds(waitOn, null, null, null);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Prefers the output box when it has text after trimming, otherwise the input box.
            // With both empty nothing is shared and only the icon is reset.
            String processedText = inputText.getText().toString();
            String secondText = outputText.getText().toString();
            if (processedText != null) {
                processedText = processedText.trim();
            }
            if (secondText != null) {
                secondText = secondText.trim();
            }
            if (secondText.length() != 0) {
                shareText(secondText);
                outputText.requestFocus();
            } else if (processedText.length() != 0) {
                shareText(processedText);
                inputText.requestFocus();
            }
            waitButton.setCompoundDrawablesWithIntrinsicBounds(waitOff, null, null, null);
        }
        return true;
    }

    private void shareText(String text) {
        // A plain-text SEND intent wrapped in a chooser titled str28, so the user picks the target
        // app each time.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, resources.getString(R.string.str28)));
    }

    boolean handleFullscreenTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fullscreenButton.setCompoundDrawablesWithIntrinsicBounds(fullscreenOn, null, null, null);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Uses the same output-first choice as sharing, and opens FullScreenActivity with the
            // chosen text.
            String processedText = inputText.getText().toString();
            String secondText = outputText.getText().toString();
            if (processedText != null) {
                processedText = processedText.trim();
            }
            if (secondText != null) {
                secondText = secondText.trim();
            }
            if (secondText.length() != 0) {
                showFullScreen(secondText);
                outputText.requestFocus();
            } else if (processedText.length() != 0) {
                showFullScreen(processedText);
                inputText.requestFocus();
            }
            fullscreenButton.setCompoundDrawablesWithIntrinsicBounds(fullscreenOff, null, null, null);
        }
        return true;
    }

    /************************************************************
     * When the save button is touched.
     ***********************************************************/
    final boolean handleSaveTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            saveButton.setCompoundDrawablesWithIntrinsicBounds(saveOn, null, null, null);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            String processedText = inputText.getText().toString();
            // The language label saved to history is the spinner's displayed name, trimmed and
            // followed by two spaces.
            String languageName = transLangSpinner.getSelectedItem().toString();
            String secondText = outputText.getText().toString();
            if (processedText != null) {
                processedText = processedText.trim();
            }
            if (languageName != null) {
                languageName = languageName.trim();
            }
            if (secondText != null) {
                secondText = secondText.trim();
            }
            // With both boxes filled, a save goes through unless the output equals the last saved
            // output; saving "Hello" twice in a row gives the str16 toast the second time. With
            // only input, the confirm dialog asks first. With empty input, str14 is shown.
            if (processedText.length() != 0 && secondText.length() != 0) {
                if (!secondText.equals(lastSavedText)) {
                    history.insert(processedText, languageName + "  ", secondText);
                    lastSavedText = secondText;
                    showToast(resources.getString(R.string.str15), Toast.LENGTH_SHORT);
                } else {
                    showToast(resources.getString(R.string.str16), Toast.LENGTH_SHORT);
                }
            } else if (processedText.length() != 0) {
                showConfirmDialog(processedText);
            } else {
                showToast(resources.getString(R.string.str14), Toast.LENGTH_SHORT);
            }
            saveButton.setCompoundDrawablesWithIntrinsicBounds(saveOff, null, null, null);
        }
        return true;
    }

    final boolean handleSwapTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            swapArrowButton.setImageResource(R.drawable.wood_fg_arrow_up_on_27_30);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            String spaceAdjustedText = outputText.getText().toString();
            if (spaceAdjustedText != null) {
                spaceAdjustedText = spaceAdjustedText.trim();
            }

            // Moves the trimmed output into the input and clears the output. It then crosses the
            // indices: the target spinner gets the voice language and the input spinner gets the
            // target language, each converted to the other list's sorted position.
            if (spaceAdjustedText.length() != 0) {
                inputText.setText(spaceAdjustedText);
                inputText.requestFocus();
                outputText.setText("");

                if (voiceLangIndex != -1) {
                    transLangSpinner.setSelection(inputLangs.toSortedIndex(voiceLangIndex));
                }
                if (translateLang != -1) {
                    inputLangSpinner.setSelection(transLangs.toSortedIndex(translateLang));
                }
            }
            // The speaker view and swap button are hidden on every release, even when the output
            // was empty and nothing moved.
            hideSpeakerControl();
            swapArrowButton.setImageResource(R.drawable.wood_fg_arrow_up_off_27_30);
        }
        return true;
    }

    final boolean handleSpeakTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            speakerButton.setBackgroundResource(R.drawable.speaker_c_64);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Missing data or no support of the language means the TTS engine cannot speak. In
            // that case an install prompt is shown instead of speaking.
            if (ttsStatus == TextToSpeech.LANG_MISSING_DATA
                    || ttsStatus == TextToSpeech.LANG_NOT_SUPPORTED) {
                showSpeechError();
            } else {
                String processedText = outputText.getText().toString();
                if (processedText != null) {
                    processedText = processedText.trim();
                }
                if (processedText.length() != 0) {
                    // A tap while speaking stops the speech instead of restarting it. QUEUE_FLUSH
                    // drops any queued utterance before the new one starts.
                    if (textToSpeech.isSpeaking()) {
                        textToSpeech.stop();
                    } else {
                        textToSpeech.setSpeechRate(speechRate);
                        textToSpeech.speak(processedText, TextToSpeech.QUEUE_FLUSH, null);
                    }
                } else {
                    showToast(resources.getString(R.string.str33), Toast.LENGTH_SHORT);
                }
            }
            speakerButton.setBackgroundResource(R.drawable.speaker_64);
        }
        return true;
    }

    private void showFullScreen(String processedText) {
        Intent intent = new Intent(this, FullScreenActivity.class);
        // FullScreenActivity reads the text from the "key" extra.
        intent.putExtra("key", processedText); // 디스플레이 할 문자열을 전송한다.
        startActivity(intent);
    }

    /************************************************************
     * Volume control dialog.
     ***********************************************************/
    void showVolumeDialog() {
        LinearLayout layout = (LinearLayout) View.inflate(this,
                R.layout.volumecontrol_dialog, null);
        SeekBar sb = (SeekBar) layout.findViewById(R.id.SeekBar_Volumn_Trans);
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The seek bar spans 0 to the music stream's maximum and starts at the current volume;
        // VolumeSeekListener gets the AudioManager to apply changes.
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        sb.setMax(max);
        sb.setProgress(current);
        sb.setOnSeekBarChangeListener(new VolumeSeekListener(this, am));

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setIcon(R.drawable.volumecontrol_48_);
        alert.setTitle(resources.getString(R.string.str103));
        alert.setView(layout);
        alert.setNeutralButton(resources.getString(R.string.str26), null);
        alert.show();
    }

    /************************************************************
     * Spinner for target language with its Adapter for the language name.
     ***********************************************************/
    void setupTransLangSpinner() {
        int[] flagImages;
        // The flag images must line up with getSortedNames, since SpinnerImageAdapter receives the
        // two as parallel lists.
        if (characterMode == 1) {
            flagImages = (new FlagResources()).filterLanguageImages(transLangs);
        } else {
            flagImages = (new FlagResources()).filterLanguageImages02(transLangs);
        }

        SpinnerImageAdapter spinnerAdapter = new SpinnerImageAdapter(this, flagImages,
                transLangs.getSortedNames());
        transLangSpinner.setAdapter(spinnerAdapter);
        transLangSpinner.setPrompt(resources.getString(R.string.str09));
    }

    /************************************************************
     * Spinner for input language with its Adapter for the language name.
     ***********************************************************/
    void setupInputLangSpinner() {
        int[] flagImages;
        // Built the same way as the target spinner but over inputLangs, with the str116 prompt.
        if (characterMode == 1) {
            flagImages = (new FlagResources()).filterLanguageImages(inputLangs);
        } else {
            flagImages = (new FlagResources()).filterLanguageImages02(inputLangs);
        }

        SpinnerImageAdapter spinnerAdapter = new SpinnerImageAdapter(this, flagImages,
                inputLangs.getSortedNames());
        inputLangSpinner.setAdapter(spinnerAdapter);
        inputLangSpinner.setPrompt(resources.getString(R.string.str116));
    }

    /************************************************************
     * Handles voice recognition.
     ***********************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled; a cancelled recognition leaves
        // preferences untouched.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Takes the first entry of EXTRA_RESULTS, the recognizer's top candidate.
            String onePhrase = results.get(0);

            // The phrase goes to preferences rather than the box because onResume runs after this
            // and fills both boxes from "et1_content" and "et2_content".
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("et1_content", onePhrase); // 입력 상자 내용을 담는다.
            editor.putString("et2_content", ""); // 출력 상자 내용을 담는다.
            // onResume sees this flag and posts message 0 to an UpdateHandler after the boxes are
            // filled.
            resultPending = true;
            editor.putInt("inputbox_langKindXmlIdx", -1);
            editor.commit();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The back press does not call super, so the activity is not finished here; the exit
        // dialog's listener receives the choice.
        if (!Config.adLoaded) {
            showInterstitialAd();
        }
        showExitDialog();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int groupId = item.getGroupId();
        int itemId = item.getItemId();
        // Item ids match the ones added in onCreateContextMenu. Share, save and full screen act on
        // selectedText as captured when the menu opened, not on the box's current text.
        if (groupId == 0) {
            switch (itemId) {
                case 2:
                    shareText(selectedText); break;
                case 3:
                    saveToHistory(selectedText); break;
                case 4:
                    copyInputToClipboard(); break; // copy input to its clipboard
                case 5:
                    copyOutputToClipboard(); break; // copy output to its clipboard
                case 6:
                    pasteClipboardToInput(); break;
                case 7:
                    showFullScreen(selectedText); break;
                default: break;
            }
        }
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The input menu offers share, copy and full screen only for non-empty trimmed text, and
        // paste whenever the clipboard has text.
        if (v == inputText) {
            menu.setHeaderTitle(resources.getString(R.string.str37));
            selectedText = inputText.getText().toString();
            if (selectedText != null) {
                selectedText = selectedText.trim();
            }

            if (selectedText.length() != 0) {
                menu.add(0, 2, 0, resources.getString(R.string.str23));
                menu.add(0, 4, 0, resources.getString(R.string.str108));
                menu.add(0, 7, 0, resources.getString(R.string.str112));
            }

            if (clipboard.hasText()) {
                menu.add(0, 6, 0, resources.getString(R.string.str109));
            }
        }

        // The output menu uses id 5 so copying takes the output box, and it has no paste item.
        if (v == outputText) {
            menu.setHeaderTitle(resources.getString(R.string.str37));
            selectedText = outputText.getText().toString();
            if (selectedText != null) {
                selectedText = selectedText.trim();
            }

            if (selectedText.length() != 0) {
                menu.add(0, 2, 0, resources.getString(R.string.str23));
                menu.add(0, 5, 0, resources.getString(R.string.str108));
                menu.add(0, 7, 0, resources.getString(R.string.str112));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Group 1 holds the three orientation choices with ids 0 to 2, and group 2 holds the
        // volume item with id 0; onOptionsItemSelected depends on these ids.
        SubMenu subMenuLangs = menu.addSubMenu(0, 0, 0, resources.getString(R.string.str99));
        subMenuLangs.setIcon(R.drawable.orientation_48_);
        subMenuLangs.setHeaderIcon(R.drawable.orientation_48_);
        subMenuLangs.setHeaderTitle(resources.getString(R.string.str99));
        subMenuLangs.add(1, 0, 0, resources.getString(R.string.str100));
        subMenuLangs.add(1, 1, 0, resources.getString(R.string.str101));
        subMenuLangs.add(1, 2, 0, resources.getString(R.string.str102));

        menu.add(2, 0, 0, resources.getString(R.string.str103)).setIcon(R.drawable.volumecontrol_48_);

        return true;
    }

    @Override
    public void onDestroy() {
        SharedPreferences.Editor editor = prefs.edit();
        // The speed is reset to 5 on destroy, so the value stored during use lasts only until the
        // activity ends.
        editor.putInt("soundPlaySpeed", 5);
        editor.commit();

        // Both speaker listeners are released before the banner and TTS engine; the TTS engine is
        // stopped and shut down after super.onDestroy.
        speakerControlListener.release();
        speakerStartListener.release();

        if (bannerAd != null) {
            bannerAd.destroy();
        }

        super.onDestroy();
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int groupId = item.getGroupId();
        int itemId = item.getItemId();
        // Group 0 is the orientation submenu entry itself, so it is ignored. Group 1 sets the
        // orientation, and every other group's item 0 opens the volume dialog.
        if (groupId != 0) {
            if (groupId == 1) { // Group For Screen Orientation
                switch (itemId) {
                    case 0: // Portrait
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;
                    case 1: // Landscape
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        break;
                    case 2: // Auto
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        break;
                    default: break;
                }
            } else {
                switch (itemId) {
                    case 0:
                        showVolumeDialog(); break;
                    default: break;
                }
            }
        }
        return true;
    }

    @Override
    protected void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
        // Paired with history.open in onResume, so the store is closed whenever the activity is
        // not in the foreground.
        history.close();

        // Hide soft keyboard forcibly.
        inputMethodManager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("et1_content", inputText.getText().toString()); // 입력 상자 내용을 담는다.
        editor.putString("et2_content", outputText.getText().toString()); // 출력 상자 내용을 담는다.
        editor.putBoolean("zoom_state", zoomState); // 확대 상태를 유지한다.
        editor.putInt("voice_lang_xml_idx", voiceLangIndex); // 음성 인식 언어 번호를 담는다.
        // The spinner position is a sorted index, converted back to the resource-array index
        // before saving; onResume converts it forward again.
        int translateLangSortedIndex = transLangSpinner.getSelectedItemPosition();
        int translateLangXmlIndex = transLangs.toOriginalIndex(translateLangSortedIndex);
        editor.putInt("trans_lang_xml_idx", translateLangXmlIndex);
        editor.commit();
    }

    /************************************************************
     * Restore the saved state.
     ***********************************************************/
    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
        history.open();

        // The preferences handle is fetched again on every resume, before any other method here
        // reads it.
        prefs = getSharedPreferences("state", MODE_PRIVATE);
        String inputContent = prefs.getString("et1_content", "");
        String outputContent = prefs.getString("et2_content", "");
        zoomState = prefs.getBoolean("zoom_state", false);

        // When nothing is saved yet, the default voice language comes from
        // Config.defaultVoiceLang, which setDefaultLanguages derives from the device locale.
        voiceLangIndex = prefs.getInt("voice_lang_xml_idx", Config.defaultVoiceLang);
        // The index is converted to the spinner's sorted order before selection.
        int sortedVoiceLangIndex = inputLangs.toSortedIndex(voiceLangIndex);
        inputLangSpinner.setSelection(sortedVoiceLangIndex);

        autoVibration = prefs.getBoolean("autoVibration", true);
        soundPlayMode = prefs.getInt("soundPlayMode", 1);
        soundPlaySpeed = prefs.getInt("soundPlaySpeed", 5);
        // A speaker view that is already attached is removed and added again, so a changed
        // soundPlayMode swaps the start icon for the control view or the reverse.
        if (speakerContainer.getChildCount() >= 2) {
            hideSpeakerControl();
            showSpeakerControl();
        }
        if (soundPlayMode == 2) {
            speakerControlListener.startPlayback();
        }

        // Both spinners' images depend on characterMode, so they are rebuilt only when the stored
        // mode differs from the one they were built with. A new adapter selects its first item, so
        // the input spinner is repositioned again.
        int currentCharacterMode = prefs.getInt("characterMode", 2);
        if (currentCharacterMode != characterMode) {
            characterMode = currentCharacterMode;
            setupTransLangSpinner();
            setupInputLangSpinner();
            inputLangSpinner.setSelection(sortedVoiceLangIndex);
        }

        // When nothing is saved yet, the default target comes from Config.defaultTransLang, which
        // setDefaultLanguages sets to 15 for English or unmatched device languages.
        int translateLangXmlIndex = prefs.getInt("trans_lang_xml_idx", Config.defaultTransLang);
        // Saved indices are resource-array indices, converted to sorted spinner positions before
        // selection, the reverse of what onPause does.
        transSpinnerPos = transLangs.toSortedIndex(translateLangXmlIndex);
        transLangSpinner.setSelection(transSpinnerPos);

        // These lines fill the boxes from preferences, which is how shared text and recognition
        // results reach them.
        inputText.setText(inputContent); // 저장된 입력 상자 내용을 입력 상자에 대입한다.
        outputText.setText(outputContent); // 저장된 출력 상자 내용을 출력 상자에 대입한다.

        // Runs after the boxes are filled, so the handler sees the recognized phrase in the input
        // box.
        if (resultPending) {
            (new UpdateHandler(this)).sendEmptyMessage(0);
            resultPending = false;
        }

        if (zoomState) {}

        // A one-shot flag: when set it hides the speaker view and swap button, and is cleared at
        // once so the next resume does not repeat this.
        if (prefs.getBoolean("isToTranslatorWithItem", false)) {
            hideSpeakerControl();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isToTranslatorWithItem", false);
            editor.commit();
        }
    }
}
