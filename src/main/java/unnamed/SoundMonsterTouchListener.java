package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.raldevan.sounds.funnyfartsounds.sounds.SoundMachine_FT;

/**
 * Opens the gift songs dialog when the gift monster is touched and released.
 */
public class SoundMonsterTouchListener implements View.OnTouchListener {
    public final SoundMachine_FT soundMachine;

    public SoundMonsterTouchListener(SoundMachine_FT soundMachine) {
        this.soundMachine = soundMachine;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            soundMachine.showGiftSongsDialog();
        }
        return true;
    }
}
