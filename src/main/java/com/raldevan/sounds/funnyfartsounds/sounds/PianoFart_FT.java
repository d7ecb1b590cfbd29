/*
 * Runs a landscape screen where the user picks a fart sound from a spinner and can open a dialog
 * to choose looping background music. onCreate builds a static SoundPool from the names returned
 * by PermissionHelper.getSoundNames() and loads each asset into soundIds. It then fills the
 * spinner from the same name list, in the same order. Spinner selection writes selectedSoundIndex
 * and load completion sets soundPoolReady, both static. The music choice is kept in
 * SharedPreferences under "background_music" while the screen is open, and onPause resets it to
 * the none option.
 */
package com.raldevan.sounds.funnyfartsounds.sounds;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.raldevan.sounds.funnyfartsounds.R;

import java.io.IOException;

import unnamed.PermissionHelper;
import unnamed.SoundPlayer;

public class PianoFart_FT extends Activity
{
	/**
	 * Position of the current spinner item, written by SoundSelectListener; being static, it keeps
	 * its value across instances of this screen.
	 */
	public static int 				selectedSoundIndex;
	public View.OnClickListener 	optionsClickListener;
	/**
	 * Sample ids returned by soundPool.load, in the order of the names from getSoundNames();
	 * reallocated on each onCreate.
	 */
	public static int[]				soundIds;
	public static SoundPool			soundPool;
	/**
	 * Set to true by the first load-complete callback whatever its status; nothing here sets it
	 * back to false.
	 */
	public static boolean			soundPoolReady;
	public Spinner 					soundSpinner;
	public SharedPreferences		preferences;
	
	
	/**
	 * Built here, before onCreate runs, because onCreate attaches this field to the options
	 * button.
	 */
	public PianoFart_FT()
	{
		optionsClickListener = new OptionsClickListener();
	}
	
	// - - - - - - - - - - Inner-Classes - - - - - - - - - -
	public class MusicChangeListener implements RadioGroup.OnCheckedChangeListener
	{
		/**
		 * Plays the looping track tied to the checked radio button, or stops playback for any
		 * other id, then saves the id so the dialog can restore it. The save runs even when openFd
		 * throws, since the catch only logs.
		 */
		@Override public void onCheckedChanged(RadioGroup pGroup, int pCheckedID)
		{
			try
			{
				switch (pCheckedID)
				{
					case R.id.rb_musicEIGHT: SoundPlayer.play(getAssets().openFd("fart-songs/Techno_Fart.mp3"), true, true); break;
					case R.id.rb_musicFIVE: SoundPlayer.play(getAssets().openFd("fart-songs/Jingle_Bell_Song.mp3"), true, true); break;
					case R.id.rb_musicFOUR: SoundPlayer.play(getAssets().openFd("fart-songs/Fart_song.mp3"), true, true); break;
					case R.id.rb_musicONE: SoundPlayer.play(getAssets().openFd("piano/background_1.mp3"), true, true); break;
					case R.id.rb_musicSEVEN: SoundPlayer.play(getAssets().openFd("fart-songs/Fart_Song_Ringtone.mp3"), true, true); break;
					case R.id.rb_musicSIX: SoundPlayer.play(getAssets().openFd("fart-songs/Super_Mario_World.mp3"), true, true); break;
					case R.id.rb_musicTHREE: SoundPlayer.play(getAssets().openFd("fart-songs/Bohemian_Rhapsody.mp3"), true, true); break;
					case R.id.rb_musicTWO: SoundPlayer.play(getAssets().openFd("piano/background_2.mp3"), true, true); break;
					// Reached for rb_musicNONE and any id not listed above, including -1, which
					// RadioGroup reports when its check is cleared.
					default: SoundPlayer.stop(); break;
				}
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
			
			// commit writes synchronously on the UI thread and returns once the value is stored.
			Editor editor = preferences.edit();
			editor.putInt("background_music", pCheckedID); 
			editor.commit(); // applies changes
		}
	}
	
	public class OptionsClickListener implements View.OnClickListener
	{
		@Override public void onClick(View pV)
		{
			showMusicDialog();
		}
	}
	
	public class SoundLoadListener implements SoundPool.OnLoadCompleteListener
	{
		@Override public void onLoadComplete(SoundPool pSoundPool, int pSampleID, int pStatus)
		{
			PianoFart_FT.soundPoolReady = true;
		}
	}
	
	public class SoundSelectListener implements Spinner.OnItemSelectedListener
	{
		@Override public void onItemSelected(AdapterView<?> pViewParent, View pV, int pPosition, long pID)
		{
			// Reads the position from the spinner rather than using pPosition; both name the same
			// item when this callback fires.
			PianoFart_FT.selectedSoundIndex = soundSpinner.getSelectedItemPosition();	
		}
		@Override public void onNothingSelected(AdapterView<?> arg0) { }
		
	}
	// - - - - - - - - - - - - - - - - - - - - - - - - - - -
	
	// Inflates DIALOG-BUILDER and creates DIALOG
	public final void showMusicDialog()
	{
		View dialogView_CHOOSE = View.inflate(this, R.layout.dialog_piano_options, null);
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setIcon(0);
			alertDialogBuilder.setTitle("Choose music");
			alertDialogBuilder.setView(dialogView_CHOOSE);
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setPositiveButton("Done", null);
		
		// Creates and DISPLAYS DIALOG:
		alertDialogBuilder.show();
		
		// RadioGroup and Value_Keys for music selection options
		RadioGroup musicSelection = (RadioGroup)dialogView_CHOOSE.findViewById(R.id.bg_MUSIC);
		// Restores the saved choice before the listener is attached, so this check neither
		// restarts nor stops the music; with no saved value the none option is checked.
		musicSelection.check(preferences.getInt("background_music", R.id.rb_musicNONE));
		musicSelection.setOnCheckedChangeListener(new MusicChangeListener()); 
	}
	
	@Override public void onCreate(Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);	
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		setContentView(R.layout.activity_piano);
		
		// SharedPreferences instance for music value
		preferences = getSharedPreferences("AmazingFartSoundsPreferences", Context.MODE_PRIVATE);
		
		// Sound Pool, replacing the one an earlier visit left, which is released
		if (soundPool != null)
			soundPool.release();
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new SoundLoadListener());
		// Loads each sound into the pool
		String[] sounds = PermissionHelper.getSoundNames(); // (get sound folder names)
		// A failed openFd is skipped without advancing sound_ref, so later ids move down one slot
		// and the trailing entries stay 0.
		soundIds = new int[sounds.length];
		int sound_ref = 0;
		for(String soundName : sounds)
		{
			try 
			{
				AssetFileDescriptor afd = getAssets().openFd("fart-sounds/"+soundName+".mp3");
				// load returns its id at once, but the sample becomes playable only after
				// SoundLoadListener is called for it.
				soundIds[sound_ref] = soundPool.load(afd, 1);
				sound_ref++;
			}
			catch (IOException e) { }
		}
				
		// OPTIONS BUTTON
		// >> Creates images sized for ideal use on device
			double scaleNum = 0.15; // (tweak this to the image size)
			// The button is square, with a side of 15% of the display width; for example, a
			// 1080-pixel-wide display gives (int)(1080*0.15) = 162 pixels.
			int imageSize = (int) (getWindowManager().getDefaultDisplay().getWidth()*scaleNum);
			Bitmap raw_OFF = BitmapFactory.decodeResource(getResources(), R.drawable.button_options);
			Bitmap raw_ON = BitmapFactory.decodeResource(getResources(), R.drawable.button_options_d);
			Bitmap ready_OFF = Bitmap.createScaledBitmap(raw_OFF, imageSize, imageSize, false);
			Bitmap ready_ON = Bitmap.createScaledBitmap(raw_ON, imageSize, imageSize, false);
		// >> Assigns buttons and sets images
			ImageButton optionsButton = (ImageButton)findViewById(R.id.button_piano_options);
			optionsButton.setPadding(0, 0, 0, 0);
			optionsButton.setOnClickListener(optionsClickListener);
			BitmapDrawable draw_ON = new BitmapDrawable(getResources(), ready_ON);
			BitmapDrawable draw_OFF = new BitmapDrawable(getResources(), ready_OFF);
			StateListDrawable stateListDrawable = new StateListDrawable();
			// The negated attribute matches the unpressed state and the plain one the pressed
			// state, so the second bitmap shows only while the button is held.
			stateListDrawable.addState(new int[] {-android.R.attr.state_pressed}, draw_OFF);
			stateListDrawable.addState(new int[] {android.R.attr.state_pressed}, draw_ON);
			optionsButton.setImageDrawable(stateListDrawable); // Should complete button icon assignment
		
		// SPINNER
		// >> Array of Data for Spinner
			String[] soundNames = PermissionHelper.getSoundNames();
		// >> Retrieves Spinner Object and Adapter for arrayData Array
			soundSpinner = (Spinner)findViewById(R.id.spinner_sounds);
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_list_item_colored, 
														soundNames);
		// >> Data Source and Item Selected Listeners
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			soundSpinner.setAdapter(dataAdapter); // Attaches data to Spinner
			soundSpinner.setOnItemSelectedListener(new SoundSelectListener());
	}
	
	@Override public void onBackPressed()
	{
		// Does not call super, so back does not finish this screen; it opens the main menu screen
		// with a slide transition instead.
		Intent previousActivity_INTENT = new Intent(PianoFart_FT.this, MainActivity_FT.class);
		startActivity(previousActivity_INTENT);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override public void onPause()
	{
		super.onPause();
		
		SoundPlayer.stop();
		
		// Resets the music preference after leaving the Activity
		Editor editor = preferences.edit();
		// The next showMusicDialog after returning checks the none option, matching the music
		// stopped just above.
		editor.putInt("background_music", R.id.rb_musicNONE); 
		editor.commit(); // applies changes
	}
	
	@Override public void onResume()
	{
		super.onResume();
	}
}
