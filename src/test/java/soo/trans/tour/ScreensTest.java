/*
 * Drives the app through its three tabs as a user would. Results are checked in views, in the
 * "state" shared preferences, in the history list's cursor and in the intents Robolectric records.
 * historyWith() fills the history from tab 0 by translating (Button01) and saving (Button06) each
 * input. chooseForItem() opens a row's item menu, and confirm() presses the positive button of the
 * latest dialog. Every test starts from the host activity that AppTest builds.
 */
package soo.trans.tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Tabs, history, settings, full screen and the boot service, as SoosTranslateTab joins them. */
public class ScreensTest extends AppTest {

    /**
     * These are the preferences where the asserts below find autoStart, soundPlayMode, brightness,
     * isToTranslatorWithItem and the other keys.
     */
    SharedPreferences prefs() {
        return app.getSharedPreferences("state", Context.MODE_PRIVATE);
    }

    /**
     * Each input is translated and then saved, so n inputs give n rows. The helper ends on tab 1
     * so the list shows the rows just stored.
     */
    StorageList historyWith(String... inputs) {
        TransMs translator = tab(0);
        for (String input : inputs) {
            translator.inputText.setText(input);
            press(translator.findViewById(R.id.Button01));
            press(translator.findViewById(R.id.Button06));
        }
        return tab(1);
    }

    /** Picks an entry of the history item's menu and, when it asks, confirms it. */
    void chooseForItem(StorageList history, int position, int menuEntry) {
        // Position 0 is the first laid-out child, so the list needs at least one row. The click
        // opens the item menu as an AlertDialog.
        history.getListView().performItemClick(history.getListView().getChildAt(position), position, 0);
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // As the tests use them, entry 0 restores into the translator, 1 shares, 2 deletes the row
        // and 3 clears the whole history.
        shadowOf(menu).clickOnItem(menuEntry);
        // The picked entry is acted on through the neutral button, and idle() then lets any
        // follow-up dialog or tab switch appear.
        menu.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
    }

    /**
     * Acts on the most recent dialog, so it must come right after the action that opened the
     * confirmation.
     */
    void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void eachTabShowsItsScreen() {
        // Three tabs: 0 translator, 1 history, 2 settings, matching the casts below.
        assertEquals(3, app.getTabWidget().getTabCount());
        TransMs translator = tab(0);
        // Only presence is checked: findViewById returns null for any id missing from the layout
        // the tab inflated.
        for (int id : new int[] {R.id.sp_input, R.id.Spinner01, R.id.EditText01, R.id.EditText02, R.id.ib_mic,
                R.id.ib_reset, R.id.Button01, R.id.Button03, R.id.b_fullscreen, R.id.Button06, R.id.layoutForAd}) {
            assertNotNull(translator.findViewById(id));
        }
        StorageList history = tab(1);
        assertNotNull(history.findViewById(R.id.layoutForAdStorage));
        Info settings = tab(2);
        for (int id : new int[] {R.id.CheckBox01, R.id.CheckBox02, R.id.RadioButton01, R.id.RadioButton02,
                R.id.SeekBar_Volumn, R.id.SeekBar_Brightness, R.id.rb_character01}) {
            assertNotNull(settings.findViewById(id));
        }
    }

    @Test
    public void historyListsSavedPairsAndDeletesAfterConfirming() {
        StorageList history = historyWith("One", "Two");
        assertEquals(2, history.getListView().getCount());
        // Entry 2 deletes the first of the two rows, but only after the confirm() below, which
        // leaves a count of 1.
        chooseForItem(history, 0, 2);
        confirm();
        assertEquals(1, history.getListView().getCount());
        // The cursor shown now is kept so it can be checked after the lifecycle cycle.
        Cursor shown = ((CursorAdapter) history.getListAdapter()).getCursor();
        tab(0);
        // Runs the host through pause, stop, restart, start and resume. With RealTabShadows
        // letting the framework manage cursors, the cursor captured before is expected closed
        // afterwards, while the list still shows one row.
        controller.pause().stop().restart().start().resume();
        history = tab(1);
        assertTrue(shown.isClosed());
        assertEquals(1, history.getListView().getCount());
    }

    @Test
    public void historyClearsAllAfterConfirming() {
        StorageList history = historyWith("One", "Two");
        // Entry 3 clears every row once confirmed, taking the count from 2 to 0.
        chooseForItem(history, 0, 3);
        confirm();
        assertEquals(0, history.getListView().getCount());
    }

    @Test
    public void historyItemIsRestoredIntoTheTranslator() {
        StorageList history = historyWith("Restore me");
        // Entry 0 needs no confirmation: it switches the host to tab 0 and puts the saved input
        // back into inputText.
        chooseForItem(history, 0, 0);
        assertEquals(0, app.tabHost.getCurrentTab());
        TransMs translator = (TransMs) app.getLocalActivityManager().getCurrentActivity();
        assertEquals("Restore me", translator.inputText.getText().toString());
        // With a default of true, this passes only if the key was written as false.
        assertFalse(prefs().getBoolean("isToTranslatorWithItem", true));
    }

    @Test
    public void historyItemIsShared() {
        StorageList history = historyWith("Share me");
        chooseForItem(history, 0, 1);
        // The chooser is read from the application shadow and wraps the SEND intent in
        // EXTRA_INTENT. Its text contains the saved input, though it may hold more.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Share me"));
    }

    @Test
    public void backFromHistoryAndSettingsReturnsToTheTranslator() {
        StorageList history = tab(1);
        // Back on history and on settings switches the host to tab 0 rather than finishing.
        history.onBackPressed();
        assertEquals(0, app.tabHost.getCurrentTab());
        Info settings = tab(2);
        settings.onBackPressed();
        assertEquals(0, app.tabHost.getCurrentTab());
    }

    @Test
    public void settingsAreSavedAndReadBack() {
        // Each setter fires the widget's listener, and the asserts below read the preferences file
        // directly to prove the value was written.
        Info settings = tab(2);
        ((CheckBox) settings.findViewById(R.id.CheckBox01)).setChecked(true);
        ((CheckBox) settings.findViewById(R.id.CheckBox02)).setChecked(false);
        ((RadioButton) settings.findViewById(R.id.RadioButton02)).setChecked(true);
        ((SeekBar) settings.findViewById(R.id.SeekBar_SoundSpeed)).setProgress(12);
        ((RadioButton) settings.findViewById(R.id.rb_character01)).setChecked(true);
        SharedPreferences prefs = prefs();
        // Every default differs from the expected value, so a key that was never written fails its
        // assert.
        assertTrue(prefs.getBoolean("autoStart", false));
        assertFalse(prefs.getBoolean("autoVibration", true));
        // RadioButton02 is stored as soundPlayMode 2, SeekBar progress 12 as soundPlaySpeed 12 and
        // rb_character01 as characterMode 1.
        assertEquals(2, prefs.getInt("soundPlayMode", 1));
        assertEquals(12, prefs.getInt("soundPlaySpeed", 5));
        assertEquals(1, prefs.getInt("characterMode", 2));

        // After switching away and back, the widgets must still show the saved choices.
        tab(0);
        settings = tab(2);
        assertTrue(((CheckBox) settings.findViewById(R.id.CheckBox01)).isChecked());
        assertTrue(((RadioButton) settings.findViewById(R.id.RadioButton02)).isChecked());
        assertTrue(((RadioButton) settings.findViewById(R.id.rb_character01)).isChecked());
    }

    @Test
    public void brightnessIsSetOnTheTabWindowAndSaved() {
        Info settings = tab(2);
        ((SeekBar) settings.findViewById(R.id.SeekBar_Brightness)).setProgress(9);
        // The window's screenBrightness must equal the float saved under "brightness", and
        // progress 9 must give more than 0.6.
        assertEquals(prefs().getFloat("brightness", 0f), app.getWindow().getAttributes().screenBrightness, 0.001f);
        assertTrue(prefs().getFloat("brightness", 0f) > 0.6f);
    }

    @Test
    public void volumeSeekBarSetsTheMusicVolume() {
        Info settings = tab(2);
        ((SeekBar) settings.findViewById(R.id.SeekBar_Volumn)).setProgress(4);
        // Progress maps one to one onto the STREAM_MUSIC index, so 4 gives volume 4.
        android.media.AudioManager audio = (android.media.AudioManager) settings.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(4, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
    }

    /**
     * Holding a size icon starts textSizeThread, which keeps resizing until the up event. Sleeping
     * 100 ms lets it step at least once. join(1000) followed by isAlive()==false shows that the up
     * event ends the thread. idle() runs queued main-thread work before the size is read.
     */
    @Test
    public void fullScreenShowsTheTextAndResizesWhileHeld() throws Exception {
        Intent intent = new Intent(app, FullScreenActivity.class).putExtra("key", "Big text");
        FullScreenActivity screen = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
        EditText text = screen.findViewById(R.id.fullscreen_et);
        assertEquals("Big text", text.getText().toString());
        float size = text.getTextSize();
        ImageView up = screen.findViewById(R.id.fullscreen_ts_up_iv);
        touch(up, MotionEvent.ACTION_DOWN);
        // The thread is read right after each down event, because each press may start a new one.
        Thread repeater = screen.textSizeThread;
        Thread.sleep(100);
        touch(up, MotionEvent.ACTION_UP);
        repeater.join(1000);
        assertFalse(repeater.isAlive());
        idle();
        float grown = text.getTextSize();
        assertTrue(grown > size);
        ImageView down = screen.findViewById(R.id.fullscreen_ts_down_iv);
        touch(down, MotionEvent.ACTION_DOWN);
        repeater = screen.textSizeThread;
        Thread.sleep(100);
        touch(down, MotionEvent.ACTION_UP);
        repeater.join(1000);
        idle();
        assertTrue(text.getTextSize() < grown);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /**
     * A boot broadcast with autoStart unset starts no service. With autoStart true, MyService is
     * started, and its onStartCommand opens SoosTranslateTab. FLAG_ACTIVITY_NEW_TASK is required
     * for an activity started from a service context.
     */
    @Test
    public void bootStartsTheServiceOnlyWithAutoStartAndItOpensTheApp() {
        Context context = RuntimeEnvironment.getApplication();
        new MyReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // commit() stores the value synchronously, before the receiver reads it.
        prefs().edit().putBoolean("autoStart", true).commit();
        new MyReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyService.class.getName(), service.getComponent().getClassName());

        // startCommand(0, 1) passes flags 0 and startId 1 to onStartCommand.
        MyService running = Robolectric.buildService(MyService.class, service).create().startCommand(0, 1).get();
        Intent opened = shadowOf(running).getNextStartedActivity();
        assertEquals(SoosTranslateTab.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
