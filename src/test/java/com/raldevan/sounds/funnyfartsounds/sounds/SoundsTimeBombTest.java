/*
 * Robolectric tests cover the time bomb screen: a sound picker, a seconds field, and Start/Stop
 * controlling a countdown. The picker is arrow buttons plus a list dialog over PermissionHelper's
 * sound names. The countdown runs on the main looper and plays the chosen sound through
 * SoundPlayer when it runs out. Time only moves when idle advances the paused looper, so countdown
 * steps run only then.
 */
package com.raldevan.sounds.funnyfartsounds.sounds;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldevan.sounds.funnyfartsounds.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.PermissionHelper;
import unnamed.SoundPlayer;

/** The time bomb: choosing the sound, the countdown that plays it, and Stop. */
@RunWith(RobolectricTestRunner.class)
public class SoundsTimeBombTest extends SoundsBaseTest {

    static FartTimeBomb_FT bomb() {
        return Robolectric.buildActivity(FartTimeBomb_FT.class).setup().get();
    }

    /**
     * Advances the main looper's clock by whole seconds, running the tasks that fall due in that
     * span.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void countdownPlaysTheChosenSoundAtTheEnd() throws Exception {
        FartTimeBomb_FT activity = bomb();
        Button name = activity.findViewById(R.id.ib_bombMIDDLE);
        View start = activity.findViewById(R.id.button_bombSTART);
        TextView countdown = activity.findViewById(R.id.tv_bombCOUNTDOWN);
        assertEquals("2-step fart", name.getText().toString());

        name.performClick();
        // Entry 12 of the list is "Fart Song", which replaces the default name on the button.
        choose(12);
        assertEquals("Fart Song", name.getText().toString());

        ((EditText) activity.findViewById(R.id.et_bombsecondsWAIT)).setText("2");
        // While the countdown runs, Start is hidden and the countdown shows the seconds.
        start.performClick();
        assertEquals(View.GONE, start.getVisibility());
        assertEquals("2", countdown.getText().toString());
        // One second into a 2-second countdown nothing plays yet. Three more seconds pass the end,
        // so the sound plays, Start returns and the countdown hides.
        idle(1);
        assertNull(SoundPlayer.player);
        idle(3);
        assertPlays("fart-sounds/Fart Song.mp3");
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.GONE, countdown.getVisibility());
    }

    @Test
    public void pickerListsTheSoundNamesAndArrowsStopAtTheEnds() {
        FartTimeBomb_FT activity = bomb();
        Button name = activity.findViewById(R.id.ib_bombMIDDLE);
        View left = activity.findViewById(R.id.ib_bombLEFT);
        View right = activity.findViewById(R.id.ib_bombRIGHT);

        // Left at index 0 stays at 0; right then moves to index 1, "Air biscuit".
        left.performClick();
        assertEquals(0, activity.selectedIndex);
        right.performClick();
        assertEquals("Air biscuit", name.getText().toString());

        name.performClick();
        // The dialog lists the sound names in PermissionHelper's order.
        assertEquals(Arrays.asList(PermissionHelper.getSoundNames()), dialogItems());
        choose(41);
        // At index 41 right does not move, so 41 is the end the picker stops at; left then steps
        // back to 40.
        right.performClick();
        assertEquals(41, activity.selectedIndex);
        left.performClick();
        assertEquals(PermissionHelper.getSoundName(40), name.getText().toString());
    }

    @Test
    public void emptySecondsAskForSecondsAndStopCancels() {
        FartTimeBomb_FT activity = bomb();
        View start = activity.findViewById(R.id.button_bombSTART);
        // With an empty field the screen asks for seconds and Start stays shown.
        start.performClick();
        assertEquals("Enter seconds!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, start.getVisibility());

        EditText seconds = activity.findViewById(R.id.et_bombsecondsWAIT);
        // Eleven digits exceed an int, and the screen starts no countdown.
        seconds.setText("12345678901");
        start.performClick();
        assertEquals(View.VISIBLE, start.getVisibility());
        // Past an int's millis: still counts down instead of going off at once.
        seconds.setText("2147483");
        start.performClick();
        // Ten seconds into this long countdown nothing has played; Stop ends it before the next
        // case.
        idle(10);
        assertNull(SoundPlayer.player);
        activity.findViewById(R.id.button_bombSTOP).performClick();

        seconds.setText("3");
        start.performClick();
        // Stop during a 3-second countdown brings Start back, and nothing plays even after 10
        // seconds.
        activity.findViewById(R.id.button_bombSTOP).performClick();
        assertEquals(View.VISIBLE, start.getVisibility());
        idle(10);
        assertNull(SoundPlayer.player);
    }
}
