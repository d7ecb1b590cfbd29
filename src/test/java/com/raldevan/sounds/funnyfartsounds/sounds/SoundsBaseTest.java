/*
 * Shared set-up and helpers for the sound screen tests. Before each test every MediaPlayer data
 * source is given a fixed duration and is keyed by its asset's start offset, which is what lets
 * assertPlays tell which asset plays. After each test SoundPlayer's static player is stopped, so
 * no sound outlives a test. tap, choose and dialogItems drive touch input and the most recent
 * AlertDialog.
 */
package com.raldevan.sounds.funnyfartsounds.sounds;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.SoundPlayer;

/** Host set-up of the sound tests: every data source plays 10 s and is known by its asset's offset. */
public abstract class SoundsBaseTest {

    @Before
    public void media() {
        // MediaInfo(10000, 0) is a 10000 ms duration with no preparation delay, so prepare()
        // finishes at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // The transform ignores the descriptor itself, so two assets differ only by their start
        // offsets.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
    }

    @After
    public void stopSound() {
        // SoundPlayer.player and loopingSoundName are static, so without this a playing or looping
        // sound from one test would carry into the next.
        SoundPlayer.stop();
    }

    /** Fails unless SoundPlayer is playing the asset. */
    static void assertPlays(String asset) throws Exception {
        // When nothing plays, player is null and this throws, which also fails the test.
        assertTrue(SoundPlayer.player.isPlaying());
        try (AssetFileDescriptor fd = RuntimeEnvironment.getApplication().getAssets().openFd(asset)) {
            // Rebuilds the same "asset@offset" key that media() produced for the descriptor the
            // code under test used; equal keys mean the same asset.
            assertEquals(DataSource.toDataSource("asset@" + fd.getStartOffset()),
                    shadowOf(SoundPlayer.player).getDataSource());
        }
    }

    /** A tap: down and up at (x, y). */
    static void tap(View v, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event has the same down time and comes 50 ms later; listeners that act only on
        // ACTION_UP need it.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Clicks an item of the latest dialog. */
    static void choose(int item) {
        // Uses the most recently shown AlertDialog, so call it right after the step that opens the
        // dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /**
     * Returns the latest dialog's list items as strings, in the order shown, so tests can find an
     * item's index by its text.
     */
    static List<String> dialogItems() {
        List<String> items = new ArrayList<>();
        for (CharSequence item : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()) {
            items.add(item.toString());
        }
        return items;
    }
}
