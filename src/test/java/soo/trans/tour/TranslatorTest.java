/*
 * Exercises the translator tab through its own views, listeners and menu callbacks. Outcomes are
 * checked through Robolectric's records of toasts, dialogs, started intents, spoken or synthesized
 * text and SoundPool playbacks. A translation means typing into inputText and pressing Button01.
 * With TranslatorService.install() run first, the asserts expect the target code in brackets
 * followed by the input. Private speech objects are reached by reflection through field(), and
 * dialogs are answered with the positive button of the latest one. Tests that change preferences
 * or the recognizer setup call startApp() again, so a new host reads them.
 */
package soo.trans.tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** The translator tab's jobs, from the tab that SoosTranslateTab opens. */
public class TranslatorTest extends AppTest {

    TransMs translator() {
        return tab(0);
    }

    /**
     * Sets the input before pressing, and returns the tab(0) activity so callers can read
     * outputText.
     */
    TransMs translated(String text) {
        TransMs translator = translator();
        translator.inputText.setText(text);
        press(translator.findViewById(R.id.Button01));
        return translator;
    }

    String string(int id) {
        return app.getString(id);
    }

    AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    void confirm() {
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void translatesInputThroughTheClient() {
        TransMs translator = translated("Hello");
        // For input "Hello" the output is "[" + target code + "] Hello".
        assertEquals("[" + translator.targetLanguage + "] Hello", translator.outputText.getText().toString());
    }

    @Test
    public void emptyInputAndFailedTranslationShowTheirMessages() {
        // Input of only spaces is expected to give the empty-input toast str10.
        translated("  ");
        assertEquals(string(R.string.str10), ShadowToast.getTextOfLatestToast());
        // With the client id cleared, the next translation is expected to show toast str50 and
        // leave the output empty.
        com.memetix.mst.translate.Translate.setClientId(null);
        TransMs translator = translated("Hello");
        assertEquals(string(R.string.str50), ShadowToast.getTextOfLatestToast());
        assertEquals("", translator.outputText.getText().toString());
    }

    @Test
    public void targetSpinnerPicksTheLanguageAndRetranslates() {
        TransMs translator = translated("Hello");
        // Spinner positions follow sorted order. toSortedIndex turns language index 14 into its
        // position, and the listener maps that back to translateLang 14 and retranslates, giving
        // "[ja] Hello".
        int japanese = translator.transLangs.toSortedIndex(14);
        ((android.widget.Spinner) translator.findViewById(R.id.Spinner01)).setSelection(japanese);
        // Selection callbacks arrive through the looper, so idle() is needed before reading
        // translateLang.
        idle();
        assertEquals(14, translator.translateLang);
        assertEquals("[ja] Hello", translator.outputText.getText().toString());
    }

    @Test
    public void sourceSpinnerPicksTheVoiceLanguage() {
        TransMs translator = translator();
        ((android.widget.Spinner) translator.findViewById(R.id.sp_input)).setSelection(translator.inputLangs.toSortedIndex(8));
        // Source position for inputLangs index 8 is expected to set voiceLangIndex to 8.
        idle();
        assertEquals(8, translator.voiceLangIndex);
    }

    @Test
    public void swapExchangesLanguagesAndTexts() {
        TransMs translator = translated("Hello");
        int voice = translator.voiceLangIndex;
        int target = translator.translateLang;
        String output = translator.outputText.getText().toString();
        // The swap moves the output into the input and trades voiceLangIndex with translateLang.
        press(translator.swapArrowButton);
        assertEquals(output, translator.inputText.getText().toString());
        assertEquals(voice, translator.translateLang);
        assertEquals(target, translator.voiceLangIndex);
    }

    @Test
    public void voiceInputWithoutRecognizerOffersTheMarket() {
        TransMs translator = translator();
        // Index 6 is a voice language the app accepts. No activity resolves the recognize intent,
        // so the mic asks to install one, and confirming opens the market URI asserted below.
        translator.voiceLangIndex = 6;
        press(translator.micButton);
        confirm();
        Intent market = shadowOf(translator).getNextStartedActivity();
        assertEquals("market://details?id=com.google.android.voicesearch", market.getDataString());
    }

    @Test
    public void voiceInputForAnUnsupportedLanguageSaysSo() {
        TransMs translator = translator();
        // Index 4 has no voice support, so the toast is that language's name followed by str118.
        translator.voiceLangIndex = 4;
        press(translator.micButton);
        assertEquals(translator.languageNames[4] + string(R.string.str118), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voiceResultFillsTheInputAndIsTranslated() {
        Intent recognize = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "recognizer";
        recognizer.activityInfo.name = "Recognizer";
        // The recognizer is registered first, then startApp() builds a new host so it starts with
        // a resolvable recognize intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(recognize, recognizer);
        startApp();
        TransMs translator = translator();
        translator.voiceLangIndex = 6;
        press(translator.micButton);
        // The request is started for a result, so receiveResult below must answer that same
        // intent.
        Intent request = shadowOf(translator).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());

        ArrayList<String> results = new ArrayList<>();
        results.add("Good morning");
        // The recognizer's screen pauses the translator until its result comes back.
        tab(1);
        // The result list's first entry, "Good morning", is what the input is expected to receive.
        shadowOf(translator).receiveResult(request, TransMs.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results));
        // Returning to tab 0 resumes the translator, and by then the result is in the input and
        // has been translated.
        tab(0);
        assertEquals("Good morning", translator.inputText.getText().toString());
        assertEquals("[" + translator.targetLanguage + "] Good morning", translator.outputText.getText().toString());
    }

    @Test
    public void speakerSpeaksTheOutputInModeOne() {
        TransMs translator = translated("Hello");
        // Without an available locale for the target code the speaker offers a language pack
        // instead; this locale makes speech go ahead.
        ShadowTextToSpeech.addLanguageAvailability(Locale.forLanguageTag(translator.targetLanguage.toString()));
        press(translator.speakerStartIcon);
        // The listener and its engine are private, so they are read by reflection to inspect what
        // was spoken.
        TtsMediaTouchListener speaker = field(TransMs.class, translator, "speakerStartListener");
        TextToSpeech tts = field(TtsMediaTouchListener.class, speaker, "textToSpeech");
        assertEquals(translator.outputText.getText().toString(), shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void speakerSpeaksChineseInItsScript() {
        TransMs translator = translator();
        // Chinese Simplified must be spoken as zh-Hans, so that exact locale is registered and
        // expected as the engine's current language.
        int chineseSimplified = translator.transLangs.toSortedIndex(1);
        ((android.widget.Spinner) translator.findViewById(R.id.Spinner01)).setSelection(chineseSimplified);
        idle();
        // translated() goes through tab(0) again and gets the same activity, whose target is
        // already set.
        translated("Hello");
        ShadowTextToSpeech.addLanguageAvailability(Locale.forLanguageTag("zh-Hans"));
        press(translator.speakerStartIcon);
        TtsMediaTouchListener speaker = field(TransMs.class, translator, "speakerStartListener");
        TextToSpeech tts = field(TtsMediaTouchListener.class, speaker, "textToSpeech");
        assertEquals(Locale.forLanguageTag("zh-Hans"), shadowOf(tts).getCurrentLanguage());
        assertEquals(translator.outputText.getText().toString(), shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void speakerWithoutLanguageDataOffersTheLanguagePack() {
        TransMs translator = translated("Hello");
        // No locale was registered, so a dialog offers the language pack, and confirming opens its
        // market page.
        press(translator.speakerStartIcon);
        confirm();
        Intent market = shadowOf(translator).getNextStartedActivity();
        assertEquals("market://details?id=com.svox.langpack.installer", market.getDataString());
    }

    @Test
    public void speakerWithEmptyOutputSaysSo() {
        TransMs translator = translated("Hello");
        // The output is cleared after translating, so the speaker shows toast str33 instead of
        // speaking.
        translator.outputText.setText("");
        press(translator.speakerStartIcon);
        assertEquals(string(R.string.str33), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void modeTwoPlaysAtTheSavedSpeedAndPauses() {
        // Mode 2 and speed 15 are written before startApp() rebuilds the host, so the new
        // translator reads them. Speed 15 gives the rate (15 + 5) / 10 = 2.0.
        app.getSharedPreferences("state", Context.MODE_PRIVATE).edit()
                .putInt("soundPlayMode", 2).putInt("soundPlaySpeed", 15).commit();
        startApp();
        TransMs translator = translated("Hello");
        ShadowTextToSpeech.addLanguageAvailability(Locale.forLanguageTag(translator.targetLanguage.toString()));
        press(translator.playIcon);
        idle();
        // Taken as the engine that synthesized the output; its shadow records the text and the
        // file path.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("[" + translator.targetLanguage + "] Hello", shadowOf(tts).getLastSynthesizeToFileText());
        String path = shadowOf(tts).getLastSynthesizeToFile().getPath();
        // The engine reports the file written; the pool loads it and plays it.
        translator.speakerControlListener.onDone("output");
        // notifyPathLoaded with success calls onLoadComplete with status 0. The sound ids then
        // match, so the pool plays at the 2.0 rate.
        ShadowSoundPool pool = shadowOf((SoundPool) field(TtsSoundPoolTouchListener.class,
                translator.speakerControlListener, "soundPool"));
        pool.notifyPathLoaded(path, true);
        assertEquals(2.0f, pool.getPathPlaybacks(path).get(0).rate, 0.001f);
        // The first press pauses the stream and the second resumes it, with paused following each
        // press.
        press(translator.pauseResumeIcon);
        assertTrue(translator.speakerControlListener.paused);
        press(translator.pauseResumeIcon);
        assertFalse(translator.speakerControlListener.paused);
    }

    /**
     * type must be the class that declares the field, since getDeclaredField skips inherited
     * fields. Reflection failures become AssertionError, and the cast to T is unchecked.
     */
    static <T> T field(Class<?> type, Object owner, String name) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void shareSendsTheOutputText() {
        TransMs translator = translated("Hello");
        // Button03 starts a chooser that wraps the SEND intent, whose text must equal the output
        // exactly.
        press(translator.findViewById(R.id.Button03));
        Intent chooser = shadowOf(translator).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(translator.outputText.getText().toString(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Group and id together select the handler's case as these tests use them: (0,5) copies the
     * output, (0,6) pastes it, (1,1) sets landscape and (2,0) opens the volume dialog.
     */
    static RoboMenuItem menuItem(int group, int id) {
        RoboMenuItem item = new RoboMenuItem(id);
        item.setGroupId(group);
        return item;
    }

    @Test
    public void contextMenuCopiesTheOutputAndPastesIt() {
        TransMs translator = translated("Hello");
        String output = translator.outputText.getText().toString();
        translator.onContextItemSelected(menuItem(0, 5));
        translator.inputText.setText("Say ");
        translator.onContextItemSelected(menuItem(0, 6));
        // The paste is expected to append after the typed "Say ".
        assertEquals("Say " + output, translator.inputText.getText().toString());
    }

    @Test
    public void saveStoresTheNewPairOnceAndItShowsInHistory() {
        TransMs translator = translated("Hello");
        press(translator.findViewById(R.id.Button06));
        // The first save stores the pair and shows str15. Saving the same pair again shows str16
        // and adds no row, so history holds 1.
        assertEquals(string(R.string.str15), ShadowToast.getTextOfLatestToast());
        press(translator.findViewById(R.id.Button06));
        assertEquals(string(R.string.str16), ShadowToast.getTextOfLatestToast());
        StorageList history = tab(1);
        assertEquals(1, history.getListView().getCount());
    }

    @Test
    public void saveWithoutOutputAsksAndSavesTheInput() {
        TransMs translator = translator();
        // With neither input nor output, saving shows str14 and stores nothing.
        press(translator.findViewById(R.id.Button06));
        assertEquals(string(R.string.str14), ShadowToast.getTextOfLatestToast());
        translator.inputText.setText("Memo text");
        // With only input, saving asks first; once confirmed, the input is stored, str75 appears
        // and history holds 1 row.
        press(translator.findViewById(R.id.Button06));
        confirm();
        assertEquals(string(R.string.str75), ShadowToast.getTextOfLatestToast());
        StorageList history = tab(1);
        assertEquals(1, history.getListView().getCount());
    }

    @Test
    public void fullScreenOpensWithTheOutput() {
        TransMs translator = translated("Hello");
        // FullScreenActivity receives the output text in the "key" extra.
        press(translator.fullscreenButton);
        Intent intent = shadowOf(translator).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(translator.outputText.getText().toString(), intent.getStringExtra("key"));
    }

    @Test
    public void optionsMenuSetsOrientationAndVolume() {
        TransMs translator = translator();
        // Group 1 id 1 requests landscape, and group 2 id 0 opens a dialog whose seek bar sets
        // STREAM_MUSIC directly: progress 3 gives volume 3.
        translator.onOptionsItemSelected(menuItem(1, 1));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, translator.getRequestedOrientation());
        translator.onOptionsItemSelected(menuItem(2, 0));
        SeekBar volume = latestDialog().findViewById(R.id.SeekBar_Volumn_Trans);
        volume.setProgress(3);
        AudioManager audio = (AudioManager) translator.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void backAsksAndKeepsLanguagesForTheNextStart() {
        // After the back dialog is confirmed and the host destroyed, a rebuilt host must keep
        // translateLang 14 but start with an empty input.
        TransMs translator = translator();
        ((android.widget.Spinner) translator.findViewById(R.id.Spinner01)).setSelection(translator.transLangs.toSortedIndex(14));
        idle();
        translator.inputText.setText("Hello");
        translator.onBackPressed();
        confirm();
        assertTrue(translator.isFinishing());
        controller.pause().stop().destroy();
        startApp();
        assertEquals(14, translator().translateLang);
        assertEquals("", translator().inputText.getText().toString());
    }

    @Test
    public void sharedTextLandsInTheInput() {
        // A plain-text SEND intent starts the host, and its EXTRA_TEXT is expected in the
        // translator's input.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Shared words");
        controller = Robolectric.buildActivity(SoosTranslateTab.class, send).setup();
        app = controller.get();
        assertEquals("Shared words", translator().inputText.getText().toString());
    }
}
