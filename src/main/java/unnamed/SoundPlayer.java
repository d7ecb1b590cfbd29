package unnamed;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one sound at a time through a MediaPlayer over an AssetFileDescriptor. The descriptor is
 * left open, so a caller may play it again.
 */
public final class SoundPlayer {
    /** The player of the current sound, null when stopped. */
    public static MediaPlayer player;
    /** The name of the sound that loops, null when none does. */
    public static String loopingSoundName;

    private SoundPlayer() {
    }

    /** Plays the sound without a name; stopCurrent stops the current sound first. A failure is logged. */
    public static void play(AssetFileDescriptor descriptor, boolean looping, boolean stopCurrent) {
        try {
            play(descriptor, looping, stopCurrent, null);
        } catch (IOException e) {
            PermissionHelper.logError("Could not play the sound", e);
        }
    }

    /**
     * Plays the sound named name; when looping, it becomes loopingSoundName. stopCurrent stops the
     * current sound first.
     */
    public static void play(AssetFileDescriptor descriptor, boolean looping, boolean stopCurrent, String name)
            throws IOException {
        if (stopCurrent) {
            stop();
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                    descriptor.getLength());
            mediaPlayer.setLooping(looping);
            mediaPlayer.prepare();
        } catch (IOException e) {
            mediaPlayer.release();
            throw e;
        }
        mediaPlayer.start();
        player = mediaPlayer;
        loopingSoundName = looping ? name : null;
    }

    /** Stops and releases the current sound and clears loopingSoundName. */
    public static void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        loopingSoundName = null;
    }
}
