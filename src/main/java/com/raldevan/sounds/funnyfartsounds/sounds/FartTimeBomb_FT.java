/*
 * Runs a countdown screen that plays a chosen sound from the app's assets when a number of seconds
 * typed by the user runs out. The sound names come from PermissionHelper at creation. The
 * selectedIndex field is shared by the picker dialog and the previous and next arrows, and it
 * decides which asset file opens when the timer finishes. The start and stop listeners swap
 * between two sets of controls: start with the seconds field, or stop with the countdown text. The
 * countdownTimer field is cancelled on stop, back and destroy, and the banner ad is paused,
 * resumed and destroyed along with the activity.
 */
package com.raldevan.sounds.funnyfartsounds.sounds;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldevan.sounds.funnyfartsounds.R;
import com.raldevan.sounds.funnyfartsounds.se.SE_StartActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import unnamed.PermissionHelper;
import unnamed.SoundPlayer;

/**
 * Every listener is an inner class, so each one reads and writes this activity's view fields and
 * selectedIndex directly.
 */
public class FartTimeBomb_FT extends Activity {

    /************** Sound Names **************/

    public CharSequence[] soundNames = null;

    public EditText secondsInput;
    public Button stopButton;
    public Button startButton;
    public TextView countdownText;
    public ImageButton previousButton;
    public ImageButton nextButton;
    public Button soundNameButton;
    public AdView adView;
    /**
     * Stays null until the first valid start, and each later start assigns a new timer here.
     */
    public CountDownTimer countdownTimer = null;
    /**
     * Index into soundNames for the sound played at the end. The arrow listeners keep it between 0
     * and soundNames.length - 1.
     */
    public int selectedIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_time_bomb);

        /************************** Banner Ad 1 ***************************/
        adView = new AdView(FartTimeBomb_FT.this);
        adView.setAdSize(AdSize.LARGE_BANNER);

        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // The banner is built in code, placed into this layout, and then loaded with a default
        // request.
        RelativeLayout banner = (RelativeLayout) findViewById(R.id.banner_google_1);
        banner.addView(adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Let user adjust volume using the buttons on the side of the phone
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // This must run before the name button label is set, because that reads soundNames[0]; an
        // empty array would throw there.
        soundNames = PermissionHelper.getSoundNames();

        // Initialize buttons and text views
        previousButton = (ImageButton) findViewById(R.id.ib_bombLEFT);
        // Set the previous sound listener to allow user to navigate through the names of sounds
        previousButton.setOnClickListener(new PreviousSoundListener());

        nextButton = (ImageButton) findViewById(R.id.ib_bombRIGHT);
        // Set the next sound listener to allow user to navigate through the names of sounds
        nextButton.setOnClickListener(new NextSoundListener());

        soundNameButton = (Button) findViewById(R.id.ib_bombMIDDLE);
        soundNameButton.setText(soundNames[0]);
        // Lets the user pick a sound from a list
        soundNameButton.setOnClickListener(new SoundPickerListener());

        startButton = (Button) findViewById(R.id.button_bombSTART);
        // Start the countdown here
        startButton.setOnClickListener(new StartCountdownListener());

        stopButton = (Button) findViewById(R.id.button_bombSTOP);
        stopButton.setOnClickListener(new StopCountdownListener());

        secondsInput = (EditText) findViewById(R.id.et_bombsecondsWAIT);
        countdownText = (TextView) findViewById(R.id.tv_bombCOUNTDOWN);

        // Keeps the keyboard hidden on entry even though the seconds field can take focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Set background
        Drawable background = this.getResources().getDrawable(R.drawable.animated_bomb);
        // Alpha runs from 0 to 255, so 93 draws the bomb image at about 36 percent opacity behind
        // the data layout.
        background.setAlpha(93);
        LinearLayout dataLayout = (LinearLayout) findViewById(R.id.ll_bombDATA);
        dataLayout.setBackgroundDrawable(background);

        LinearLayout back = (LinearLayout) findViewById(R.id.ll_backCLICK);

        LinearLayout home = (LinearLayout) findViewById(R.id.ll_homeCLICK);

        // The back row goes through onBackPressed, so it also cancels any countdown and stops
        // playback.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Opens SE_StartActivity with the same slide animation that back uses.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FartTimeBomb_FT.this, SE_StartActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }

    /**
     * Replaces the default back behavior and never calls super. It cancels any running countdown,
     * stops playback, and starts MainActivity_FT.
     */
    @Override
    public void onBackPressed() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        SoundPlayer.stop();
        Intent intent = new Intent(FartTimeBomb_FT.this, MainActivity_FT.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Puts the input controls back and cancels the timer. countdownTimer is called without a null
     * check, so a start must have assigned it first.
     */
    public class StopCountdownListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            stopButton.setVisibility(View.GONE);

            countdownText.setVisibility(View.GONE);

            startButton.setVisibility(View.VISIBLE);
            secondsInput.setVisibility(View.VISIBLE);

            countdownTimer.cancel();

        }

    }

    /**
     * Checks the typed seconds, switches to the countdown controls, and starts a new timer that
     * plays the selected sound when it ends.
     */
    public class StartCountdownListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String secondsString = secondsInput.getText().toString();
            // Nine digits caps the value at 999,999,999, so the duration of 1,000,000,000,000 ms
            // stays well inside long range.
            if (secondsString.equals("") || secondsString.length() > 9) {
                Toast.makeText(FartTimeBomb_FT.this, "Enter seconds!",
                        Toast.LENGTH_SHORT).show();
            } else {
                startButton.setVisibility(View.GONE);
                secondsInput.setVisibility(View.GONE);

                stopButton.setVisibility(View.VISIBLE);

                countdownText.setVisibility(View.VISIBLE);

                // The seconds field has just been hidden, so the keyboard for it is dismissed as
                // well.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(secondsInput.getWindowToken(), 0);
                countdownText.setText(secondsString);
                // The timer runs one second longer than entered, and ticks divide by 1000 with
                // truncation. For "5" it runs 6000 ms, so early ticks near 5999 ms show 5. Empty
                // text and more than nine digits are rejected before Long.valueOf parses it.
                countdownTimer = new CountDownTimer(
                        1000L * (Long.valueOf(secondsString) + 1), 1000) {

                    // Opens fart-sounds/ plus the selected name plus .mp3; for index 0 that is
                    // soundNames[0] with .mp3 added. If the file cannot be opened, a toast is
                    // shown instead. Either way the controls return to the input state.
                    @Override
                    public void onFinish() {
                        try {
                            SoundPlayer.play(getAssets().openFd(
                                    "fart-sounds/" + soundNames[selectedIndex] + ".mp3"), false, true);

                        } catch (IOException e) {
                            Toast.makeText(FartTimeBomb_FT.this,
                                    "There was an error. Try again later.",
                                    Toast.LENGTH_SHORT).show();
                        }

                        stopButton.setVisibility(View.GONE);
                        startButton.setVisibility(View.VISIBLE);
                        secondsInput.setVisibility(View.VISIBLE);

                        countdownText.setVisibility(View.GONE);

                    }

                    // The timer is created on the main thread, so this callback can update the
                    // view directly.
                    @Override
                    public void onTick(long millisUntilFinished) {
                        countdownText.setText(String
                                .valueOf(millisUntilFinished / 1000));
                    }

                };
                // The previous timer object is replaced without being cancelled, and start is only
                // reachable while the start button is visible.
                countdownTimer.start();
            }

        }

    }

    /**
     * Shows a single-choice dialog with the current selectedIndex checked. Tapping a row sets the
     * button label and selectedIndex, then closes the dialog.
     */
    public class SoundPickerListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The dialog lists this fixed array. The chosen position is stored as selectedIndex,
            // which onFinish later uses to index soundNames.
            final CharSequence[] sounds = new String[]{"2-step fart",
                    "Air biscuit",
                    "Alien",
                    "Blowing A Raspberry",
                    "Bronx Cheer",
                    "Bullet",
                    "Change Pants Fart",
                    "Drive By Farting",
                    "Echole",
                    "Everyday Fart",
                    "Fart Noises",
                    "Fart Ripper",
                    "Fart Song",
                    "Fart Squeeze",
                    "Fart Strain",
                    "Fart Trail",
                    "Gift Fart",
                    "Girl Fart",
                    "Intruder",
                    "Jingle Bell Song",
                    "King Farthur",
                    "Lawn Mower Fart",
                    "Long Fart",
                    "Morning Doo",
                    "Motor Bike Fart",
                    "My way",
                    "Noise",
                    "Oopsy Daisy Fart",
                    "Quick n Small Fart",
                    "Quick Fart",
                    "Real Fart",
                    "Rigid Fart",
                    "Sharp Fart",
                    "Silly Farts",
                    "Squish Fart",
                    "String Cheese Fart",
                    "Tiny one",
                    "Trumpet Fart",
                    "Uh-Oh Fart",
                    "Wet Fart",
                    "Windy Fart",
                    "Wont Start Fart"};
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    FartTimeBomb_FT.this);
            builder.setTitle("Select sound");
            builder.setNegativeButton("Cancel", new CancelDialogListener());
            // Sets the visual of the dialog box and defines listener when a
            // name is selected
            builder.setSingleChoiceItems(sounds, selectedIndex,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The label comes from this dialog array, while the played file comes
                            // from soundNames at the same index.
                            soundNameButton.setText(sounds[which].toString());
                            selectedIndex = which;
                            dialog.dismiss();
                        }

                    }). // Create the alert dialog box and show it to the user
                    show();
        }

        /**
         * Cancel only closes the dialog and leaves selectedIndex and the label unchanged.
         */
        public class CancelDialogListener implements
                DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        }

    }

    /**
     * Does nothing at the last index, so the index never passes soundNames.length - 1. The label
     * is taken from PermissionHelper.getSoundName for the new index.
     */
    public class NextSoundListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (selectedIndex < soundNames.length - 1) {
                selectedIndex = selectedIndex + 1;
                soundNameButton.setText(PermissionHelper
                        .getSoundName(selectedIndex));
            }
        }

    }

    /**
     * Does nothing at index 0, so the index never goes below zero. The label is fetched the same
     * way as in NextSoundListener.
     */
    public class PreviousSoundListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (selectedIndex > 0) {
                selectedIndex = selectedIndex - 1;
                soundNameButton.setText(PermissionHelper
                        .getSoundName(selectedIndex));
            }
        }
    }

    /**
     * The ad view is released and any countdown cancelled before the activity itself is torn down.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The ad is paused after the superclass, and onResume resumes it, so it follows the activity's
     * visible lifetime.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

}
