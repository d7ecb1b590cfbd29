/*
 * A Robolectric test taps the wheel's layout at the centre or at an item, then runs the main
 * looper three seconds for the spin to settle. It then checks which sound SoundPlayer played.
 */
package com.raldevan.sounds.funnyfartsounds.sounds;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.raldevan.sounds.funnyfartsounds.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wheel: the centre plays Trumpet Fart until an item is picked; a picked item plays when the wheel stops. */
@RunWith(RobolectricTestRunner.class)
public class SoundsWheelTest extends SoundsBaseTest {

    /**
     * Taps the centre of the wheel itself or of a target. The target's left and top are relative
     * to its parent, so the target is expected to be a direct child of the wheel.
     */
    static void tapCentreOf(View wheel, View target) {
        float x = target == wheel ? wheel.getWidth() / 2f : target.getLeft() + target.getWidth() / 2f;
        float y = target == wheel ? wheel.getHeight() / 2f : target.getTop() + target.getHeight() / 2f;
        tap(wheel, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void pickedItemPlaysWhenTheWheelStopsAndTheCentreReplaysIt() throws Exception {
        WheelCircle_FT activity = Robolectric.buildActivity(WheelCircle_FT.class).setup().visible().get();
        View wheel = activity.findViewById(R.id.cl_MAIN);
        tapCentreOf(wheel, wheel);
        assertPlays("fart-sounds/Trumpet Fart.mp3");

        tapCentreOf(wheel, activity.findViewById(R.id.cl_TAG));
        assertPlays("fart-sounds/Oopsy Daisy Fart.mp3");
        // After an item has been picked, the centre replays that item instead of Trumpet Fart.
        tapCentreOf(wheel, wheel);
        assertPlays("fart-sounds/Oopsy Daisy Fart.mp3");
    }
}
