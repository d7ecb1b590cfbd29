package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;

/**
 * File helpers.
 */
public class FileUtils {

    /** Writes a 44-byte header of a 16-bit PCM WAV at the file's start. */
    public static void writeWavHeader(RandomAccessFile file, int sampleRate, int channels,
            int dataBytes) throws IOException {
        file.seek(0);
        file.writeBytes("RIFF");
        file.writeInt(Integer.reverseBytes(36 + dataBytes));
        file.writeBytes("WAVEfmt ");
        file.writeInt(Integer.reverseBytes(16));
        file.writeShort(Short.reverseBytes((short) 1));
        file.writeShort(Short.reverseBytes((short) channels));
        file.writeInt(Integer.reverseBytes(sampleRate));
        file.writeInt(Integer.reverseBytes(sampleRate * channels * 2));
        file.writeShort(Short.reverseBytes((short) (channels * 2)));
        file.writeShort(Short.reverseBytes((short) 16));
        file.writeBytes("data");
        file.writeInt(Integer.reverseBytes(dataBytes));
    }

    /** Writes the file's bytes to the content uri (a new MediaStore row); uri may be null. */
    public static void copyToUri(Context context, File file, Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            OutputStream out = context.getContentResolver().openOutputStream(uri);
            Files.copy(file.toPath(), out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
