/*
 * Stand-in for BASS (un4seen), native audio that is not served: only the members the app calls,
 * with their names and signatures as BASS documents them. Streams are made from 16-bit PCM WAV
 * files (offset and length are taken as the whole file, as every caller passes 0); any other
 * file gives 0 and an error code. Decode streams give their samples through
 * BASS_ChannelGetData. Playing makes no sound: the position follows the clock and, once the rest
 * of the stream has played, playback stops and the end sync fires on the main looper. DSP effects
 * and their parameters are recorded on the channel but not rendered. Plugins never load.
 */
package com.un4seen.bass;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

public class BASS {

    public static final int BASS_OK = 0;
    public static final int BASS_ERROR_FILEOPEN = 2;
    public static final int BASS_ERROR_HANDLE = 5;
    public static final int BASS_ERROR_INIT = 8;
    public static final int BASS_ERROR_ALREADY = 14;
    public static final int BASS_ERROR_ILLTYPE = 19;
    public static final int BASS_ERROR_NOPLAY = 24;
    public static final int BASS_ERROR_NOTAVAIL = 37;
    public static final int BASS_ERROR_DECODE = 38;
    public static final int BASS_ERROR_FILEFORM = 41;
    public static final int BASS_ERROR_ENDED = 45;
    public static final int BASS_STREAM_DECODE = 0x200000;
    public static final int BASS_POS_BYTE = 0;
    public static final int BASS_SYNC_END = 2;
    public static final int BASS_FX_DX8_ECHO = 3;

    /** Called when a sync's event happens on a channel. */
    public interface SYNCPROC {
        void SYNCPROC(int handle, int channel, int data, Object user);
    }

    public static class BASS_CHANNELINFO {
        public int freq;
        public int chans;
    }

    public static class BASS_DX8_ECHO {
        public float fWetDryMix;
        public float fFeedback;
        public float fLeftDelay;
        public float fRightDelay;
    }

    static int error;
    static boolean initialized;
    static int lastHandle;
    static final HashMap<Integer, Chan> channels = new HashMap<>();

    /**
     * A stream. Positions and lengths are in frames of the file at the bottom of the chain, so a
     * tempo or reverse stream shares its file's position.
     */
    abstract static class Chan {
        int handle;
        int freq;
        int chans;
        int flags;
        Chan source;
        final HashMap<Integer, Object> fx = new HashMap<>();
        SYNCPROC endProc;
        Object endUser;
        int endSync;
        boolean playing;
        long playFrom;
        long playSince;
        Handler endHandler;
        Runnable endTask;

        /** Length in frames; a wrapping channel has its source's. */
        long length() {
            return source.length();
        }

        /** Position in frames; a wrapping channel has its source's. */
        long pos() {
            return source.pos();
        }

        void seek(long frame) {
            source.seek(frame);
        }

        /** Reads up to frames frames (interleaved) into out in playing order; returns the count. */
        abstract int read(short[] out, int frames);

        /** File frames played per output frame. */
        double speed() {
            return source == null ? 1 : source.speed();
        }

        /** 1 when playing forwards, -1 backwards. */
        int dir() {
            return source == null ? 1 : source.dir();
        }

        boolean setAttribute(int attrib, float value) {
            return fail(BASS_ERROR_ILLTYPE);
        }

        /** Where playback has got to by now. */
        long livePos() {
            if (!playing) {
                return pos();
            }
            long played = (long) ((SystemClock.uptimeMillis() - playSince) / 1000.0 * freq * speed());
            return Math.max(0, Math.min(length(), playFrom + dir() * played));
        }
    }

    /** A stream over the samples of a WAV file. */
    static class FileChan extends Chan {
        short[] data;
        long pos;

        long length() {
            return data.length / chans;
        }

        long pos() {
            return pos;
        }

        void seek(long frame) {
            pos = frame;
        }

        int read(short[] out, int frames) {
            int n = (int) Math.min(frames, length() - pos);
            System.arraycopy(data, (int) pos * chans, out, 0, n * chans);
            pos += n;
            return n;
        }
    }

    static boolean fail(int code) {
        error = code;
        return false;
    }

    static Chan get(int handle) {
        Chan c = channels.get(handle);
        error = c == null ? BASS_ERROR_HANDLE : BASS_OK;
        return c;
    }

    static int add(Chan c) {
        c.handle = ++lastHandle;
        channels.put(c.handle, c);
        error = BASS_OK;
        return c.handle;
    }

    /** Brings a playing channel's position up to now and holds its end. */
    static void settle(Chan c) {
        if (c.playing) {
            c.seek(c.livePos());
            if (c.endHandler != null) {
                c.endHandler.removeCallbacks(c.endTask);
            }
            c.endTask = null;
        }
    }

    /** Starts a playing channel's clock from its position and sets its end. */
    static void resume(final Chan c) {
        if (!c.playing) {
            return;
        }
        c.playFrom = c.pos();
        c.playSince = SystemClock.uptimeMillis();
        long left = c.dir() > 0 ? c.length() - c.pos() : c.pos();
        c.endHandler = new Handler(Looper.getMainLooper());
        c.endTask = new Runnable() {
            @Override
            public void run() {
                SYNCPROC proc;
                synchronized (BASS.class) {
                    if (c.endTask != this) {
                        return;
                    }
                    c.seek(c.dir() > 0 ? c.length() : 0);
                    c.playing = false;
                    c.endTask = null;
                    proc = c.endProc;
                }
                if (proc != null) {
                    proc.SYNCPROC(c.endSync, c.handle, 0, c.endUser);
                }
            }
        };
        c.endHandler.postDelayed(c.endTask, (long) Math.ceil(left * 1000.0 / (c.freq * c.speed())));
    }

    public static synchronized int BASS_ErrorGetCode() {
        return error;
    }

    public static synchronized boolean BASS_Init(int device, int freq, int flags) {
        if (initialized) {
            return fail(BASS_ERROR_ALREADY);
        }
        initialized = true;
        error = BASS_OK;
        return true;
    }

    /** Frees every stream and the device. */
    public static synchronized boolean BASS_Free() {
        if (!initialized) {
            return fail(BASS_ERROR_INIT);
        }
        for (Chan c : channels.values()) {
            settle(c);
        }
        channels.clear();
        initialized = false;
        error = BASS_OK;
        return true;
    }

    public static synchronized int BASS_PluginLoad(String file, int flags) {
        error = new File(file).isFile() ? BASS_ERROR_FILEFORM : BASS_ERROR_FILEOPEN;
        return 0;
    }

    public static synchronized boolean BASS_PluginFree(int handle) {
        error = BASS_OK;
        return true;
    }

    /** Opens a 16-bit PCM WAV file. */
    public static synchronized int BASS_StreamCreateFile(String file, long offset, long length,
            int flags) {
        if (!initialized) {
            fail(BASS_ERROR_INIT);
            return 0;
        }
        ByteBuffer wav;
        try {
            wav = ByteBuffer.wrap(Files.readAllBytes(new File(file).toPath()))
                    .order(ByteOrder.LITTLE_ENDIAN);
        } catch (IOException e) {
            fail(BASS_ERROR_FILEOPEN);
            return 0;
        }
        FileChan c = new FileChan();
        int bits = 0;
        int format = 0;
        if (wav.limit() >= 12 && wav.getInt(0) == 0x46464952 && wav.getInt(8) == 0x45564157) {
            int at = 12;
            while (at + 8 <= wav.limit() && c.data == null) {
                int id = wav.getInt(at);
                int size = wav.getInt(at + 4);
                at += 8;
                if (id == 0x20746d66 && at + 16 <= wav.limit()) {
                    format = wav.getShort(at);
                    c.chans = wav.getShort(at + 2);
                    c.freq = wav.getInt(at + 4);
                    bits = wav.getShort(at + 14);
                } else if (id == 0x61746164 && format == 1 && bits == 16 && c.chans > 0) {
                    int frames = Math.max(0, Math.min(size, wav.limit() - at)) / (2 * c.chans);
                    c.data = new short[frames * c.chans];
                    wav.position(at);
                    wav.asShortBuffer().get(c.data);
                }
                at += size + (size & 1);
            }
        }
        if (c.data == null) {
            fail(BASS_ERROR_FILEFORM);
            return 0;
        }
        c.flags = flags;
        return add(c);
    }

    /** Frees a stream, and the stream under it when made with BASS_FX_FREESOURCE. */
    public static synchronized boolean BASS_StreamFree(int handle) {
        Chan c = get(handle);
        if (c == null) {
            return false;
        }
        settle(c);
        channels.remove(handle);
        if ((c.flags & BASS_FX.BASS_FX_FREESOURCE) != 0 && c.source != null) {
            BASS_StreamFree(c.source.handle);
        }
        error = BASS_OK;
        return true;
    }

    public static synchronized boolean BASS_ChannelGetInfo(int handle, BASS_CHANNELINFO info) {
        Chan c = get(handle);
        if (c == null) {
            return false;
        }
        info.freq = c.freq;
        info.chans = c.chans;
        return true;
    }

    public static synchronized long BASS_ChannelGetLength(int handle, int mode) {
        Chan c = get(handle);
        if (c == null || mode != BASS_POS_BYTE) {
            return -1;
        }
        return c.length() * c.chans * 2;
    }

    public static synchronized double BASS_ChannelBytes2Seconds(int handle, long pos) {
        Chan c = get(handle);
        return c == null ? -1 : pos / (2.0 * c.chans * c.freq);
    }

    public static synchronized long BASS_ChannelSeconds2Bytes(int handle, double pos) {
        Chan c = get(handle);
        return c == null ? -1 : (long) (pos * c.freq) * c.chans * 2;
    }

    public static synchronized boolean BASS_ChannelSetPosition(int handle, long pos, int mode) {
        Chan c = get(handle);
        if (c == null || mode != BASS_POS_BYTE) {
            return false;
        }
        settle(c);
        c.seek(Math.max(0, Math.min(c.length(), pos / (2 * c.chans))));
        resume(c);
        return true;
    }

    /** Sets an attribute; playing channels keep their position across the change. */
    public static synchronized boolean BASS_ChannelSetAttribute(int handle, int attrib, float value) {
        Chan c = get(handle);
        if (c == null) {
            return false;
        }
        ArrayList<Chan> all = new ArrayList<>(channels.values());
        for (Chan other : all) {
            settle(other);
        }
        boolean done = c.setAttribute(attrib, value);
        for (Chan other : all) {
            resume(other);
        }
        return done;
    }

    /** Starts playing; restart begins again where the direction starts. */
    public static synchronized boolean BASS_ChannelPlay(int handle, boolean restart) {
        Chan c = get(handle);
        if (c == null) {
            return false;
        }
        if ((c.flags & BASS_STREAM_DECODE) != 0) {
            return fail(BASS_ERROR_DECODE);
        }
        settle(c);
        if (restart) {
            c.seek(c.dir() > 0 ? 0 : c.length());
        }
        c.playing = true;
        resume(c);
        return true;
    }

    public static synchronized boolean BASS_ChannelPause(int handle) {
        Chan c = get(handle);
        if (c == null) {
            return false;
        }
        if (!c.playing) {
            return fail(BASS_ERROR_NOPLAY);
        }
        settle(c);
        c.playing = false;
        return true;
    }

    public static synchronized boolean BASS_ChannelStop(int handle) {
        Chan c = get(handle);
        if (c == null) {
            return false;
        }
        settle(c);
        c.playing = false;
        return true;
    }

    /** Sets the end sync (BASS_SYNC_END, the one type offered here). */
    public static synchronized int BASS_ChannelSetSync(int handle, int type, long param,
            SYNCPROC proc, Object user) {
        Chan c = get(handle);
        if (c == null) {
            return 0;
        }
        if (type != BASS_SYNC_END) {
            fail(BASS_ERROR_ILLTYPE);
            return 0;
        }
        c.endProc = proc;
        c.endUser = user;
        c.endSync = ++lastHandle;
        return c.endSync;
    }

    /** Reads a decode stream's 16-bit samples into buffer; -1 once it has ended. */
    public static synchronized int BASS_ChannelGetData(int handle, ByteBuffer buffer, int length) {
        Chan c = get(handle);
        if (c == null) {
            return -1;
        }
        if ((c.flags & BASS_STREAM_DECODE) == 0) {
            fail(BASS_ERROR_NOTAVAIL);
            return -1;
        }
        short[] samples = new short[length / 2 / c.chans * c.chans];
        int frames = c.read(samples, samples.length / c.chans);
        if (frames == 0) {
            fail(BASS_ERROR_ENDED);
            return -1;
        }
        ByteBuffer out = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < frames * c.chans; i++) {
            out.putShort(i * 2, samples[i]);
        }
        return frames * c.chans * 2;
    }

    /** Records an effect of the type on the channel; returns its handle. */
    public static synchronized int BASS_ChannelSetFX(int handle, int type, int priority) {
        Chan c = get(handle);
        if (c == null) {
            return 0;
        }
        int fx = ++lastHandle;
        c.fx.put(fx, null);
        return fx;
    }

    public static synchronized boolean BASS_ChannelRemoveFX(int handle, int fx) {
        Chan c = get(handle);
        if (c == null) {
            return false;
        }
        if (!c.fx.containsKey(fx)) {
            return fail(BASS_ERROR_HANDLE);
        }
        c.fx.remove(fx);
        return true;
    }

    /** Records the parameters on the effect. */
    public static synchronized boolean BASS_FXSetParameters(int handle, Object params) {
        for (Chan c : channels.values()) {
            if (c.fx.containsKey(handle)) {
                c.fx.put(handle, params);
                error = BASS_OK;
                return true;
            }
        }
        return fail(BASS_ERROR_HANDLE);
    }
}
