package unnamed;

/**
 * One voice effect: pitch in semitones, tempo in percent, reverse, a filter (BASS_FX BQF filter
 * type, -1 for none, params centre Hz, gain dB, bandwidth octaves) and an effect (BASS DX8 echo
 * type, -1 for none, params wet/dry mix, feedback, left delay ms, right delay ms).
 */
public class EffectItem {

    public String name;
    public float pitch;
    public float tempo;
    public boolean isReverse;
    public int filterMode;
    public float[] filterParams;
    public int effectMode;
    public float[] effectParams;
    public boolean isPlaying;
}
