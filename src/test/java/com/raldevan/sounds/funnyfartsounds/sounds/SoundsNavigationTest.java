/*
 * Checks that the launcher and the sound menu start the expected activities, read from
 * Robolectric's queue of started intents. Each sound screen is then built from the very intent the
 * menu started, and its home and back controls, or the system back, are checked. next pops one
 * started intent per call, so checks must follow the order of the clicks.
 */
package com.raldevan.sounds.funnyfartsounds.sounds;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.raldevan.sounds.funnyfartsounds.R;
import com.raldevan.sounds.funnyfartsounds.se.SE_StartActivity;

import cyvevex.voicechanger.Fart_GalleryActivity;
import cyvevex.voicechanger.Fart_RecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher and the sound menu open every screen; back and home of each sound screen go where the code says. */
@RunWith(RobolectricTestRunner.class)
public class SoundsNavigationTest extends SoundsBaseTest {

    static String next(Activity activity) {
        // Each call consumes the oldest unread intent; when none was started it returns null and
        // this throws, failing the test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherOpensSoundsRecorderAndRecords() {
        Activity start = Robolectric.buildActivity(SE_StartActivity.class).setup().get();
        int[] ids = {R.id.btn_startSOUNDS, R.id.btn_startRECORD, R.id.btn_startGALLERY};
        // The texts sit at the same indices as ids and targets, so each button's label, id and
        // destination are checked together.
        String[] words = {"Fart sounds", "Record voice", "My records"};
        Class<?>[] targets = {MainActivity_FT.class, Fart_RecordActivity.class, Fart_GalleryActivity.class};
        for (int i = 0; i < ids.length; i++) {
            Button entry = start.findViewById(ids[i]);
            assertEquals(words[i], entry.getText().toString());
            entry.performClick();
            assertEquals(targets[i].getName(), next(start));
        }
    }

    @Test
    public void menuOpensEachSoundScreenWhoseBackAndHomeWork() throws Exception {
        Activity menu = Robolectric.buildActivity(MainActivity_FT.class).setup().get();
        int[] ids = {R.id.btn_menuBOARD, R.id.btn_menuBOMB, R.id.btn_menuPIANO, R.id.btn_menuWHEEL};
        Class<?>[] targets = {SoundMachine_FT.class, FartTimeBomb_FT.class, PianoFart_FT.class, WheelCircle_FT.class};
        for (int i = 0; i < ids.length; i++) {
            menu.findViewById(ids[i]).performClick();
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(targets[i].getName(), intent.getComponent().getClassName());
            // Building from the started intent passes its extras on, just as the menu's start
            // would.
            Activity screen = Robolectric.buildActivity((Class<Activity>) targets[i], intent).setup().get();
            // Screens with a home bar are checked through home, then back; the others are checked
            // through onBackPressed.
            if (screen.findViewById(R.id.ll_homeCLICK) != null) {
                screen.findViewById(R.id.ll_homeCLICK).performClick();
                // This consumes the home intent, so the next call below sees the one started by
                // the back click.
                assertEquals(SE_StartActivity.class.getName(), next(screen));
                screen.findViewById(R.id.ll_backCLICK).performClick();
            } else {
                screen.onBackPressed();
            }
            // Both paths must lead back to MainActivity_FT.
            assertEquals(MainActivity_FT.class.getName(), next(screen));
        }
        // Back from the menu starts SE_StartActivity.
        menu.onBackPressed();
        assertEquals(SE_StartActivity.class.getName(), next(menu));
    }
}
