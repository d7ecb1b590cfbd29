/*
 * Shows one list row per RecordedSound, with its name, a play or pause button, a shimmering frame
 * and an age label, and passes play, delete and share taps to one SoundActionListener. Rows reuse
 * a tagged ViewHolder, but the child views are looked up again on every bind. Ages are measured
 * from the adapter's creation time, not the current time. Drop-down views are not supplied.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldevan.sounds.funnyfartsounds.R;
import com.raldevan.swipe.SwipeLayout_FT;

import java.util.ArrayList;
import java.util.Date;

import cyvevex.voicechanger.view.Fart_DBShimmerFrameLayout;

public class FartEffectAdapter extends ActivityListAdapter implements ToastHost {

    /**
     * Reference point for every row's age label; it is fixed when the adapter is built, so the
     * labels do not advance until a new adapter is made.
     */
    public Date createdDate = new Date();
    /**
     * Optional; while it is null, button taps do nothing.
     */
    public SoundActionListener listener;
    public Typeface typeface;
    public FartEffectAdapter(Activity activity, ArrayList<? extends Object> list, Typeface typeface) {
        super(activity, list);
        this.typeface = typeface;
    }

    public static class ViewHolder {
        public Button playButton;
        public TextView nameView;
        public TextView timeView;
        public ImageView trashButton;
        public ImageView shareButton;
    }

    public interface SoundActionListener {
        void onPlay(RecordedSound sound);

        void onDelete(RecordedSound recordedSound);

        void onShare(RecordedSound recordedSound);
    }

    @Override
    public View getItemView(int index, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A fresh row is inflated with no parent and tagged with a new holder, while a recycled
        // row gets its holder back from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_gallery, null);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Views are found again even for recycled rows, so the holder saves no lookups.
        viewHolder.nameView = (TextView) view.findViewById(R.id.tv_nameEffect);
        viewHolder.timeView = (TextView) view.findViewById(R.id.tv_TIME);
        viewHolder.playButton = (Button) view.findViewById(R.id.button_PLAY);
        final SwipeLayout_FT swipeLayout = (SwipeLayout_FT) view.findViewById(R.id.swipe);
        viewHolder.trashButton = (ImageView) view.findViewById(R.id.trash22);
        viewHolder.shareButton = (ImageView) view.findViewById(R.id.share22);
        viewHolder.nameView.setTypeface(typeface);
        viewHolder.timeView.setTypeface(typeface);
        // Every item must be a RecordedSound, or this cast fails.
        final RecordedSound sound = (RecordedSound) this.items.get(index);
        Button button = viewHolder.playButton;
        if (sound.selected) {
            button.setBackgroundResource(R.drawable.pause);
        } else {
            button.setBackgroundResource(R.drawable.play);
        }
        Fart_DBShimmerFrameLayout shimmerFrameLayout = (Fart_DBShimmerFrameLayout) view.findViewById(R.id.ll_RECOARD);
        shimmerFrameLayout.setDuration(1500);
        shimmerFrameLayout.startShimmerAnimation();
        viewHolder.nameView.setText(sound.name);
        Date soundDate = sound.date;
        if (soundDate != null) {
            viewHolder.timeView.setVisibility(View.VISIBLE);
            // Age in whole seconds: a sound dated 90500 ms before createdDate gives 90, because
            // integer division drops the partial second.
            viewHolder.timeView.setText(TimeUtils.formatElapsedTime(activity, (createdDate.getTime() - soundDate.getTime()) / 1000));
        }
        else {
            // GONE rather than INVISIBLE, so a row with no date gives up the label's space.
            viewHolder.timeView.setVisibility(View.GONE);
        }
        // Each bind sets new listeners that capture this row's sound, which replaces the ones left
        // from a recycled row's previous item.
        viewHolder.playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (FartEffectAdapter.this.listener != null) {
                    FartEffectAdapter.this.listener.onPlay(sound);
                }
            }
        });
        viewHolder.trashButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (FartEffectAdapter.this.listener != null) {
                    FartEffectAdapter.this.listener.onDelete(sound);
                }
            }
        });
        viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (FartEffectAdapter.this.listener != null) {
                    FartEffectAdapter.this.listener.onShare(sound);
                    // Only sharing closes the swipe layout, and only when a listener is set.
                    swipeLayout.close();
                }
            }
        });
        return view;

    }

    @Override
    public View getDropDownItemView(int index, View view, ViewGroup parent) {
        return null;
    }

}
