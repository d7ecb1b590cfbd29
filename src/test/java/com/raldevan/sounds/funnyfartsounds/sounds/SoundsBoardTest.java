/*
 * Builds SoundMachine_FT boards under Robolectric, online or offline, and drives them with clicks,
 * long clicks and taps. Each test then checks SoundPlayer's static player and loop name, the
 * "SHARED_PREFS" badge keys, the favourites table and the dialogs. board picks the network state,
 * prefs opens the preferences file that the badges live in, and buttons gathers the sound buttons
 * by walking the view tree. Some tests build a second board, so that only what was stored, not
 * what the first view showed, can pass the check.
 */
package com.raldevan.sounds.funnyfartsounds.sounds;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.raldevan.sounds.funnyfartsounds.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.PermissionHelper;
import unnamed.SoundPlayer;

/** The sound board: taps, badges, the gift songs, favourites and looping. */
@RunWith(RobolectricTestRunner.class)
public class SoundsBoardTest extends SoundsBaseTest {

    /**
     * Offline is simulated by clearing the active network; nothing restores it, so a test that
     * wants both modes must build the online board first, as the loop below does.
     */
    static SoundMachine_FT board(boolean online) {
        if (!online) {
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                    .setActiveNetworkInfo(null);
        }
        return Robolectric.buildActivity(SoundMachine_FT.class).setup().get();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
    }

    /**
     * A sound button is any RelativeLayout with a click listener; the walk does not descend into
     * one, so clickable layouts nested inside it are not collected.
     */
    static void buttons(View v, List<RelativeLayout> out) {
        if (v instanceof RelativeLayout && v.hasOnClickListeners()) {
            out.add((RelativeLayout) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                buttons(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void everyButtonOfBothLayoutsPlaysTheSoundItShows() throws Exception {
        for (boolean online : new boolean[] {true, false}) {
            // Clearing the file removes every _IS_NEW key, so each layout's buttons start as never
            // played.
            prefs().edit().clear().commit();
            SoundMachine_FT activity = board(online);
            View banner = activity.findViewById(R.id.banner_google_1);
            // Only the online board puts an AdView as the banner's first child; offline the banner
            // is missing or holds something else.
            assertEquals(online, banner != null && ((ViewGroup) banner).getChildAt(0) instanceof AdView);
            List<RelativeLayout> buttons = new ArrayList<>();
            buttons(activity.findViewById(android.R.id.content), buttons);
            List<String> played = new ArrayList<>();
            for (RelativeLayout button : buttons) {
                // Child 1 of each button is its label, which must equal the asset's file name.
                String name = ((TextView) button.getChildAt(1)).getText().toString();
                assertFalse(prefs().contains(name + "_IS_NEW"));
                button.performClick();
                assertPlays("fart-sounds/" + name + ".mp3");
                // The default of true means a missing write fails here; only a stored false
                // passes.
                assertFalse(prefs().getBoolean(name + "_IS_NEW", true));
                played.add(name);
            }
            String[] names = PermissionHelper.getSoundNames();
            Arrays.sort(names);
            played.sort(null);
            // With both sides sorted, equality means the buttons play exactly the names of
            // getSoundNames, with none missing or repeated, whatever their order on screen.
            assertArrayEquals(names, played.toArray());
            activity.finish();
        }
    }

    @Test
    public void lastFiveShowNewUntilPlayed() {
        SoundMachine_FT activity = board(true);
        RelativeLayout newOne = activity.findViewById(R.id.rl_bomb2y_2);
        ImageButton newStar = activity.findViewById(R.id.ib_star39);
        // Checks by drawable resource: the star shows btn_new and the button is yellow, while
        // ib_star1 has no badge.
        assertEquals(R.drawable.btn_new, shadowOf(newStar.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.button_yellow, shadowOf(newOne.getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, activity.findViewById(R.id.ib_star1).getVisibility());

        newOne.performClick();
        // A fresh board reads the stored state, so the hidden badge proves the click was saved and
        // not only drawn.
        activity = board(true);
        assertEquals(View.GONE, activity.findViewById(R.id.ib_star39).getVisibility());
    }

    @Test
    public void giftMonsterShowsThreeTimesAndItsSongsPlayUntilCancel() throws Exception {
        SoundMachine_FT activity = null;
        // Each build counts as one visit: the monster has an image on visits 1 to 3 and none on
        // visit 4.
        for (int visit = 1; visit <= 4; visit++) {
            activity = board(true);
            ImageView monster = activity.findViewById(R.id.iv_MONSTER);
            assertEquals(visit <= 3, monster.getDrawable() != null);
        }
        // The tap's ACTION_UP opens the gift songs dialog even on the fourth visit, when the image
        // is gone.
        tap(activity.findViewById(R.id.iv_MONSTER), 1, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<String> songs = dialogItems();
        assertEquals(6, songs.size());
        assertTrue(songs.contains("Techno_Fart"));
        shadowOf(dialog).clickOnItem(songs.indexOf("Techno_Fart"));
        assertPlays("fart-songs/Techno_Fart.mp3");
        dialog.cancel();
        // Cancel handling is posted to the main looper, so it must be idled before the player can
        // be checked as released.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(SoundPlayer.player);
    }

    @Test
    public void menuAddsAndRemovesAFavorite() {
        SoundMachine_FT activity = board(true);
        View button = activity.findViewById(R.id.rl_bomb1_3_2);
        ImageButton star = activity.findViewById(R.id.ib_star11);
        // Index 20 of SOUND_NAMES is the name expected behind rl_bomb1_3_2 and its star ib_star11.
        String name = PermissionHelper.getSoundName(20);

        button.performLongClick();
        // Item 0 changes its label with the favourite state, so the same index both adds and
        // removes.
        assertEquals("Add to favorites", dialogItems().get(0));
        choose(0);
        assertEquals("Sound added to favorites", ShadowToast.getTextOfLatestToast());
        // isFavorite queries the favourites table by name, so this checks the stored row and not
        // just the star.
        assertTrue(PermissionHelper.isFavorite(activity, name));
        assertEquals(View.VISIBLE, star.getVisibility());
        assertEquals(R.drawable.btn_star, shadowOf(star.getDrawable()).getCreatedFromResId());

        button.performLongClick();
        assertEquals("Remove from favorites", dialogItems().get(0));
        choose(0);
        assertFalse(PermissionHelper.isFavorite(activity, name));
        assertEquals(View.GONE, star.getVisibility());
    }

    @Test
    public void menuLoopsASoundAndStopsIt() throws Exception {
        SoundMachine_FT activity = board(true);
        View button = activity.findViewById(R.id.rl_bomb2_2_2_x);
        // Index 29 of SOUND_NAMES is the name expected behind rl_bomb2_2_2_x.
        String name = PermissionHelper.getSoundName(29);

        button.performLongClick();
        // Item 4 switches between "Loop sound" and "Stop looping sound".
        assertEquals("Loop sound", dialogItems().get(4));
        choose(4);
        assertPlays("fart-sounds/" + name + ".mp3");
        // SoundPlayer.play records the name only for a looping play.
        assertEquals(name, SoundPlayer.loopingSoundName);
        assertTrue(SoundPlayer.player.isLooping());

        button.performLongClick();
        assertEquals("Stop looping sound", dialogItems().get(4));
        choose(4);
        // Stopping goes through SoundPlayer.stop, which releases the player and clears the loop
        // name.
        assertNull(SoundPlayer.player);
        assertNull(SoundPlayer.loopingSoundName);
    }

    @Test
    public void failedPlayKeepsTheBadgeAndAPlainPlayEndsTheLoop() throws Exception {
        SoundMachine_FT activity = board(true);
        // Registers an IOException for the key that the offset transform builds, so setting
        // Trumpet Fart's data source fails.
        try (AssetFileDescriptor fd = activity.getAssets().openFd("fart-sounds/Trumpet Fart.mp3")) {
            ShadowMediaPlayer.addException(DataSource.toDataSource("asset@" + fd.getStartOffset()), new IOException());
        }
        activity.findViewById(R.id.rl_bomb2y_2).performClick();
        // SoundPlayer.play releases the failed player and rethrows before assigning it, so player
        // stays null.
        assertNull(SoundPlayer.player);
        // A failed play writes no badge key, so the sound still counts as new.
        assertFalse(prefs().contains("Trumpet Fart_IS_NEW"));

        activity.findViewById(R.id.rl_bomb1_1_1).performLongClick();
        choose(4);
        // A plain click plays with looping off, and SoundPlayer.play then sets loopingSoundName to
        // null.
        activity.findViewById(R.id.rl_bomb1_1_2).performClick();
        assertNull(SoundPlayer.loopingSoundName);
        assertFalse(SoundPlayer.player.isLooping());
    }
}
