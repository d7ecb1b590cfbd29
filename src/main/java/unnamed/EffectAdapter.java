package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.raldevan.sounds.funnyfartsounds.R;

import java.util.ArrayList;

/**
 * One row per effect: its name, a play/pause control and a save control.
 */
public class EffectAdapter extends ActivityListAdapter {

    public EffectSelectListener listener;
    public Typeface typeface;

    /** Told when a row's controls are tapped. */
    public interface EffectSelectListener {

        /** The play/pause control of effect was tapped. */
        void toggleEffect(EffectItem effect);

        /** The save control of effect was tapped. */
        void saveEffect(EffectItem effect);
    }

    public EffectAdapter(Activity activity, ArrayList<EffectItem> effects, Typeface typeface) {
        super(activity, effects);
        this.typeface = typeface;
    }

    @Override
    public View getItemView(int index, View view, ViewGroup parent) {
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_effect, parent, false);
        }
        final EffectItem effect = (EffectItem) items.get(index);
        TextView nameView = (TextView) view.findViewById(R.id.tv_effect_name);
        nameView.setTypeface(typeface);
        nameView.setText(effect.name);
        Button playButton = (Button) view.findViewById(R.id.btn_effect_play);
        playButton.setBackgroundResource(effect.isPlaying ? R.drawable.pause : R.drawable.play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.toggleEffect(effect);
                }
            }
        });
        view.findViewById(R.id.btn_effect_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.saveEffect(effect);
                }
            }
        });
        return view;
    }
}
