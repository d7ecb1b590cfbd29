/*
 * Robolectric tests drive the piano screen through its sound spinner, its key view and its options
 * dialog. The chosen sound and key playback go through static fields on PianoFart_FT: the selected
 * index, the SoundPool, its ready flag and the id table. That is why a test can load a sound by
 * path and flip the ready flag itself. Background music goes through the static SoundPlayer.player
 * and one SharedPreferences entry.
 */
package com.raldevan.sounds.funnyfartsounds.sounds;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.raldevan.sounds.funnyfartsounds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import unnamed.SoundPlayer;

/** The piano: keys play the chosen sound at their pitch; the music dialog plays and stores the track. */
@RunWith(RobolectricTestRunner.class)
public class SoundsPianoTest extends SoundsBaseTest {

    /**
     * Taps the middle of a key, taking the view as eight equal slices. With a width of 800, key 4
     * gives 800 × 4.5 / 8 = 450, and 10 px down keeps the tap near the top of the view.
     */
    static void touch(View keys, int key) {
        tap(keys, keys.getWidth() * (key + 0.5f) / 8, 10);
    }

    @Test
    public void keysPlayTheSelectedSoundAtTheirPitchOnceLoaded() {
        PianoFart_FT activity = Robolectric.buildActivity(PianoFart_FT.class).setup().visible().get();
        // The key view is reached as the second child of the layout's root. The activity is made
        // visible so it is laid out and touch gets a non-zero width.
        View keys = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        ((Spinner) activity.findViewById(R.id.spinner_sounds)).setSelection(2);
        // Running the looper delivers the spinner's selection callback, which the adapter view
        // posts rather than calls at once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, PianoFart_FT.selectedSoundIndex);

        // Host: this SoundPool loads paths only.
        ShadowSoundPool pool = shadowOf(PianoFart_FT.soundPool);
        // Clearing the flag and loading anew puts the screen back to before the load callback, so
        // the first tap must play nothing.
        PianoFart_FT.soundPoolReady = false;
        // The shadow pool records playbacks by path, so the sound is loaded from a path and its id
        // is put in slot 2, the slot of the selected index.
        PianoFart_FT.soundIds[2] = PianoFart_FT.soundPool.load("fart-sounds/Alien.mp3", 1);
        touch(keys, 4);
        assertTrue(pool.getPathPlaybacks("fart-sounds/Alien.mp3").isEmpty());

        // The test expects the load-complete notification to enable playback; after it, taps reach
        // the pool.
        pool.notifyPathLoaded("fart-sounds/Alien.mp3", true);
        touch(keys, 0);
        touch(keys, 7);
        // The lowest key plays at rate 1.0 and the highest at 2.0, so the eight keys span a
        // doubling of pitch.
        assertEquals(1f, pool.getPathPlaybacks("fart-sounds/Alien.mp3").get(0).rate, 0.001f);
        assertEquals(2f, pool.getPathPlaybacks("fart-sounds/Alien.mp3").get(1).rate, 0.001f);
    }

    @Test
    public void aNewVisitReleasesTheEarlierSoundPool() {
        Robolectric.buildActivity(PianoFart_FT.class).setup();
        // Captured before the second build, because that build overwrites the static field.
        SoundPool first = PianoFart_FT.soundPool;
        Robolectric.buildActivity(PianoFart_FT.class).setup();
        assertEquals(0 /* released */, (int) ReflectionHelpers.getField(first, "mState"));
    }

    @Test
    public void musicDialogPlaysLoopsAndStoresTheTrackUntilPause() throws Exception {
        ActivityController<PianoFart_FT> controller = Robolectric.buildActivity(PianoFart_FT.class).setup();
        PianoFart_FT activity = controller.get();
        SharedPreferences prefs = activity.getSharedPreferences("AmazingFartSoundsPreferences", Context.MODE_PRIVATE);

        activity.findViewById(R.id.button_piano_options).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioGroup) dialog.findViewById(R.id.bg_MUSIC)).check(R.id.rb_musicTHREE);
        assertPlays("fart-songs/Bohemian_Rhapsody.mp3");
        assertTrue(SoundPlayer.player.isLooping());
        // The stored preference value is the id of the checked radio button itself.
        assertEquals(R.id.rb_musicTHREE, prefs.getInt("background_music", 0));
        dialog.dismiss();

        MediaPlayer playing = SoundPlayer.player;
        activity.findViewById(R.id.button_piano_options).performClick();
        RadioGroup music = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bg_MUSIC);
        assertEquals(R.id.rb_musicTHREE, music.getCheckedRadioButtonId());
        // Reopening the dialog restores the check without restarting the track: the same player
        // instance keeps playing.
        assertSame(playing, SoundPlayer.player);
        music.check(R.id.rb_musicTWO);
        assertPlays("piano/background_2.mp3");
        music.check(R.id.rb_musicNONE);
        assertNull(SoundPlayer.player);

        // A track picked just before pausing is not kept: pause stops the music and stores the
        // none option.
        music.check(R.id.rb_musicEIGHT);
        controller.pause();
        assertNull(SoundPlayer.player);
        assertEquals(R.id.rb_musicNONE, prefs.getInt("background_music", 0));
    }
}
