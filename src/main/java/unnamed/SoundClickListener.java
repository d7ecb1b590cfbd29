/*
 * Handles a choice in a sound's options dialog: it toggles the favorite state, sets the current
 * sound as ringtone, notification or alarm, or plays or stops it. Dialog indexes are first mapped
 * to action numbers, shifting past the ringtone action when hasTelephony is false. The set actions
 * store their type, target folder and view on soundMachine before any permission check. The copy
 * and set calls then read those values back from soundMachine.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.raldevan.sounds.funnyfartsounds.sounds.SoundMachine_FT;

import java.util.ArrayList;

public class SoundClickListener implements DialogInterface.OnClickListener {
    public final View view;
    public final boolean looping;
    public final RelativeLayout layout;
    public final boolean wasFavorite;
    public final ImageButton starButton;
    public final boolean hasTelephony;
    /**
     * The sound index handed to playSoundFile for the play action.
     */
    public final int position;
    public final SoundMachine_FT soundMachine;

    public SoundClickListener(SoundMachine_FT soundMachine, boolean hasTelephony, View view, boolean wasFavorite,
                              RelativeLayout layout, ImageButton starButton, boolean looping, int position) {
        this.soundMachine = soundMachine;
        this.hasTelephony = hasTelephony;
        this.view = view;
        this.wasFavorite = wasFavorite;
        this.layout = layout;
        this.starButton = starButton;
        this.looping = looping;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

        // Without the ringtone entry, every item after the first is shifted by one
        int positionAdjusted = which;
        // Example: without the ringtone entry, dialog index 1 runs case 2 and index 3 runs case 4.
        // Index 0 is never shifted.
        if (!hasTelephony && which > 0) {
            positionAdjusted = which + 1;
        }

        // Only the storage permission is checked through this list; the write-settings permission
        // is checked separately below.
        ArrayList<String> manifestPermissions = new ArrayList<String>();
        manifestPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");

        // An adjusted index above 4 matches no case and does nothing. Example: index 4 without
        // telephony becomes 5.
        switch (positionAdjusted) {

            case 0:
                soundMachine.toggleFavorite(view, wasFavorite, soundMachine.currentSoundName, layout, starButton);
                break;

            // The storage permission is checked before write-settings. If either is missing, it is
            // requested and nothing is copied or set in this call.
            case 1:
                soundMachine.pendingSetType = "ringtone";
                soundMachine.pendingSoundFolder = "media/audio/ringtones";
                soundMachine.pendingView = view;

                // Check / Get WRITE_EXTERNAL_STORAGE permission
                if (PermissionHelper.needsPermissions(soundMachine, manifestPermissions)) {
                    // Request code 200 is shared by the ringtone, notification and alarm actions;
                    // the stored pendingSetType tells them apart.
                    PermissionHelper.requestPermissions(soundMachine, manifestPermissions, 200);
                } else {

                    // Check / Get WRITE_SETTINGS permission
                    if (PermissionHelper.canWriteSettings(soundMachine)) {
                        // The sound is copied into the pending folder before it is set, and both
                        // calls use the values stored on soundMachine rather than the local
                        // fields.
                        PermissionHelper.copySound(soundMachine.pendingView, soundMachine.currentSoundName, soundMachine.pendingSoundFolder);
                        soundMachine.setRingtone(soundMachine.pendingView, soundMachine.currentSoundName);
                    } else {
                        PermissionHelper.requestWriteSettings(soundMachine);
                    }
                }
                break;

            // Same flow as the ringtone case, but it uses the notification folder and
            // setNotificationSound.
            case 2:
                soundMachine.pendingSetType = "notification";
                soundMachine.pendingSoundFolder = "media/audio/notifications";
                soundMachine.pendingView = view;

                // Check / Get WRITE_EXTERNAL_STORAGE permission
                if (PermissionHelper.needsPermissions(soundMachine, manifestPermissions)) {
                    PermissionHelper.requestPermissions(soundMachine, manifestPermissions, 200);
                } else {

                    // Check / Get WRITE_SETTINGS permission
                    if (PermissionHelper.canWriteSettings(soundMachine)) {
                        PermissionHelper.copySound(soundMachine.pendingView, soundMachine.currentSoundName, soundMachine.pendingSoundFolder);
                        soundMachine.setNotificationSound(soundMachine.pendingView, soundMachine.currentSoundName);
                    } else {
                        PermissionHelper.requestWriteSettings(soundMachine);
                    }
                }
                break;

            // Same flow again, but it uses the alarm folder and setAlarm.
            case 3:
                soundMachine.pendingSetType = "alarm";
                soundMachine.pendingSoundFolder = "media/audio/alarms";
                soundMachine.pendingView = view;

                // Check / Get WRITE_EXTERNAL_STORAGE permission
                if (PermissionHelper.needsPermissions(soundMachine, manifestPermissions)) {
                    PermissionHelper.requestPermissions(soundMachine, manifestPermissions, 200);
                } else {

                    // Check / Get WRITE_SETTINGS permission
                    if (PermissionHelper.canWriteSettings(soundMachine)) {
                        PermissionHelper.copySound(soundMachine.pendingView, soundMachine.currentSoundName, soundMachine.pendingSoundFolder);
                        soundMachine.setAlarm(soundMachine.pendingView, soundMachine.currentSoundName);
                    } else {
                        PermissionHelper.requestWriteSettings(soundMachine);
                    }
                }
                break;

            case 4:
                // A looping sound stops. Otherwise the sound at position is played.
                if (looping) {
                    SoundPlayer.stop();
                } else {
                    soundMachine.playSoundFile(view, position, true);
                }
                break;
        }
    }
}
