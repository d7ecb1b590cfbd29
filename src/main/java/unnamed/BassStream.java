package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * A player for one sound file over BASS: a tempo stream (pitch and tempo) on a reverse stream
 * (direction) on the file, with an optional filter and effect. channel is the outermost handle.
 */
public class BassStream {

    public String filePath;
    public int channel;
    public boolean isPlaying;
    public boolean looping;
    public PlaybackCallback callback;
    public int filterMode = -1;
    public float[] filterParams;
    public int filterFx;
    public float[] effectParams;
    public int effectFx;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public BassStream(String filePath) {
        this.filePath = filePath;
    }

    /** Opens the file for playing forwards; channel stays 0 when BASS cannot open it. */
    public void prepare() {
        int source = BASS.BASS_StreamCreateFile(filePath, 0, 0, BASS.BASS_STREAM_DECODE);
        if (source == 0) {
            new Exception("Can't open " + filePath + ", BASS error " + BASS.BASS_ErrorGetCode())
                    .printStackTrace();
            return;
        }
        int reverse = BASS_FX.BASS_FX_ReverseCreate(source, 2f,
                BASS.BASS_STREAM_DECODE | BASS_FX.BASS_FX_FREESOURCE);
        channel = BASS_FX.BASS_FX_TempoCreate(reverse, BASS_FX.BASS_FX_FREESOURCE);
        BASS.BASS_ChannelSetSync(channel, BASS.BASS_SYNC_END, 0, new BASS.SYNCPROC() {
            @Override
            public void SYNCPROC(int handle, int chan, int data, Object user) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onEnd();
                    }
                });
            }
        }, null);
        setReverse(false);
    }

    /** At the end: plays again from the start when looping, else stops and tells the callback. */
    public void onEnd() {
        if (looping) {
            BASS.BASS_ChannelPlay(channel, true);
            return;
        }
        isPlaying = false;
        if (callback != null) {
            callback.onComplete();
        }
    }

    public void setPlaybackCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** Length of the sound in milliseconds. */
    public int getDuration() {
        return (int) (BASS.BASS_ChannelBytes2Seconds(channel,
                BASS.BASS_ChannelGetLength(channel, BASS.BASS_POS_BYTE)) * 1000);
    }

    /** Moves to the position in milliseconds. */
    public void seekTo(int millis) {
        BASS.BASS_ChannelSetPosition(channel,
                BASS.BASS_ChannelSeconds2Bytes(channel, millis / 1000.0), BASS.BASS_POS_BYTE);
    }

    /** Plays on from the current position. */
    public void start() {
        isPlaying = BASS.BASS_ChannelPlay(channel, false);
    }

    public void pause() {
        BASS.BASS_ChannelPause(channel);
        isPlaying = false;
    }

    public void stop() {
        BASS.BASS_ChannelStop(channel);
        isPlaying = false;
    }

    /** Sets the direction; when not playing, also moves to where that direction starts. */
    public void setReverse(boolean reverse) {
        BASS.BASS_ChannelSetAttribute(BASS_FX.BASS_FX_TempoGetSource(channel),
                BASS_FX.BASS_ATTRIB_REVERSE_DIR,
                reverse ? BASS_FX.BASS_FX_RVS_REVERSE : BASS_FX.BASS_FX_RVS_FORWARD);
        if (!isPlaying) {
            seekTo(reverse ? getDuration() : 0);
        }
    }

    /** Sets the BQF filter type, or -1 for no filter. */
    public void setFilterMode(int mode) {
        filterMode = mode;
        BASS.BASS_ChannelRemoveFX(channel, filterFx);
        filterFx = mode < 0 ? 0 : BASS.BASS_ChannelSetFX(channel, BASS_FX.BASS_FX_BFX_BQF, 1);
        applyFilter();
    }

    /** Sets the filter's centre Hz, gain dB and bandwidth in octaves. */
    public void setFilterParams(float[] params) {
        filterParams = params;
        applyFilter();
    }

    /** Hands the filter params to the filter, once both are there. */
    public void applyFilter() {
        if (filterFx != 0 && filterParams != null) {
            BASS_FX.BASS_BFX_BQF bqf = new BASS_FX.BASS_BFX_BQF();
            bqf.lFilter = filterMode;
            bqf.fCenter = filterParams[0];
            bqf.fGain = filterParams[1];
            bqf.fBandwidth = filterParams[2];
            bqf.lChannel = BASS_FX.BASS_BFX_CHANALL;
            BASS.BASS_FXSetParameters(filterFx, bqf);
        }
    }

    /** Sets the DX8 echo effect type, or -1 for no effect. */
    public void setEffectMode(int mode) {
        BASS.BASS_ChannelRemoveFX(channel, effectFx);
        effectFx = mode < 0 ? 0 : BASS.BASS_ChannelSetFX(channel, mode, 0);
        applyEffect();
    }

    /** Sets the echo's wet/dry mix, feedback, left and right delay in ms. */
    public void setEffectParams(float[] params) {
        effectParams = params;
        applyEffect();
    }

    /** Hands the effect params to the effect, once both are there. */
    public void applyEffect() {
        if (effectFx != 0 && effectParams != null) {
            BASS.BASS_DX8_ECHO echo = new BASS.BASS_DX8_ECHO();
            echo.fWetDryMix = effectParams[0];
            echo.fFeedback = effectParams[1];
            echo.fLeftDelay = effectParams[2];
            echo.fRightDelay = effectParams[3];
            BASS.BASS_FXSetParameters(effectFx, echo);
        }
    }

    /** Decodes the channel from its position to the end into a 16-bit PCM WAV at path. */
    public void saveToFile(String path) {
        BASS.BASS_CHANNELINFO info = new BASS.BASS_CHANNELINFO();
        BASS.BASS_ChannelGetInfo(channel, info);
        ByteBuffer buffer = ByteBuffer.allocateDirect(65536);
        byte[] bytes = new byte[65536];
        try {
            RandomAccessFile out = new RandomAccessFile(path, "rw");
            out.setLength(0);
            FileUtils.writeWavHeader(out, info.freq, info.chans, 0);
            int total = 0;
            int read;
            while ((read = BASS.BASS_ChannelGetData(channel, buffer, bytes.length)) > 0) {
                buffer.position(0);
                buffer.get(bytes, 0, read);
                out.write(bytes, 0, read);
                total += read;
            }
            FileUtils.writeWavHeader(out, info.freq, info.chans, total);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Frees the channel (and the streams under it). */
    public void release() {
        BASS.BASS_StreamFree(channel);
        channel = 0;
        isPlaying = false;
    }
}
