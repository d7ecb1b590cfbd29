/*
 * Stand-in for BASS_FX (un4seen), the native add-on of BASS that is not served: only the members
 * the app calls, with their names and signatures as BASS_FX documents them. Reverse streams
 * really play their source backwards (BASS_ATTRIB_REVERSE_DIR); tempo streams really resample
 * their source, stepping through it (1 + tempo / 100) * 2^(pitch / 12) times as fast for
 * BASS_ATTRIB_TEMPO (percent) and BASS_ATTRIB_TEMPO_PITCH (semitones): a plain resampler, so
 * pitch also changes speed and tempo also changes pitch. BFX effects are recorded like any DSP
 * effect in BASS, not rendered.
 */
package com.un4seen.bass;

public class BASS_FX {

    public static final int BASS_FX_FREESOURCE = 0x10000;
    public static final int BASS_ATTRIB_TEMPO = 0x10000;
    public static final int BASS_ATTRIB_TEMPO_PITCH = 0x10001;
    public static final int BASS_ATTRIB_REVERSE_DIR = 0x11000;
    public static final int BASS_FX_RVS_REVERSE = -1;
    public static final int BASS_FX_RVS_FORWARD = 1;
    public static final int BASS_FX_BFX_BQF = 0x10013;
    public static final int BASS_BFX_CHANALL = -1;

    public static class BASS_BFX_BQF {
        public int lFilter;
        public float fCenter;
        public float fGain;
        public float fBandwidth;
        public int lChannel;
    }

    /** Plays its source backwards or forwards; it starts at the end, playing backwards. */
    static class ReverseChan extends BASS.Chan {
        int direction = BASS_FX_RVS_REVERSE;

        int dir() {
            return direction;
        }

        int read(short[] out, int frames) {
            if (direction > 0) {
                return source.read(out, frames);
            }
            long end = source.pos();
            int n = (int) Math.min(frames, end);
            short[] ahead = new short[n * chans];
            source.seek(end - n);
            n = source.read(ahead, n);
            source.seek(end - n);
            for (int i = 0; i < n; i++) {
                System.arraycopy(ahead, (n - 1 - i) * chans, out, i * chans, chans);
            }
            return n;
        }

        boolean setAttribute(int attrib, float value) {
            if (attrib != BASS_ATTRIB_REVERSE_DIR) {
                return super.setAttribute(attrib, value);
            }
            direction = value < 0 ? BASS_FX_RVS_REVERSE : BASS_FX_RVS_FORWARD;
            return true;
        }
    }

    /** Resamples its source by linear interpolation at the rate tempo and pitch give. */
    static class TempoChan extends BASS.Chan {
        float tempo;
        float pitch;
        short[] buffered = new short[0];
        int bufferedAt;
        int bufferedFrames;
        short[] current;
        short[] next;
        double frac;

        void seek(long frame) {
            super.seek(frame);
            bufferedAt = bufferedFrames = 0;
            current = null;
        }

        double speed() {
            return (1 + tempo / 100.0) * Math.pow(2, pitch / 12.0) * source.speed();
        }

        /** The source's next frame, or null at its end. */
        short[] nextFrame() {
            if (bufferedAt == bufferedFrames) {
                buffered = new short[1024 * chans];
                bufferedFrames = source.read(buffered, 1024);
                bufferedAt = 0;
                if (bufferedFrames == 0) {
                    return null;
                }
            }
            short[] frame = new short[chans];
            System.arraycopy(buffered, bufferedAt++ * chans, frame, 0, chans);
            return frame;
        }

        int read(short[] out, int frames) {
            double step = speed() / source.speed();
            if (current == null) {
                current = nextFrame();
                next = nextFrame();
                frac = 0;
            }
            int n = 0;
            while (n < frames && current != null) {
                short[] to = next == null ? current : next;
                for (int ch = 0; ch < chans; ch++) {
                    out[n * chans + ch] = (short) Math.round(current[ch] + (to[ch] - current[ch]) * frac);
                }
                n++;
                frac += step;
                while (frac >= 1 && current != null) {
                    current = next;
                    next = current == null ? null : nextFrame();
                    frac -= 1;
                }
            }
            return n;
        }

        boolean setAttribute(int attrib, float value) {
            if (attrib == BASS_ATTRIB_TEMPO) {
                tempo = Math.max(-95, Math.min(5000, value));
            } else if (attrib == BASS_ATTRIB_TEMPO_PITCH) {
                pitch = Math.max(-60, Math.min(60, value));
            } else {
                return super.setAttribute(attrib, value);
            }
            return true;
        }
    }

    /** Makes the stream on a decode stream; 0 when chan is no decode stream. */
    static int make(BASS.Chan c, int chan, int flags) {
        BASS.Chan source = BASS.get(chan);
        if (source == null) {
            return 0;
        }
        if ((source.flags & BASS.BASS_STREAM_DECODE) == 0) {
            BASS.fail(BASS.BASS_ERROR_DECODE);
            return 0;
        }
        c.source = source;
        c.freq = source.freq;
        c.chans = source.chans;
        c.flags = flags;
        return BASS.add(c);
    }

    public static int BASS_FX_ReverseCreate(int chan, float dec_block, int flags) {
        synchronized (BASS.class) {
            ReverseChan c = new ReverseChan();
            int handle = make(c, chan, flags);
            if (handle != 0) {
                c.seek(c.length());
            }
            return handle;
        }
    }

    public static int BASS_FX_TempoCreate(int chan, int flags) {
        synchronized (BASS.class) {
            return make(new TempoChan(), chan, flags);
        }
    }

    public static int BASS_FX_TempoGetSource(int chan) {
        synchronized (BASS.class) {
            BASS.Chan c = BASS.get(chan);
            if (c instanceof TempoChan) {
                return c.source.handle;
            }
            BASS.fail(BASS.BASS_ERROR_HANDLE);
            return 0;
        }
    }
}
