/*
 * Shows a portrait wheel of sound items with a banner ad. Selecting an item picks a fart sound,
 * and tapping the centre or finishing a rotation plays it. The chosen asset stays open in
 * selectedSoundFile, which the selection, centre-click and rotation callbacks share; it is closed
 * when replaced or in onDestroy. The ad view follows the activity through onPause, onResume and
 * onDestroy, and the back and home bars open other screens with a slide transition.
 */
package com.raldevan.sounds.funnyfartsounds.sounds;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raldevan.sounds.funnyfartsounds.R;
import com.raldevan.sounds.funnyfartsounds.se.SE_StartActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.szugyi.circlemenu.view.CircleLayout;

import unnamed.SoundPlayer;

public class WheelCircle_FT extends Activity implements CircleLayout.OnItemSelectedListener, CircleLayout.OnItemClickListener, CircleLayout.OnRotationFinishedListener, CircleLayout.OnCenterClickListener
{
	/**
	 * Open descriptor for the current sound; null until an item is selected or the centre is first
	 * tapped.
	 */
	public AssetFileDescriptor selectedSoundFile;
	public AdView adView;
	
	@Override public void onCreate(Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.activity_8);
		
		// * * * ADS* * *
		adView = new AdView(this);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The ad is added to the banner container from the layout before its request is built and
        // loaded.
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.banner_google_1);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
		
		CircleLayout cl_MAIN = (CircleLayout)findViewById(R.id.cl_MAIN);
		cl_MAIN.setOnItemSelectedListener(this);
		cl_MAIN.setOnItemClickListener(this);
		cl_MAIN.setOnRotationFinishedListener(this);
		cl_MAIN.setOnCenterClickListener(this);
		
		LinearLayout ll_backBAR = (LinearLayout)findViewById(R.id.ll_backCLICK);
		LinearLayout ll_homeBAR = (LinearLayout)findViewById(R.id.ll_homeCLICK);
		
		ll_backBAR.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View pV)
			{
				onBackPressed();
			}
		});
		
		ll_homeBAR.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View pV)
			{
				Intent startScreen_INTENT = new Intent(WheelCircle_FT.this, SE_StartActivity.class);
				startActivity(startScreen_INTENT);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
	}

	@Override public void onCenterClick()
	{
		try
		{
			// With no prior selection, the Trumpet Fart asset is opened and stored, so later
			// centre taps reuse it and onDestroy closes it.
			if(selectedSoundFile == null)
			{
				selectedSoundFile =	getAssets().openFd("fart-sounds/"+"Trumpet Fart"+".mp3");
				SoundPlayer.play(selectedSoundFile, false, true);
			}
			else
			{
				SoundPlayer.play(selectedSoundFile, false, true);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
		
	@Override public void onItemSelected(View pView)
	{
		try
		{
			// An unlisted id or a failed openFd leaves the previous selectedSoundFile in place;
			// a replaced one is closed.
			AssetFileDescriptor previousSoundFile = selectedSoundFile;
			// Each listed wheel item maps to one asset; cl_CALENDER opens the same asset as the
			// centre-tap default.
			switch (pView.getId())
			{
				case R.id.cl_BUSINESS:
					selectedSoundFile =	getAssets().openFd("fart-sounds/"+"Windy Fart"+".mp3"); break;
				
				case R.id.cl_FACEBOOK:
					selectedSoundFile =	getAssets().openFd("fart-sounds/"+"Wet Fart"+".mp3"); break;
					
				case R.id.cl_PROFILE:
					selectedSoundFile =	getAssets().openFd("fart-sounds/"+"Fart Trail"+".mp3"); break;
				
				case R.id.cl_TAG:
					selectedSoundFile =	getAssets().openFd("fart-sounds/"+"Oopsy Daisy Fart"+".mp3"); break;
					
				case R.id.cl_CALENDER:
					selectedSoundFile =	getAssets().openFd("fart-sounds/"+"Trumpet Fart"+".mp3"); break;
				
				case R.id.ic_CLOUD:
					selectedSoundFile =	getAssets().openFd("fart-sounds/"+"Rigid Fart"+".mp3"); break;
					
				case R.id.cl_MAIL:
					selectedSoundFile =	getAssets().openFd("fart-sounds/"+"Fart Noises"+".mp3"); break;
					
				case R.id.cl_mainIMAGE:
					selectedSoundFile =	getAssets().openFd("fart-sounds/"+"Drive By Farting"+".mp3"); break;
					
			}
			// The identity check keeps a still-current descriptor open; the two differ only when a
			// case above assigned a new one.
			if (previousSoundFile != null && previousSoundFile != selectedSoundFile)
				previousSoundFile.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override public void onItemClick(View pV)
	{
		// Every listed case only breaks, so an item click has no effect here.
		switch (pV.getId())
		{
			case R.id.cl_BUSINESS:
				break;
			case R.id.cl_FACEBOOK:
				break;
			case R.id.cl_PROFILE:
				break;
			case R.id.cl_TAG:
				break;
			case R.id.cl_CALENDER:
				break;
			case R.id.ic_CLOUD:
				break;
			case R.id.cl_MAIL:

				break;
			case R.id.cl_mainIMAGE:

				break;
		}
	}

	@Override public void onRotationFinished(View pView)
	{
		// Spins the view one full turn around its own centre in 250 ms; a 200 by 120 view pivots
		// at (100, 60) after integer division.
		Animation anim = new RotateAnimation(0.0f, 360.0f, pView.getWidth() / 2, pView.getHeight() / 2);
		anim.setDuration(250);
		pView.startAnimation(anim);
		
		// Plays nothing until a selection or a centre tap has opened a file.
		if(selectedSoundFile != null)
		{
			SoundPlayer.play(selectedSoundFile, false, true);
		}
	}
	
	@Override public void onBackPressed()
	{
		Intent menuScreen_INTENT = new Intent(WheelCircle_FT.this, MainActivity_FT.class);
		// Like the home bar, this opens another screen without finishing this one, since super is
		// not called.
		startActivity(menuScreen_INTENT);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override public void onDestroy()
	{
		if (adView != null) 
		{
            adView.destroy();
        }
		try
		{
			// Closed after the ad view is destroyed and before super.onDestroy runs.
			if (selectedSoundFile != null)
				selectedSoundFile.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		super.onDestroy();
	}
	
	@Override public void onPause()
	{
		super.onPause();
		if (adView != null) {
            // Pauses the ad view along with the activity; onResume resumes it.
            adView.pause();
        }
	}
	
	@Override public void onResume()
	{
		super.onResume();
		if (adView != null) 
		{
            adView.resume();
        }
	}
}
