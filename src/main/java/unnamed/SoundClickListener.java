package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.raldevan.sounds.funnyfartsounds.sounds.SoundMachine_FT;

import java.util.ArrayList;

/**
 * Handles a choice in the sound options dialog, mapping the chosen index to an action on
 * soundMachine.
 */
public class SoundClickListener implements DialogInterface.OnClickListener {
    public final View view;
    public final boolean legacy;
    public final RelativeLayout layout;
    public final boolean autoStart;
    public final ImageButton button;
    public final boolean hasDefault;
    public final int position;
    public final SoundMachine_FT soundMachine;

    public SoundClickListener(SoundMachine_FT soundMachine, boolean hasDefault, View view, boolean autoStart,
                              RelativeLayout layout, ImageButton button, boolean legacy, int position) {
        this.soundMachine = soundMachine;
        this.hasDefault = hasDefault;
        this.view = view;
        this.autoStart = autoStart;
        this.layout = layout;
        this.button = button;
        this.legacy = legacy;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int button) {

        // Without a default entry, every item after the first is shifted by one
        int positionAdjusted = button;
        // Example: without a default entry, dialog index 1 runs case 2 and index 3 runs case 4.
        // Index 0 is never shifted.
        if (hasDefault == false && button > 0) {
            positionAdjusted = button + 1;
        }

        // Built fresh on every click and used only by cases 1 to 3.
        ArrayList<String> manifestPermissions = new ArrayList<String>();
        manifestPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");

        switch (positionAdjusted) {

            case 0:
                // this.button is the ImageButton field. The int parameter named button shadows it.
                soundMachine.toggleFavorite(view, autoStart, soundMachine.currentSoundName, layout, this.button);
                break;

            case 1:
                // The pending name, the target folder and the view are stored on soundMachine
                // before the permission checks, so they are still set after request code 200
                // returns.
                soundMachine.pendingSoundName = "ringtone";
                soundMachine.lastSoundName = "media/audio/ringtones";
                soundMachine.placeholderView = view;

                // Check / Get WRITE_EXTERNAL_STORAGE permission
                if (PermissionHelper.needsPermissions(soundMachine, manifestPermissions)) {
                    PermissionHelper.requestPermissions(soundMachine, manifestPermissions, 200);
                } else {

                    // Check / Get WRITE_SETTINGS permission
                    if (PermissionHelper.canWriteSettings(soundMachine)) {
                        PermissionHelper.copySound(soundMachine.placeholderView, soundMachine.currentSoundName, soundMachine.lastSoundName);
                        soundMachine.setRingtone(soundMachine.placeholderView, soundMachine.currentSoundName);
                    } else {
                        PermissionHelper.requestWriteSettings(soundMachine);
                    }
                }
                break;

            case 2:
                // Same flow as case 1, but with the notification name and folder.
                soundMachine.pendingSoundName = "notification";
                soundMachine.lastSoundName = "media/audio/notifications";
                soundMachine.placeholderView = view;

                // Check / Get WRITE_EXTERNAL_STORAGE permission
                if (PermissionHelper.needsPermissions(soundMachine, manifestPermissions)) {
                    PermissionHelper.requestPermissions(soundMachine, manifestPermissions, 200);
                } else {

                    // Check / Get WRITE_SETTINGS permission
                    if (PermissionHelper.canWriteSettings(soundMachine)) {
                        PermissionHelper.copySound(soundMachine.placeholderView, soundMachine.currentSoundName, soundMachine.lastSoundName);
                        soundMachine.setNotificationSound(soundMachine.placeholderView, soundMachine.currentSoundName);
                    } else {
                        PermissionHelper.requestWriteSettings(soundMachine);
                    }
                }
                break;

            case 3:
                // Same flow as case 1, but with the alarm name and folder.
                soundMachine.pendingSoundName = "alarm";
                soundMachine.lastSoundName = "media/audio/alarms";
                soundMachine.placeholderView = view;

                // Check / Get WRITE_EXTERNAL_STORAGE permission
                if (PermissionHelper.needsPermissions(soundMachine, manifestPermissions)) {
                    PermissionHelper.requestPermissions(soundMachine, manifestPermissions, 200);
                } else {

                    // Check / Get WRITE_SETTINGS permission
                    if (PermissionHelper.canWriteSettings(soundMachine)) {
                        PermissionHelper.copySound(soundMachine.placeholderView, soundMachine.currentSoundName, soundMachine.lastSoundName);
                        soundMachine.setAlarm(soundMachine.placeholderView, soundMachine.currentSoundName);
                    } else {
                        PermissionHelper.requestWriteSettings(soundMachine);
                    }
                }
                break;

            case 4:
                // Legacy mode stops playback. Otherwise the sound at position is played.
                if (legacy == true) {
                    SoundPlayer.stop();
                } else {
                    soundMachine.playSoundFile(view, position, true);
                }
                // Indices outside 0 to 4 after adjustment do nothing.
                break;
        }
    }
}
