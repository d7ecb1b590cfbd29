/*
 * Robolectric tests cover the voice effect screen. It opens a recorded WAV passed as
 * KEY_PATH_AUDIO, lists the effects EffectLoader reads from assets, and previews each one through
 * the BASS stream in effectPlayer. Saving goes through a name dialog, renders the effect in the
 * background into the record folder, then shows a MaterialDialog with share, ringtone and
 * notification options. Those options are guarded by the storage permission and write-settings.
 * The BASS device and AudioEngine.instance are process-wide, so each test frees them first and
 * lets the screen set them up again.
 */
package cyvevex.voicechanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;

import android.support.v7.widget.RecyclerView;

import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.raldevan.sounds.funnyfartsounds.R;
import com.raldevan.sounds.funnyfartsounds.se.SE_StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import com.un4seen.bass.BASS;

import unnamed.AudioEngine;
import unnamed.BassStream;
import unnamed.EffectItem;
import unnamed.EffectLoader;

/**
 * Each test gets a fresh screen from openEffects, opened on a 4000-sample ramp.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceEffectTest extends VoiceBaseTest {

    static final String[] STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
    /**
     * At the 8000 Hz rate writeWav uses, 4000 samples last 500 ms, which the preview timing below
     * relies on.
     */
    short[] source = ramp(4000);
    Fart_EffectActivity activity;
    /**
     * Kept so tests can pause and resume the same activity.
     */
    ActivityController<Fart_EffectActivity> controller;

    /**
     * Each call rewrites voice.wav in the record folder, builds a new activity on it and replaces
     * controller.
     */
    Fart_EffectActivity open() throws Exception {
        File wav = writeWav("voice.wav", source);
        Intent intent = new Intent().putExtra("KEY_PATH_AUDIO", wav.getAbsolutePath());
        controller = Robolectric.buildActivity(Fart_EffectActivity.class, intent);
        return controller.setup().get();
    }

    /** Loads the effects at once, so no background load replaces the list during a test; the screen sets the device up. */
    @Before
    public void openEffects() throws Exception {
        // Device and engine state outlive a test, so both are freed before the screen opens.
        BASS.BASS_Free();
        AudioEngine.instance = null;
        // Calling onRun then onFinish on the test thread follows the loader's background order
        // without another thread; the callback is left empty.
        EffectLoader loader = new EffectLoader(RuntimeEnvironment.getApplication(), () -> { });
        loader.onRun();
        loader.onFinish();
        activity = open();
    }

    @Test
    public void loadsTheEffectsFromAssetsInTheBackground() throws Exception {
        // Clearing the engine again makes the new screen take the background loading path. The
        // test then waits for the preview stream that path creates.
        AudioEngine.instance = null;
        Fart_EffectActivity loading = open();
        waitUntil(() -> loading.effectPlayer != null);
        // Eight effects load. Echo is the last, with the DX8 echo mode and four parameters, and
        // Normal has no filter parameters.
        assertEquals(8, loading.effectsList.getAdapter().getCount());
        EffectItem echo = loading.effects.get(7);
        assertEquals("Echo", echo.name);
        assertEquals(BASS.BASS_FX_DX8_ECHO, echo.effectMode);
        assertArrayEquals(new float[] { 50, 40, 250, 250 }, echo.effectParams, 0);
        assertEquals(null, loading.effects.get(0).filterParams);
    }

    /** Taps the control of the row showing the effect. */
    void tap(String effect, int control) {
        ListView list = activity.effectsList;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((EffectItem) list.getAdapter().getItem(i)).name.equals(effect)) {
                // A new row from getView, with no recycled view, is bound to the matching item.
                // Clicking its control runs the same listener as an on-screen row.
                list.getAdapter().getView(i, null, list).findViewById(control).performClick();
                return;
            }
        }
        // An effect name with no matching row fails the test with that name.
        throw new AssertionError(effect);
    }

    void allowWriteSettings(int mode) {
        // Sets the AppOps mode the platform checks before letting an app write system settings.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), mode);
    }

    /** Taps the option at index in the options dialog's list. */
    static void choose(MaterialDialog options, int index) {
        RecyclerView list = options.getRecyclerView();
        // Measuring and laying out the list makes the RecyclerView create its item views; before
        // that, getChildAt has nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 600, 600);
        list.getChildAt(index).performClick();
    }

    /** Saves the effect under the typed name (OK) or the default one (Skip); returns the file. */
    File save(String effect, String name, int button) throws Exception {
        tap(effect, R.id.btn_effect_save);
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(nameDialog).getView()).setText(name);
        nameDialog.getButton(button).performClick();
        // Rendering runs in the background. The wait ends when a MaterialDialog other than the
        // name dialog is on top, which is the options dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != nameDialog
                && ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals(activity.getString(R.string.info_sound_saved), ShadowToast.getTextOfLatestToast());
        // outputFileName is the file name the screen chose, typed or default.
        return new File(recordDir(), activity.outputFileName);
    }

    @Test
    public void previewsOneEffectAtATimeUntilTheEnd() {
        EffectItem normal = activity.effects.get(0);
        EffectItem higher = activity.effects.get(1);
        tap("Normal", R.id.btn_effect_play);
        // Starting a second preview stops the first, so only one plays.
        tap("Higher", R.id.btn_effect_play);
        assertFalse(normal.isPlaying);
        assertTrue(higher.isPlaying && activity.effectPlayer.isPlaying);

        // Tapping the playing effect again stops it.
        tap("Higher", R.id.btn_effect_play);
        assertFalse(higher.isPlaying || activity.effectPlayer.isPlaying);

        // Telephone applies only a filter and Echo only an effect; switching between them clears
        // the other's handle.
        tap("Telephone", R.id.btn_effect_play);
        assertTrue(activity.effectPlayer.filterFx != 0 && activity.effectPlayer.effectFx == 0);
        tap("Echo", R.id.btn_effect_play);
        assertTrue(activity.effectPlayer.filterFx == 0 && activity.effectPlayer.effectFx != 0);
        tap("Echo", R.id.btn_effect_play);

        tap("Normal", R.id.btn_effect_play);
        // The 500 ms clip is still playing at 400 ms and has ended by 600 ms, which clears both
        // flags.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(normal.isPlaying);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(normal.isPlaying || activity.effectPlayer.isPlaying);
    }

    @Test
    public void savesTheEffectUnderTheTypedName() throws Exception {
        File saved = save("Reversed", "my voice", DialogInterface.BUTTON_POSITIVE);
        assertEquals("my voice.wav", saved.getName());
        short[] samples = readSamples(saved);
        for (int i = 0; i < source.length; i++) {
            // Reversed writes the samples back to front: sample i equals source[3999 - i].
            assertEquals(source[source.length - 1 - i], samples[i]);
        }

        // An empty name falls back to voice_ followed by digits. Faster turns 4000 samples into
        // 2500, a factor of 1.6.
        File faster = save("Faster", "", DialogInterface.BUTTON_POSITIVE);
        assertTrue(faster.getName().matches("voice_\\d+\\.wav"));
        assertEquals(2500, readSamples(faster).length);
    }

    @Test
    public void skipKeepsDefaultNameAndOptionsSetRingtoneAfterPermissions() throws Exception {
        // Skip ignores the typed text, and Normal writes the source samples unchanged.
        File saved = save("Normal", "ignored", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(saved.getName().matches("voice_\\d+\\.wav"));
        assertArrayEquals(source, readSamples(saved));

        MaterialDialog options = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Without the permission, option 1 asks for it with code 200; a denial ends with the
        // apology toast.
        choose(options, 1);
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(200, STORAGE, new int[] { PackageManager.PERMISSION_DENIED });
        assertEquals("Sorry, without permissions you can't set sound as ringtone.",
                ShadowToast.getTextOfLatestToast());
        choose(options, 2);
        // A granted result lets option 2 set the notification.
        activity.onRequestPermissionsResult(200, STORAGE, new int[] { PackageManager.PERMISSION_GRANTED });
        assertEquals(activity.getString(R.string.info_set_notification_successfully),
                ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // With the permission held but write-settings errored, the option opens the
        // manage-write-settings screen instead.
        allowWriteSettings(AppOpsManager.MODE_ERRORED);
        choose(options, 2);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());

        allowWriteSettings(AppOpsManager.MODE_ALLOWED);
        // Once write-settings is allowed, option 1 sets the default ringtone, which then has a
        // URI.
        choose(options, 1);
        assertEquals(activity.getString(R.string.info_set_ringtone_successfully),
                ShadowToast.getTextOfLatestToast());
        assertTrue(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE)
                != null);

        choose(options, 0);
        // Option 0 starts a chooser wrapping a SEND intent. Its stream is the FileProvider URI of
        // the saved file under the app's provider authority.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(FileProvider.getUriForFile(activity, "com.raldevan.sounds.funnyfartsounds.provider", saved),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void galleryBackAndHomeOpenTheirScreens() {
        // Gallery, back and home open the gallery, the record screen and the start screen in turn.
        activity.findViewById(R.id.btn_gallery_ll).performClick();
        assertEquals(Fart_GalleryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ll_backCLICK).performClick();
        assertEquals(Fart_RecordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ll_homeCLICK).performClick();
        assertEquals(SE_StartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resumeFreesTheOldPreviewAndSetsTheDeviceUpAgainAfterTheGallery() {
        BassStream first = activity.effectPlayer;
        // Pausing and resuming frees the previous stream, leaving its channel at 0.
        controller.pause().resume();
        assertEquals(0, first.channel);

        activity.findViewById(R.id.btn_gallery_ll).performClick();
        // After a visit to the gallery, resuming sets the device up again, so a preview still
        // plays.
        controller.pause().resume();
        tap("Normal", R.id.btn_effect_play);
        assertTrue(activity.effectPlayer.isPlaying);
    }

    @Test
    public void missingRecordingClosesTheScreen() {
        Intent intent = new Intent().putExtra("KEY_PATH_AUDIO", "/nowhere/none.wav");
        // A path with no file finishes the screen with the toast.
        Fart_EffectActivity missing = Robolectric.buildActivity(Fart_EffectActivity.class, intent).setup().get();
        assertTrue(missing.isFinishing());
        assertEquals("File not found exception", ShadowToast.getTextOfLatestToast());
    }
}
