package cyvevex.voicechanger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.raldevan.sounds.funnyfartsounds.se.SE_StartActivity;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import unnamed.FileUtils;

/** Shared set-up of the voice tests: the record folder, WAV files and waiting on background work. */
public abstract class VoiceBaseTest {

    /** FileProvider caches its roots statically, while each test has its own external storage. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static File recordDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "FartSound/RecordSounds");
        dir.mkdirs();
        return dir;
    }

    /** A mono 16-bit 8000 Hz WAV in the record folder holding samples. */
    static File writeWav(String name, short[] samples) throws IOException {
        File file = new File(recordDir(), name);
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        FileUtils.writeWavHeader(out, 8000, 1, samples.length * 2);
        ByteBuffer data = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        data.asShortBuffer().put(samples);
        out.write(data.array());
        out.close();
        return file;
    }

    static short[] ramp(int n) {
        short[] samples = new short[n];
        for (int i = 0; i < n; i++) {
            samples[i] = (short) (i * 7 - 9000);
        }
        return samples;
    }

    static short[] readSamples(File wav) throws IOException {
        ByteBuffer data = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        short[] samples = new short[data.getInt(40) / 2];
        data.position(44);
        data.asShortBuffer().get(samples);
        return samples;
    }

    /** The intent the launcher's entry starts. */
    static Intent fromLauncher(int entry) {
        SE_StartActivity launcher = Robolectric.buildActivity(SE_StartActivity.class).setup().get();
        launcher.findViewById(entry).performClick();
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds; background tasks end on it. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
