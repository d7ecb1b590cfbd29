/*
 * Drives the recording screen under Robolectric with a fake microphone. The first test follows one
 * recording from start to finish: the first tap asks for the microphone, the grant starts
 * recording, and the second tap stops it and opens the effects screen with the WAV file's path.
 * The second test denies the permission, checks that nothing records, and checks that Back opens
 * the start screen.
 */
package cyvevex.voicechanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Button;

import com.raldevan.sounds.funnyfartsounds.R;
import com.raldevan.sounds.funnyfartsounds.se.SE_StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecordTest extends VoiceBaseTest {

    /**
     * The same one-element array serves as the expected permission request, the grant, and the
     * permissions passed back in each result.
     */
    static final String[] MIC = { Manifest.permission.RECORD_AUDIO };

    /** The microphone gives 400 samples of 1234, then nothing. */
    static void micGives400Samples() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // 800 bytes is 400 16-bit samples.
            int left = 800;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Clearing the low bit rounds down to a whole sample, so a sample is never split
                // across reads. For example, size 5 with 800 left gives n = 4.
                int n = Math.min(size, left) & ~1;
                for (int i = 0; i < n; i += 2) {
                    // Little-endian bytes 0xD2, 0x04 make 0x04D2, which is 1234.
                    data[offset + i] = (byte) 0xD2;
                    data[offset + i + 1] = 0x04;
                }
                left -= n;
                return n;
            }
        });
    }

    @Test
    public void asksForMicRecordsWavAndOpensEffects() throws Exception {
        micGives400Samples();
        Fart_RecordActivity activity = Robolectric.buildActivity(Fart_RecordActivity.class,
                fromLauncher(R.id.btn_startRECORD)).setup().get();
        Button record = activity.findViewById(R.id.btn_record);
        record.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Both tests use request code 300 when they hand back a permission result.
        assertEquals(300, request.requestCode);
        assertArrayEquals(MIC, request.requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(MIC);
        activity.onRequestPermissionsResult(300, MIC, new int[] { PackageManager.PERMISSION_GRANTED });
        assertEquals(activity.getString(R.string.voice_stop), record.getText().toString());
        // 844 bytes is the 800 sample bytes plus the 44-byte header of a plain PCM WAV, so waiting
        // for it means all 400 samples are on disk.
        waitUntil(() -> activity.recordFile.length() >= 844);
        // A second tap while recording stops it and starts the next screen.
        record.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Fart_EffectActivity.class.getName(), next.getComponent().getClassName());
        File wav = new File(next.getStringExtra("KEY_PATH_AUDIO"));
        assertEquals(recordDir(), wav.getParentFile());
        short[] samples = readSamples(wav);
        assertEquals(400, samples.length);
        // Checking the last sample shows the whole fake input reached the file.
        assertEquals(1234, samples[399]);
        assertEquals(844, wav.length());
        assertEquals(activity.getString(R.string.voice_record), record.getText().toString());
    }

    @Test
    public void deniedMicRecordsNothingAndBackGoesHome() {
        Fart_RecordActivity activity = Robolectric.buildActivity(Fart_RecordActivity.class).setup().get();
        // A denied result without any tap must not start recording.
        activity.onRequestPermissionsResult(300, MIC, new int[] { PackageManager.PERMISSION_DENIED });
        assertFalse(activity.recording);

        activity.onBackPressed();
        assertEquals(SE_StartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
