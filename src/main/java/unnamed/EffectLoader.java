package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads the effects from assets/effects.csv into AudioEngine, then runs the action. Each line
 * after the header is: name, pitch, tempo, reverse, filter mode, filter params, effect mode,
 * effect params (params separated by spaces, empty for none).
 */
public class EffectLoader implements SoundLoadListener {

    public Context context;
    public Action action;
    public ArrayList<EffectItem> loaded = new ArrayList<>();

    public EffectLoader(Context context, Action action) {
        this.context = context;
        this.action = action;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRun() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("effects.csv"), "UTF-8"));
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(",", -1);
                EffectItem effect = new EffectItem();
                effect.name = fields[0];
                effect.pitch = Float.parseFloat(fields[1]);
                effect.tempo = Float.parseFloat(fields[2]);
                effect.isReverse = Boolean.parseBoolean(fields[3]);
                effect.filterMode = Integer.parseInt(fields[4]);
                effect.filterParams = parseParams(fields[5]);
                effect.effectMode = Integer.parseInt(fields[6]);
                effect.effectParams = parseParams(fields[7]);
                loaded.add(effect);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        AudioEngine.getInstance().effects = loaded;
        action.run();
    }

    /** Returns the space-separated numbers of text, or null when text is empty. */
    public static float[] parseParams(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String[] parts = text.split(" ");
        float[] params = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            params[i] = Float.parseFloat(parts[i]);
        }
        return params;
    }
}
