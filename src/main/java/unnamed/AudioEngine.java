package unnamed;

import java.util.ArrayList;

/**
 * Holds the voice effects that every effects screen shares.
 */
public class AudioEngine {

    public static AudioEngine instance;
    public ArrayList<EffectItem> effects;

    /** Returns the one AudioEngine, made on first use. */
    public static synchronized AudioEngine getInstance() {
        if (instance == null) {
            instance = new AudioEngine();
        }
        return instance;
    }

    /** Marks every effect as not playing. */
    public void resetPlayingStates() {
        if (effects != null) {
            for (EffectItem effect : effects) {
                effect.isPlaying = false;
            }
        }
    }
}
