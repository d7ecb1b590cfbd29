/*
 * Robolectric tests cover the recordings gallery. With external storage mounted, it lists the WAV
 * files in the record folder on a background task, newest first, and shows a progress dialog until
 * the listing is done. Each row plays or stops its recording through gallery.player and switches
 * between play and pause backgrounds. A trash button deletes after a MaterialDialog confirmation,
 * and a swipe reveals a share button that sends a content URI. Rows are built from the adapter and
 * laid out by hand, because the list itself is not drawn.
 */
package cyvevex.voicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.raldevan.sounds.funnyfartsounds.R;
import com.raldevan.sounds.funnyfartsounds.se.SE_StartActivity;
import com.raldevan.swipe.SwipeLayout_FT;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

import unnamed.RecordedSound;

/**
 * Each test writes its own recordings; older and newer keep those files for later checks.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceGalleryTest extends VoiceBaseTest {

    File older;
    File newer;

    @Before
    public void mountStorage() {
        // Storage is mounted before each test, because the gallery reads the record folder on
        // external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    Fart_GalleryActivity openWithTwoRecordings() throws Exception {
        older = writeWav("older.wav", ramp(800));
        // The old timestamp makes older sort after newer whatever the write order.
        older.setLastModified(1_000_000_000L);
        newer = writeWav("newer.wav", ramp(1600));
        // A non-WAV file in the folder that the listing is expected to skip: only two rows appear.
        writeWav("notes.txt", ramp(8));
        // Opened with the intent the launcher's gallery button starts, then waits for the adapter
        // the background load creates.
        Fart_GalleryActivity gallery = Robolectric.buildActivity(Fart_GalleryActivity.class,
                fromLauncher(R.id.btn_startGALLERY)).setup().get();
        waitUntil(() -> gallery.adapter != null);
        return gallery;
    }

    View row(Fart_GalleryActivity gallery, int index) {
        View row = gallery.adapter.getView(index, null, gallery.soundList);
        // A fixed 600 px width and a free height lay the row out as a list would, so the swipe
        // layout gets real sizes.
        row.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 600, row.getMeasuredHeight());
        return row;
    }

    int backgroundOf(View row) {
        // Reads which drawable resource the play button's background came from, which tells play
        // from pause.
        return shadowOf(row.findViewById(R.id.button_PLAY).getBackground()).getCreatedFromResId();
    }

    @Test
    public void listsRecordingsNewestFirstAndPlaysOneToItsEnd() throws Exception {
        Fart_GalleryActivity gallery = openWithTwoRecordings();
        assertEquals(gallery.getString(R.string.title_my_record), gallery.headerText.getText().toString());
        assertEquals(2, gallery.adapter.getCount());
        RecordedSound first = gallery.sounds.get(0);
        assertEquals("newer", first.name);
        assertEquals("older", gallery.sounds.get(1).name);
        assertEquals(R.drawable.play, backgroundOf(row(gallery, 0)));

        row(gallery, 0).findViewById(R.id.button_PLAY).performClick();
        assertTrue(first.selected && gallery.player.isPlaying);
        assertEquals(R.drawable.pause, backgroundOf(row(gallery, 0)));

        // Newer holds 1600 samples at 8000 Hz, which is 200 ms. After 250 ms it has ended and the
        // row shows play again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertFalse(first.selected || gallery.player.isPlaying);
        assertEquals(R.drawable.play, backgroundOf(row(gallery, 0)));

        // A second click on a playing row stops it.
        row(gallery, 0).findViewById(R.id.button_PLAY).performClick();
        row(gallery, 0).findViewById(R.id.button_PLAY).performClick();
        assertFalse(first.selected || gallery.player.isPlaying);
    }

    @Test
    public void deleteAsksThenRemovesFileAndRow() throws Exception {
        Fart_GalleryActivity gallery = openWithTwoRecordings();
        // Row 1 is the older recording, so only its file is deleted.
        row(gallery, 1).findViewById(R.id.trash22).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(older.exists());
        assertTrue(newer.exists());
        assertEquals(1, gallery.adapter.getCount());
    }

    @Test
    public void swipeRevealsShareWhichSendsAContentUriAndCloses() throws Exception {
        Fart_GalleryActivity gallery = openWithTwoRecordings();
        View row = row(gallery, 0);
        // Gives the row a parent before touches are dispatched to its swipe layout.
        new FrameLayout(gallery).addView(row);
        SwipeLayout_FT swipe = row.findViewById(R.id.swipe);
        long now = SystemClock.uptimeMillis();
        // A 250 px drag left from near the right edge opens the row fully: the front moves left by
        // the width of the first child.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 550, 20, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 400, 22, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 300, 22, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 300, 22, 0));
        assertEquals(-swipe.getChildAt(0).getWidth(), swipe.front().getTranslationX(), 0);

        // Share closes the row and starts a chooser whose stream is a content URI from the app's
        // provider, with the read permission granted.
        row.findViewById(R.id.share22).performClick();
        assertEquals(0, swipe.front().getTranslationX(), 0);
        Intent share = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.raldevan.sounds.funnyfartsounds.provider", uri.getAuthority());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void emptyFolderShowsNoRecordAndBackGoesHome() throws Exception {
        // Emptying the folder leaves nothing to list; this time the gallery starts without the
        // launcher intent.
        for (File f : recordDir().listFiles()) {
            f.delete();
        }
        Fart_GalleryActivity gallery = Robolectric.buildActivity(Fart_GalleryActivity.class).setup().get();
        // The progress dialog shows the loading text while the background listing runs. Once it
        // closes, the header reports that there is no record.
        TextView loading = gallery.progressDialog.findViewById(R.id.tv_message);
        assertEquals(gallery.getString(R.string.info_loading), loading.getText().toString());
        waitUntil(() -> !gallery.progressDialog.isShowing());
        assertEquals(gallery.getString(R.string.info_no_record), gallery.headerText.getText().toString());

        gallery.findViewById(R.id.ll_homeCLICK).performClick();
        assertEquals(SE_StartActivity.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }
}
