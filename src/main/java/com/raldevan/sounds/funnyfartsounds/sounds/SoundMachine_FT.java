/*
 * Shows a portrait grid of sound buttons: a tap plays an mp3 from the fart-sounds asset folder
 * through SoundPlayer, and a long press opens a menu for favorites, ringtone, notification, alarm
 * and looping. Each button is a RelativeLayout field that bindSoundLayouts looks up and binds to a
 * click listener and a long-click listener, both carrying the same sound number, which
 * PermissionHelper.getSoundName turns into a name. Each button's badge comes from the favorites
 * table and from a per-sound _IS_NEW flag in the SHARED_PREFS preferences, and playing or opening
 * a menu clears that flag. setupStarButtons must run after bindSoundLayouts because it reads the
 * layout fields that method fills. showSoundMenu stores the chosen sound in currentSoundName, and
 * onRequestPermissionsResult reads it together with pendingView, pendingSetType and
 * pendingSoundFolder to finish a set request once permissions are granted.
 */
package com.raldevan.sounds.funnyfartsounds.sounds;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.raldevan.sounds.funnyfartsounds.R;
import com.raldevan.sounds.funnyfartsounds.se.SE_StartActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;

import unnamed.FavoritesDb;
import unnamed.PermissionHelper;
import unnamed.SoundClickListener;
import unnamed.SoundMonsterTouchListener;
import unnamed.SoundPlayer;

/**
 * Extends the plain Activity, so permission results arrive through
 * Activity.onRequestPermissionsResult, which this class overrides near the end to resume a pending
 * set request.
 */
public class SoundMachine_FT extends Activity {

	/**
	 * Stays null when no network was connected during onCreate, which is why onPause, onResume and
	 * onDestroy each check for null before forwarding to it.
	 */
	public AdView adView;
	/**
	 * Written by showSoundMenu each time a menu opens and read later by
	 * onRequestPermissionsResult, so if another menu opens before a permission result arrives, the
	 * later sound is the one copied and set.
	 */
	public String currentSoundName;
	/**
	 * Compared in onRequestPermissionsResult with "ringtone" and "notification"; any other value
	 * takes the alarm branch. It is also placed into the denial toast text.
	 */
	public String pendingSetType;
	/**
	 * One container per sound button, filled in bindSoundLayouts and passed to updateStarIcon for
	 * padding and background changes. The digits in a name do not give its sound number: bomb1_2_3
	 * plays sound 6 and bomb1_3_3 plays sound 5. Only the listeners tie a button to its sound.
	 */
	public RelativeLayout bomb1_1_1Layout;
	public RelativeLayout bomb1_1_2Layout;
	public RelativeLayout bomb1_1_3Layout;
	public RelativeLayout bomb1_2_1Layout;
	public RelativeLayout bomb1_2_2Layout;
	public RelativeLayout bomb1_2_3Layout;
	public RelativeLayout bomb1_3_1Layout;
	public RelativeLayout bomb1_3_2Layout;
	public RelativeLayout bomb1_3_3Layout;
	public RelativeLayout bomb2_1_1Layout;
	public RelativeLayout bomb2_1_2Layout;
	public RelativeLayout bomb2_1_3Layout;
	public RelativeLayout bomb2_2_1Layout;
	public RelativeLayout bomb2_2_2Layout;
	public RelativeLayout bomb2_2_3Layout;
	public RelativeLayout bomb2_3_1Layout;
	public RelativeLayout bomb2_3_2Layout;
	public RelativeLayout bomb2_3_3Layout;
	public RelativeLayout bomb3_1_1Layout;
	public RelativeLayout bomb3_1_2Layout;
	public RelativeLayout bomb3_1_3Layout;
	public RelativeLayout bomb3_2_1Layout;
	public RelativeLayout bomb3_2_2Layout;
	public RelativeLayout bomb3_2_3Layout;
	public RelativeLayout bomb3_3_1Layout;
	public RelativeLayout bomb1_1_1xLayout;
	public RelativeLayout bomb1_1_2xLayout;
	public RelativeLayout bomb1_1_3xLayout;
	public RelativeLayout bomb2_2_1xLayout;
	public RelativeLayout bomb2_2_2xLayout;
	public RelativeLayout bomb2_2_3xLayout;
	public RelativeLayout bomb2_2_4xLayout;
	public RelativeLayout bomb2_2_5xLayout;
	public RelativeLayout bomb1y1Layout;
	public RelativeLayout bomb1y2Layout;
	public RelativeLayout bomb1y3Layout;
	public RelativeLayout bomb2y1Layout;
	public RelativeLayout bomb2y2Layout;
	public RelativeLayout bomb2y3Layout;
	public RelativeLayout bomb3y1Layout;
	/**
	 * These two are looked up from the ib_star42 and ib_star43 ids, yet their badge images come
	 * from the fart_time_bomb_button_3y_2_image and _3y_3_image ids.
	 */
	public RelativeLayout star42Layout;
	public RelativeLayout star43Layout;

	/**
	 * Destination folder handed to PermissionHelper.copySound when onRequestPermissionsResult
	 * resumes a set request after permissions are granted.
	 */
	public String pendingSoundFolder;

	/**
	 * The first four long-click handlers and the first five click handlers are named inner classes
	 * declared further down, and the rest are anonymous. Both forms call showSoundMenu or
	 * playSoundFile with a fixed sound number. Sound numbers 0 to 41 each appear in exactly one
	 * click listener and exactly one long-click listener.
	 */
	public OnLongClickListener bomb1_1_1LongClickListener = new SoundMenu0Listener();
	public OnLongClickListener bomb1_1_2LongClickListener = new SoundMenu1Listener();
	public OnLongClickListener bomb1_1_3LongClickListener = new SoundMenu2Listener();
	public OnLongClickListener bomb1_2_1LongClickListener = new SoundMenu3Listener();
	public OnClickListener bomb1_1_1ClickListener = new PlaySound0Listener();
	/**
	 * The x buttons use sound numbers 25 to 32, after the base grid's 0 to 24. The y buttons
	 * continue with 33 to 39, and the two star containers take 40 and 41.
	 */
	public OnClickListener bomb1_1_1xClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Passes looping as false, so a tap always plays the sound once. The long-press menu
			// carries the loop entry.
			playSoundFile(v, 25, false);
		}
	};
	public OnClickListener bomb1_1_2ClickListener = new PlaySound1Listener();
	public OnClickListener bomb1_1_2xClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 26, false);
		}
	};
	public OnClickListener bomb1_1_3ClickListener = new PlaySound2Listener();
	public OnClickListener bomb1_1_3xClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 27, false);
		}
	};
	public OnClickListener bomb1_2_1ClickListener = new PlaySound3Listener();
	public OnClickListener bomb1_2_2ClickListener = new PlaySound4Listener();
	/**
	 * Uses the same number, 6, as bomb1_2_3LongClickListener, so the tap and the menu act on one
	 * sound. When renumbering a button, change both listeners and its setupStarButtons entry
	 * together.
	 */
	public OnClickListener bomb1_2_3ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 6, false);
		}
	};
	public OnClickListener bomb1_3_1ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 7, false);
		}
	};
	public OnClickListener bomb1_3_2ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Sound 20 sits at grid position 1_3_2, between 7 and 5, so the grid position says
			// nothing about the sound order.
			playSoundFile(v, 20, false);
		}
	};
	public OnClickListener bomb1_3_3ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 5, false);
		}
	};
	public OnClickListener bomb1y1ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 33, false);
		}
	};
	public OnClickListener bomb1y2ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 34, false);
		}
	};
	public OnClickListener bomb1y3ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 35, false);
		}
	};
	public OnClickListener bomb2_1_1ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 9, false);
		}
	};
	public OnClickListener bomb2_1_2ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 10, false);
		}
	};
	public OnClickListener bomb2_1_3ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 21, false);
		}
	};
	public OnClickListener bomb2_2_1ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 12, false);
		}
	};
	public OnClickListener bomb2_2_1xClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 28, false);
		}
	};
	public OnClickListener bomb2_2_2ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 13, false);
		}
	};
	public OnClickListener bomb2_2_2xClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 29, false);
		}
	};
	public OnClickListener bomb2_2_3ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 14, false);
		}
	};
	public OnClickListener bomb2_2_3xClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 30, false);
		}
	};
	public OnClickListener bomb2_2_4xClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 31, false);
		}
	};
	public OnClickListener bomb2_2_5xClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 32, false);
		}
	};
	public OnClickListener bomb2_3_1ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 15, false);
		}
	};
	public OnClickListener bomb2_3_2ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 23, false);
		}
	};
	public OnClickListener bomb2_3_3ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 17, false);
		}
	};
	public OnClickListener bomb2y1ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 36, false);
		}
	};
	public OnClickListener bomb2y2ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 37, false);
		}
	};
	public OnClickListener bomb2y3ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 38, false);
		}
	};
	public OnClickListener bomb3_1_1ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 18, false);
		}

	};
	public OnClickListener bomb3_1_2ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 19, false);
		}
	};
	public OnClickListener bomb3_1_3ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 8, false);
		}
	};
	public OnClickListener bomb3_2_1ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 11, false);
		}
	};
	public OnClickListener bomb3_2_2ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 22, false);
		}
	};
	public OnClickListener bomb3_2_3ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 16, false);
		}
	};
	public OnClickListener bomb3_3_1ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 24, false);
		}
	};
	public OnClickListener bomb3y1ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 39, false);
		}
	};
	/**
	 * Sounds 40 and 41 end the numbering. setupStarButtons gives them a default of true, so they
	 * show the new badge until they are played or their menu is opened.
	 */
	public OnClickListener star42ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 40, false);
		}
	};
	public OnClickListener star43ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			playSoundFile(v, 41, false);
		}
	};
	public OnLongClickListener bomb1_1_1xLongClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			// v is the long-pressed container itself, so findViewById searches its children for
			// the badge. The layout, badge id and sound number here must be the same triple that
			// setupStarButtons uses for this button, or the menu redraws a badge on a different
			// button.
			showSoundMenu(SoundMachine_FT.this, v, bomb1_1_1xLayout, (ImageButton) v.findViewById(R.id.ib_star6), 25);
			// Returning true consumes the long press, so the container's click listener does not
			// also fire and play the sound when the finger lifts.
			return true;
		}
	};
	public OnLongClickListener bomb1_1_2xLongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb1_1_2xLayout, (ImageButton) v.findViewById(R.id.ib_star14), 26);
			return true;
		}
	};
	public OnLongClickListener bomb1_1_3xLongClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb1_1_3xLayout, (ImageButton) v.findViewById(R.id.ib_star7), 27);
			return true;
		}
	};
	public OnLongClickListener bomb1_2_2LongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb1_2_2Layout, (ImageButton) v.findViewById(R.id.ib_star8), 4);
			return true;
		}
	};
	public OnLongClickListener bomb1_2_3LongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb1_2_3Layout, (ImageButton) v.findViewById(R.id.ib_star9), 6);
			return true;
		}
	};
	public OnLongClickListener bomb1_3_1LongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb1_3_1Layout, (ImageButton) v.findViewById(R.id.ib_star10), 7);
			return true;
		}
	};
	public OnLongClickListener bomb1_3_2LongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb1_3_2Layout, (ImageButton) v.findViewById(R.id.ib_star11), 20);
			return true;
		}
	};
	public OnLongClickListener bomb1_3_3LongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb1_3_3Layout, (ImageButton) v.findViewById(R.id.ib_star12), 5);
			return true;
		}
	};
	public OnLongClickListener bomb1y1LongClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb1y1Layout, (ImageButton) v.findViewById(R.id.ib_star35), 33);
			return true;
		}
	};
	public OnLongClickListener bomb1y2LongClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb1y2Layout, (ImageButton) v.findViewById(R.id.ib_star36), 34);
			return true;
		}
	};
	public OnLongClickListener bomb1y3LongClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb1y3Layout, (ImageButton) v.findViewById(R.id.ib_star37), 35);
			return true;
		}
	};
	public OnLongClickListener bomb2_1_1LongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb2_1_1Layout, (ImageButton) v.findViewById(R.id.ib_star13), 9);
			return true;
		}
	};
	public OnLongClickListener bomb2_1_2LongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb2_1_2Layout, (ImageButton) v.findViewById(R.id.ib_star5), 10);
			return true;
		}
	};
	public OnLongClickListener bomb2_1_3LongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb2_1_3Layout, (ImageButton) v.findViewById(R.id.ib_star15), 21);
			return true;
		}
	};
	public OnLongClickListener bomb2_2_1LongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb2_2_1Layout, (ImageButton) v.findViewById(R.id.ib_star16), 12);
			return true;
		}
	};
	public OnLongClickListener bomb2_2_1xLongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb2_2_1xLayout, (ImageButton) v.findViewById(R.id.ib_star30), 28);
			return true;
		}
	};
	public OnLongClickListener bomb2_2_2LongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb2_2_2Layout, (ImageButton) v.findViewById(R.id.ib_star17), 13);
			return true;
		}
	};
	public OnLongClickListener bomb2_2_2xLongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb2_2_2xLayout, (ImageButton) v.findViewById(R.id.ib_star31), 29);
			return true;
		}
	};
	public OnLongClickListener bomb2_2_3LongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb2_2_3Layout, (ImageButton) v.findViewById(R.id.ib_star18), 14);
			return true;
		}
	};
	public OnLongClickListener bomb2_2_3xLongClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb2_2_3xLayout, (ImageButton) v.findViewById(R.id.ib_star32), 30);
			return true;
		}
	};
	public OnLongClickListener bomb2_2_4xLongClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb2_2_4xLayout, (ImageButton) v.findViewById(R.id.ib_star33), 31);
			return true;
		}
	};
	public OnLongClickListener bomb2_2_5xLongClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb2_2_5xLayout, (ImageButton) v.findViewById(R.id.ib_star34), 32);
			return true;
		}
	};
	public OnLongClickListener bomb2_3_1LongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb2_3_1Layout, (ImageButton) v.findViewById(R.id.ib_star19), 15);
			return true;
		}
	};
	public OnLongClickListener bomb2_3_2LongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb2_3_2Layout, (ImageButton) v.findViewById(R.id.ib_star20), 23);
			return true;
		}
	};
	public OnLongClickListener bomb2_3_3LongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb2_3_3Layout, (ImageButton) v.findViewById(R.id.ib_star21), 17);
			return true;
		}
	};
	public OnLongClickListener bomb2y1LongClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb2y1Layout, (ImageButton) v.findViewById(R.id.ib_star38), 36);
			return true;
		}
	};
	public OnLongClickListener bomb2y2LongClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb2y2Layout, (ImageButton) v.findViewById(R.id.ib_star39), 37);
			return true;
		}
	};
	public OnLongClickListener bomb2y3LongClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb2y3Layout, (ImageButton) v.findViewById(R.id.ib_star40), 38);
			return true;
		}
	};
	public OnLongClickListener bomb3_1_1LongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb3_1_1Layout, (ImageButton) v.findViewById(R.id.ib_star22), 18);
			return true;
		}
	};
	public OnLongClickListener bomb3_1_2LongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb3_1_2Layout, (ImageButton) v.findViewById(R.id.ib_star23), 19);
			return true;
		}
	};
	public OnLongClickListener bomb3_1_3LongClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb3_1_3Layout, (ImageButton) v.findViewById(R.id.ib_star25), 8);
			return true;
		}
	};
	public OnLongClickListener bomb3_2_1LongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb3_2_1Layout, (ImageButton) v.findViewById(R.id.ib_star26), 11);
			return true;
		}
	};
	public OnLongClickListener bomb3_2_2LongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb3_2_2Layout, (ImageButton) v.findViewById(R.id.ib_star27), 22);
			return true;
		}
	};
	public OnLongClickListener bomb3_2_3LongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb3_2_3Layout, (ImageButton) v.findViewById(R.id.ib_star28), 16);
			return true;
		}
	};
	public OnLongClickListener bomb3_3_1LongClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb3_3_1Layout, (ImageButton) v.findViewById(R.id.ib_star29), 24);
			return true;
		}
	};
	public OnLongClickListener bomb3y1LongClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb3y1Layout, (ImageButton) v.findViewById(R.id.ib_star41), 39);
			return true;
		}
	};
	public OnLongClickListener star42LongClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			// This badge is found through a fart_time_bomb id instead of the ib_star pattern,
			// matching the id setupStarButtons uses for sound 40.
			showSoundMenu(SoundMachine_FT.this, v, star42Layout,
					(ImageButton) v.findViewById(R.id.fart_time_bomb_button_3y_2_image), 40);
			return true;
		}
	};
	public OnLongClickListener star43LongClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, star43Layout,
					(ImageButton) v.findViewById(R.id.fart_time_bomb_button_3y_3_image), 41);
			return true;
		}
	};

	/**
	 * Its context is used by copySound and the set methods when onRequestPermissionsResult resumes
	 * a request.
	 */
	public View pendingView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The connectivity check runs only once, at creation, and decides which layout is used.
		// With a connected network, the layout with a banner container is loaded and an ad is
		// requested; otherwise a different layout is used and adView stays null.
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			setContentView(R.layout.activity_fartmachine);
			adView = new AdView(this);
			adView.setAdSize(AdSize.LARGE_BANNER);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			RelativeLayout banner = (RelativeLayout) findViewById(R.id.banner_google_1);
			// The ad view is attached to the banner container before loadAd, so it already has a
			// place on screen when the request is made.
			banner.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} else {
			setContentView(R.layout.activity_soundmachine_l);
		}
		// Makes the hardware volume keys change media volume while this screen is shown, even when
		// no sound is playing.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ImageView animatingMonster = (ImageView) findViewById(R.id.iv_MONSTER);
		// The touch listener receives the activity itself, so it can call back into this
		// activity's public methods.
		animatingMonster.setOnTouchListener(new SoundMonsterTouchListener(this));

		// The gift monster is shown for the first three visits
		SharedPreferences settings = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
		// Reads 0 on first use. Creations that read 0, 1 and 2 show the gift image and store 1, 2
		// and 3. From the fourth creation on the branch is skipped, and the image from the layout
		// stays.
		int times = settings.getInt("NEW_SOUNDS_AVAILABLE_TIMES_SEEN", 0);
		if (times < 3) {
			animatingMonster.setImageDrawable(getResources().getDrawable(R.drawable.gift_monster));
			SharedPreferences.Editor editor = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE).edit();
			editor.putInt("NEW_SOUNDS_AVAILABLE_TIMES_SEEN", times + 1);
			// commit writes synchronously. The editor comes from the same preferences name as
			// settings, so the next getInt sees the incremented count.
			editor.commit();
		}

		// The order is required: bindSoundLayouts assigns the layout fields, and setupStarButtons
		// would pass null layouts to updateStarIcon if it ran first.
		bindSoundLayouts();
		setupStarButtons();

		final LinearLayout backLayout = (LinearLayout) findViewById(R.id.ll_backCLICK);
		final LinearLayout homeLayout = (LinearLayout) findViewById(R.id.ll_homeCLICK);

		backLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Routed through onBackPressed, so the on-screen back control and the hardware
				// back key both open MainActivity_FT with the same slide animation.
				onBackPressed();
			}
		});
		homeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the start screen without finishing this activity, so this activity stays
				// in the back stack under it.
				startActivity(new Intent(SoundMachine_FT.this, SE_StartActivity.class));
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
	}

	/**
	 * wasFavorite is the state before the toggle: true removes the sound and false adds it.
	 * The database is opened and closed around each single statement.
	 */
	public final void toggleFavorite(View v, boolean wasFavorite, String soundName, RelativeLayout buttonParent,
			ImageButton starView) {

		// wasFavorite is taken as given and the table is not queried here, so the dialog that
		// calls this must pass the state it saw when it opened.
		if (wasFavorite) {

			FavoritesDb.open(v.getContext());
			// The LIKE pattern is the sound name itself, so every row matching it is deleted in
			// one statement, including duplicate rows for the same name.
			FavoritesDb.database.delete("favorites", "favorite_name LIKE ?", new String[] { soundName });
			FavoritesDb.close();
			Toast.makeText(v.getContext(), "Sound was removed from favorites", Toast.LENGTH_SHORT).show();

		} else {

			FavoritesDb.open(v.getContext());
			ContentValues initialValues = new ContentValues();
			initialValues.put("favorite_name", soundName);
			// Inserts without checking for an existing row. The "before" state passed in as
			// wasFavorite is what stops a second row for a sound already in favorites.
			FavoritesDb.database.insert("favorites", null, initialValues);
			FavoritesDb.close();
			Toast.makeText(v.getContext(), "Sound added to favorites", Toast.LENGTH_SHORT).show();
		}

		// Redraws the badge with defValue false, because by this point the menu has already
		// cleared _IS_NEW. After an add the star shows; after a remove the badge is normally
		// hidden.
		updateStarIcon(soundName, buttonParent, starView, false);
	}

	/**
	 * Draws one button's badge from stored state. A favorite always wins and shows the star.
	 * Otherwise a true _IS_NEW flag shows the new badge on a yellow background, and any other
	 * state hides the badge. defValue is used only when the flag was never written, which lets
	 * newer sounds count as new before anyone touches them.
	 */
	public final void updateStarIcon(String soundName, RelativeLayout buttonParent, ImageButton starView,
			boolean defValue) {
		final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
		// 25dp converted to pixels
		int verticalPadding = (int) (25 * scale + 0.5f);
		if (PermissionHelper.isFavorite(getApplicationContext(), soundName)) {
			starView.setImageDrawable(getResources().getDrawable(R.drawable.btn_star));
			// Set to VISIBLE explicitly because the last branch of an earlier call may have set it
			// to GONE, for example when a sound is added to favorites after its badge was hidden.
			starView.setVisibility(View.VISIBLE);
			// A favorite gets top padding 0 and bottom padding of 25dp. The early return means
			// _IS_NEW is never read for favorites.
			buttonParent.setPadding(buttonParent.getPaddingLeft(), 0, buttonParent.getPaddingRight(), verticalPadding);
			return;
		}

		SharedPreferences settings = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
		// The key is the sound name plus _IS_NEW, the same key that playSoundFile and
		// showSoundMenu set to false.
		boolean isSoundNew = settings.getBoolean(soundName + "_IS_NEW", defValue);
		if (isSoundNew) {
			starView.setImageDrawable(getResources().getDrawable(R.drawable.btn_new));
			// Only this branch changes the background. The favorite and hidden branches leave
			// whatever background the button already has.
			buttonParent.setBackground(getResources().getDrawable(R.drawable.button_yellow));
		} else {
			starView.setVisibility(View.GONE);

		}
		// Non-favorites get equal top and bottom padding, for example 50 px each at density 2.0,
		// unlike the favorite branch above.
		buttonParent.setPadding(buttonParent.getPaddingLeft(), verticalPadding, buttonParent.getPaddingRight(),
				verticalPadding);
	}

	/**
	 * Called once from onCreate to draw every badge. Each entry must use the same sound number,
	 * layout and badge id as that button's long-click listener, because the menu also receives the
	 * layout and badge and redraws them.
	 */
	public void setupStarButtons() {

		// Sound 0 belongs with bomb1_1_1Layout and ib_star1, the same triple that
		// SoundMenu0Listener passes.
		updateStarIcon(PermissionHelper.getSoundName(0), bomb1_1_1Layout,
				(ImageButton) findViewById(R.id.ib_star1), false);

		updateStarIcon(PermissionHelper.getSoundName(1), bomb1_1_2Layout,
				(ImageButton) findViewById(R.id.ib_star2), false);

		updateStarIcon(PermissionHelper.getSoundName(2), bomb1_1_3Layout,
				(ImageButton) findViewById(R.id.ib_star3), false);

		updateStarIcon(PermissionHelper.getSoundName(3), bomb1_2_1Layout,
				(ImageButton) findViewById(R.id.ib_star4), false);

		// Badge ids do not follow sound numbers: sound 4 uses ib_star8, and sound 10 below uses
		// ib_star5.
		updateStarIcon(PermissionHelper.getSoundName(4), bomb1_2_2Layout,
				(ImageButton) findViewById(R.id.ib_star8), false);

		updateStarIcon(PermissionHelper.getSoundName(6), bomb1_2_3Layout,
				(ImageButton) findViewById(R.id.ib_star9), false);

		updateStarIcon(PermissionHelper.getSoundName(7), bomb1_3_1Layout,
				(ImageButton) findViewById(R.id.ib_star10), false);

		updateStarIcon(PermissionHelper.getSoundName(20), bomb1_3_2Layout,
				(ImageButton) findViewById(R.id.ib_star11), false);

		updateStarIcon(PermissionHelper.getSoundName(5), bomb1_3_3Layout,
				(ImageButton) findViewById(R.id.ib_star12), false);

		updateStarIcon(PermissionHelper.getSoundName(9), bomb2_1_1Layout,
				(ImageButton) findViewById(R.id.ib_star13), false);

		updateStarIcon(PermissionHelper.getSoundName(10), bomb2_1_2Layout,
				(ImageButton) findViewById(R.id.ib_star5), false);

		updateStarIcon(PermissionHelper.getSoundName(21), bomb2_1_3Layout,
				(ImageButton) findViewById(R.id.ib_star15), false);

		updateStarIcon(PermissionHelper.getSoundName(12), bomb2_2_1Layout,
				(ImageButton) findViewById(R.id.ib_star16), false);

		updateStarIcon(PermissionHelper.getSoundName(13), bomb2_2_2Layout,
				(ImageButton) findViewById(R.id.ib_star17), false);

		updateStarIcon(PermissionHelper.getSoundName(14), bomb2_2_3Layout,
				(ImageButton) findViewById(R.id.ib_star18), false);

		updateStarIcon(PermissionHelper.getSoundName(15), bomb2_3_1Layout,
				(ImageButton) findViewById(R.id.ib_star19), false);

		updateStarIcon(PermissionHelper.getSoundName(23), bomb2_3_2Layout,
				(ImageButton) findViewById(R.id.ib_star20), false);

		updateStarIcon(PermissionHelper.getSoundName(17), bomb2_3_3Layout,
				(ImageButton) findViewById(R.id.ib_star21), false);

		updateStarIcon(PermissionHelper.getSoundName(18), bomb3_1_1Layout,
				(ImageButton) findViewById(R.id.ib_star22), false);

		updateStarIcon(PermissionHelper.getSoundName(19), bomb3_1_2Layout,
				(ImageButton) findViewById(R.id.ib_star23), false);

		updateStarIcon(PermissionHelper.getSoundName(8), bomb3_1_3Layout,
				(ImageButton) findViewById(R.id.ib_star25), false);

		updateStarIcon(PermissionHelper.getSoundName(11), bomb3_2_1Layout,
				(ImageButton) findViewById(R.id.ib_star26), false);

		updateStarIcon(PermissionHelper.getSoundName(22), bomb3_2_2Layout,
				(ImageButton) findViewById(R.id.ib_star27), false);

		updateStarIcon(PermissionHelper.getSoundName(16), bomb3_2_3Layout,
				(ImageButton) findViewById(R.id.ib_star28), false);

		updateStarIcon(PermissionHelper.getSoundName(24), bomb3_3_1Layout,
				(ImageButton) findViewById(R.id.ib_star29), false);

		// The x buttons take sounds 25 to 32, with badge ids in a separate range, ib_star6, 14, 7
		// and then 30 to 34.
		updateStarIcon(PermissionHelper.getSoundName(25), bomb1_1_1xLayout,
				(ImageButton) findViewById(R.id.ib_star6), false);

		updateStarIcon(PermissionHelper.getSoundName(26), bomb1_1_2xLayout,
				(ImageButton) findViewById(R.id.ib_star14), false);

		updateStarIcon(PermissionHelper.getSoundName(27), bomb1_1_3xLayout,
				(ImageButton) findViewById(R.id.ib_star7), false);

		updateStarIcon(PermissionHelper.getSoundName(28), bomb2_2_1xLayout,
				(ImageButton) findViewById(R.id.ib_star30), false);

		updateStarIcon(PermissionHelper.getSoundName(29), bomb2_2_2xLayout,
				(ImageButton) findViewById(R.id.ib_star31), false);

		updateStarIcon(PermissionHelper.getSoundName(30), bomb2_2_3xLayout,
				(ImageButton) findViewById(R.id.ib_star32), false);

		updateStarIcon(PermissionHelper.getSoundName(31), bomb2_2_4xLayout,
				(ImageButton) findViewById(R.id.ib_star33), false);

		updateStarIcon(PermissionHelper.getSoundName(32), bomb2_2_5xLayout,
				(ImageButton) findViewById(R.id.ib_star34), false);

		updateStarIcon(PermissionHelper.getSoundName(33), bomb1y1Layout,
				(ImageButton) findViewById(R.id.ib_star35), false);

		updateStarIcon(PermissionHelper.getSoundName(34), bomb1y2Layout,
				(ImageButton) findViewById(R.id.ib_star36), false);

		updateStarIcon(PermissionHelper.getSoundName(35), bomb1y3Layout,
				(ImageButton) findViewById(R.id.ib_star37), false);

		updateStarIcon(PermissionHelper.getSoundName(36), bomb2y1Layout,
				(ImageButton) findViewById(R.id.ib_star38), false);

		// From sound 37 on, the default is true, so these five buttons show the new badge until a
		// play or a menu open writes their flag as false. Sound 36 and all lower sounds default to
		// not new.
		updateStarIcon(PermissionHelper.getSoundName(37), bomb2y2Layout,
				(ImageButton) findViewById(R.id.ib_star39), true);

		updateStarIcon(PermissionHelper.getSoundName(38), bomb2y3Layout,
				(ImageButton) findViewById(R.id.ib_star40), true);

		updateStarIcon(PermissionHelper.getSoundName(39), bomb3y1Layout,
				(ImageButton) findViewById(R.id.ib_star41), true);

		// The last two badges come from fart_time_bomb ids, matching the ids used in
		// star42LongClickListener and star43LongClickListener.
		updateStarIcon(PermissionHelper.getSoundName(40), star42Layout,
				(ImageButton) findViewById(R.id.fart_time_bomb_button_3y_2_image), true);

		updateStarIcon(PermissionHelper.getSoundName(41), star43Layout,
				(ImageButton) findViewById(R.id.fart_time_bomb_button_3y_3_image), true);

	}

	/**
	 * Turns the sound number into a name, opens fart-sounds/<name>.mp3 from the assets and hands
	 * the descriptor to SoundPlayer, then stores the sound as no longer new. An IOException from
	 * openFd jumps past both the playback and the flag write. The on-screen badge is not redrawn
	 * here; the stored flag shows the next time updateStarIcon runs for the button.
	 */
	public final void playSoundFile(View v, int item, boolean looping) {
		try {
			String soundName = PermissionHelper.getSoundName(item);
			AssetFileDescriptor descriptor = v.getContext().getAssets()
					.openFd("fart-sounds/" + soundName + ".mp3");
			// looping comes from the caller, and every button click passes false. The name is
			// passed so SoundPlayer can record which sound is playing.
			SoundPlayer.play(descriptor, looping, true, soundName);
			// Writes the same <name>_IS_NEW key that updateStarIcon reads, setting it to false
			// after each successful open.
			PermissionHelper.saveBoolean(SoundMachine_FT.this, "SHARED_PREFS", soundName
					+ "_IS_NEW", false);

		} catch (IOException e) {
		}
	}

	/**
	 * Named tap handler for sound 0. PlaySound1Listener to PlaySound4Listener differ only in the
	 * number passed.
	 */
	public class PlaySound0Listener implements OnClickListener {
		@Override
		public void onClick(View v) {
			playSoundFile(v, 0, false);
		}
	}

	public class PlaySound1Listener implements OnClickListener {
		@Override
		public void onClick(View v) {
			playSoundFile(v, 1, false);
		}
	}

	public class PlaySound2Listener implements OnClickListener {
		@Override
		public void onClick(View v) {
			playSoundFile(v, 2, false);
		}
	}

	public class PlaySound3Listener implements OnClickListener {
		@Override
		public void onClick(View v) {
			playSoundFile(v, 3, false);
		}
	}

	public class PlaySound4Listener implements OnClickListener {
		@Override
		public void onClick(View v) {
			playSoundFile(v, 4, false);
		}
	}

	/**
	 * Long-press handler for sound 0, using bomb1_1_1Layout and ib_star1 as setupStarButtons does.
	 */
	public class SoundMenu0Listener implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb1_1_1Layout, (ImageButton) v.findViewById(R.id.ib_star1), 0);
			return true;
		}
	}

	/**
	 * Declared before SoundMenu1Listener and SoundMenu2Listener. The order of inner classes has no
	 * effect; only the field that instantiates each one matters.
	 */
	public class SoundMenu3Listener implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb1_2_1Layout, (ImageButton) v.findViewById(R.id.ib_star4), 3);
			return true;
		}
	}

	public class SoundMenu1Listener implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb1_1_2Layout, (ImageButton) v.findViewById(R.id.ib_star2), 1);
			return true;
		}
	}

	public class SoundMenu2Listener implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			showSoundMenu(SoundMachine_FT.this, v, bomb1_1_3Layout, (ImageButton) v.findViewById(R.id.ib_star3), 2);
			return true;
		}
	}

	/**
	 * Static and given the activity explicitly, so every listener calls it in the same way. It
	 * writes activity.currentSoundName, so the last menu opened decides which sound any later
	 * permission-driven set request applies to.
	 */
	public static void showSoundMenu(final SoundMachine_FT activity, final View v,
			final RelativeLayout parentButton, final ImageButton starButton, final int soundNo) {
		activity.currentSoundName = PermissionHelper.getSoundName(soundNo);
		// Opening the menu counts as seeing the sound, so _IS_NEW is cleared before the dialog
		// appears.
		PermissionHelper.saveBoolean(activity, "SHARED_PREFS", activity.currentSoundName
				+ "_IS_NEW", false);
		boolean initialValue;
		String favLabel = null;

		// initialValue records the favorite state when the menu opens and matches the wasFavorite
		// meaning in toggleFavorite. The label offers the opposite action.
		if (PermissionHelper.isFavorite(v.getContext(), activity.currentSoundName)) {
			favLabel = "Remove from favorites";
			initialValue = true;
		} else {
			favLabel = "Add to favorites";
			initialValue = false;
		}

		TelephonyManager telManager = (TelephonyManager) v.getContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		// Devices reporting PHONE_TYPE_NONE, such as Wi-Fi-only tablets, get no ringtone entry.
		// hasTelephony is passed on, because the item positions depend on it.
		boolean hasTelephony = telManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;

		// When loopingSoundName is null, equals returns false and the menu offers "Loop sound".
		// Only a name equal to this sound's name turns it into "Stop looping sound".
		final boolean initialLooping = activity.currentSoundName.equals(SoundPlayer.loopingSoundName);

		final String loopLabel;

		if (initialLooping) {
			loopLabel = "Stop looping sound";

		} else {
			loopLabel = "Loop sound";

		}

		// Devices without telephony get no ringtone entry
		final CharSequence[] items = hasTelephony ? (new CharSequence[] { favLabel, "Set as ringtone",
				"Set as notification", "Set as alarm", loopLabel }) : (new CharSequence[] { favLabel,
				"Set as notification", "Set as alarm", loopLabel });
		// Item indexes shift with hasTelephony. With telephony, favorites is 0, ringtone 1,
		// notification 2, alarm 3 and loop 4; without it, notification is 1, alarm 2 and loop 3.
		// SoundClickListener receives hasTelephony so it can read the clicked index the same way.
		final AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
		builder.setTitle(activity.currentSoundName);
		// The layout, badge and sound number are handed on, so a favorite change from the menu can
		// redraw the same button through updateStarIcon.
		builder.setItems(items, new SoundClickListener(activity, hasTelephony, v, initialValue,
				parentButton, starButton, initialLooping, soundNo));
		builder.create();
		builder.show();
	}

	/**
	 * Registers <external storage>/media/audio/notifications/<name>.mp3 in the MediaStore and
	 * makes it the default notification sound. No file is written here, so
	 * onRequestPermissionsResult copies the sound with PermissionHelper.copySound before calling
	 * this.
	 */
	public final void setNotificationSound(View v, String name) {

		File sampleFile = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/media/audio/notifications", name + ".mp3");

		// The flags mark the entry as a notification sound only. All three set methods use the
		// same fixed title, so the system pickers list each entry under that title whatever the
		// sound name is.
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, sampleFile.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, "FartSound");
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		// getContentUriForPath chooses the audio table, internal or external, that matches where
		// the path lives.
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(sampleFile.getAbsolutePath());

		// Deleting any row with the same DATA path first means setting the same sound again
		// replaces its row instead of adding a second one.
		v.getContext()
				.getContentResolver()
				.delete(uri, MediaStore.MediaColumns.DATA + "=?",
						new String[] { sampleFile.getAbsolutePath() });
		// insert returns the uri of the new row, which then becomes the system default for
		// notifications.
		Uri newUri = v.getContext().getContentResolver().insert(uri, values);
		RingtoneManager.setActualDefaultRingtoneUri(v.getContext(), RingtoneManager.TYPE_NOTIFICATION,
				newUri);

		Toast.makeText(v.getContext(), "Notification changed", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Looks up each sound container and attaches its tap and long-press listeners. Both layouts
	 * that onCreate may load must contain every id used here; a missing id makes findViewById
	 * return null and the next call throw.
	 */
	public void bindSoundLayouts() {
		bomb1_1_1Layout = (RelativeLayout) findViewById(R.id.rl_bomb1_1_1);
		// The listener fields are initialized when the activity is constructed, before onCreate
		// calls this method, so none of them is null here.
		bomb1_1_1Layout.setOnClickListener(bomb1_1_1ClickListener);
		bomb1_1_1Layout.setOnLongClickListener(bomb1_1_1LongClickListener);
		bomb1_1_2Layout = (RelativeLayout) findViewById(R.id.rl_bomb1_1_2);
		bomb1_1_2Layout.setOnClickListener(bomb1_1_2ClickListener);
		bomb1_1_2Layout.setOnLongClickListener(bomb1_1_2LongClickListener);
		bomb1_1_3Layout = (RelativeLayout) findViewById(R.id.rl_bomb1_1_3);
		bomb1_1_3Layout.setOnClickListener(bomb1_1_3ClickListener);
		bomb1_1_3Layout.setOnLongClickListener(bomb1_1_3LongClickListener);
		bomb1_2_1Layout = (RelativeLayout) findViewById(R.id.rl_bomb1_2_1);
		bomb1_2_1Layout.setOnClickListener(bomb1_2_1ClickListener);
		bomb1_2_1Layout.setOnLongClickListener(bomb1_2_1LongClickListener);
		bomb1_2_2Layout = (RelativeLayout) findViewById(R.id.rl_bomb1_2_2);
		bomb1_2_2Layout.setOnClickListener(bomb1_2_2ClickListener);
		bomb1_2_2Layout.setOnLongClickListener(bomb1_2_2LongClickListener);
		bomb1_2_3Layout = (RelativeLayout) findViewById(R.id.rl_bomb1_2_3);
		bomb1_2_3Layout.setOnClickListener(bomb1_2_3ClickListener);
		bomb1_2_3Layout.setOnLongClickListener(bomb1_2_3LongClickListener);
		bomb1_3_1Layout = (RelativeLayout) findViewById(R.id.rl_bomb1_3_1);
		bomb1_3_1Layout.setOnClickListener(bomb1_3_1ClickListener);
		bomb1_3_1Layout.setOnLongClickListener(bomb1_3_1LongClickListener);
		bomb1_3_2Layout = (RelativeLayout) findViewById(R.id.rl_bomb1_3_2);
		bomb1_3_2Layout.setOnClickListener(bomb1_3_2ClickListener);
		bomb1_3_2Layout.setOnLongClickListener(bomb1_3_2LongClickListener);
		bomb1_3_3Layout = (RelativeLayout) findViewById(R.id.rl_bomb1_3_3);
		bomb1_3_3Layout.setOnClickListener(bomb1_3_3ClickListener);
		bomb1_3_3Layout.setOnLongClickListener(bomb1_3_3LongClickListener);
		bomb2_1_1Layout = (RelativeLayout) findViewById(R.id.rl_bomb2_1_1);
		bomb2_1_1Layout.setOnClickListener(bomb2_1_1ClickListener);
		bomb2_1_1Layout.setOnLongClickListener(bomb2_1_1LongClickListener);
		bomb2_1_2Layout = (RelativeLayout) findViewById(R.id.rl_bomb2_1_2);
		bomb2_1_2Layout.setOnClickListener(bomb2_1_2ClickListener);
		bomb2_1_2Layout.setOnLongClickListener(bomb2_1_2LongClickListener);
		bomb2_1_3Layout = (RelativeLayout) findViewById(R.id.rl_bomb2_1_3);
		bomb2_1_3Layout.setOnClickListener(bomb2_1_3ClickListener);
		bomb2_1_3Layout.setOnLongClickListener(bomb2_1_3LongClickListener);
		bomb2_2_1Layout = (RelativeLayout) findViewById(R.id.rl_bomb2_2_1);
		bomb2_2_1Layout.setOnClickListener(bomb2_2_1ClickListener);
		bomb2_2_1Layout.setOnLongClickListener(bomb2_2_1LongClickListener);
		bomb2_2_2Layout = (RelativeLayout) findViewById(R.id.rl_bomb2_2_2);
		bomb2_2_2Layout.setOnClickListener(bomb2_2_2ClickListener);
		bomb2_2_2Layout.setOnLongClickListener(bomb2_2_2LongClickListener);
		bomb2_2_3Layout = (RelativeLayout) findViewById(R.id.rl_bomb2_2_3);
		bomb2_2_3Layout.setOnClickListener(bomb2_2_3ClickListener);
		bomb2_2_3Layout.setOnLongClickListener(bomb2_2_3LongClickListener);
		bomb2_3_1Layout = (RelativeLayout) findViewById(R.id.rl_bomb2_3_1);
		bomb2_3_1Layout.setOnClickListener(bomb2_3_1ClickListener);
		bomb2_3_1Layout.setOnLongClickListener(bomb2_3_1LongClickListener);
		bomb2_3_2Layout = (RelativeLayout) findViewById(R.id.rl_bomb2_3_2);
		bomb2_3_2Layout.setOnClickListener(bomb2_3_2ClickListener);
		bomb2_3_2Layout.setOnLongClickListener(bomb2_3_2LongClickListener);
		bomb2_3_3Layout = (RelativeLayout) findViewById(R.id.rl_bomb2_3_3);
		bomb2_3_3Layout.setOnClickListener(bomb2_3_3ClickListener);
		bomb2_3_3Layout.setOnLongClickListener(bomb2_3_3LongClickListener);
		bomb3_1_1Layout = (RelativeLayout) findViewById(R.id.rl_bomb3_1_1);
		bomb3_1_1Layout.setOnClickListener(bomb3_1_1ClickListener);
		bomb3_1_1Layout.setOnLongClickListener(bomb3_1_1LongClickListener);
		bomb3_1_2Layout = (RelativeLayout) findViewById(R.id.rl_bomb3_1_2);
		bomb3_1_2Layout.setOnClickListener(bomb3_1_2ClickListener);
		bomb3_1_2Layout.setOnLongClickListener(bomb3_1_2LongClickListener);
		bomb3_1_3Layout = (RelativeLayout) findViewById(R.id.rl_bomb3_1_3);
		bomb3_1_3Layout.setOnClickListener(bomb3_1_3ClickListener);
		bomb3_1_3Layout.setOnLongClickListener(bomb3_1_3LongClickListener);
		bomb3_2_1Layout = (RelativeLayout) findViewById(R.id.rl_bomb3_2_1);
		bomb3_2_1Layout.setOnClickListener(bomb3_2_1ClickListener);
		bomb3_2_1Layout.setOnLongClickListener(bomb3_2_1LongClickListener);
		bomb3_2_2Layout = (RelativeLayout) findViewById(R.id.rl_bomb3_2_2);
		bomb3_2_2Layout.setOnClickListener(bomb3_2_2ClickListener);
		bomb3_2_2Layout.setOnLongClickListener(bomb3_2_2LongClickListener);
		bomb3_2_3Layout = (RelativeLayout) findViewById(R.id.rl_bomb3_2_3);
		bomb3_2_3Layout.setOnClickListener(bomb3_2_3ClickListener);
		bomb3_2_3Layout.setOnLongClickListener(bomb3_2_3LongClickListener);
		bomb3_3_1Layout = (RelativeLayout) findViewById(R.id.rl_bomb3_3_1);
		bomb3_3_1Layout.setOnClickListener(bomb3_3_1ClickListener);
		bomb3_3_1Layout.setOnLongClickListener(bomb3_3_1LongClickListener);

		// The x containers use ids ending in _x. Their listeners pair layout, badge and sound 25
		// to 32 in the same way as the base grid.
		bomb1_1_1xLayout = (RelativeLayout) findViewById(R.id.rl_bomb1_1_1_x);
		bomb1_1_1xLayout.setOnClickListener(bomb1_1_1xClickListener);
		bomb1_1_1xLayout.setOnLongClickListener(bomb1_1_1xLongClickListener);

		bomb1_1_2xLayout = (RelativeLayout) findViewById(R.id.rl_bomb1_1_2_x);
		bomb1_1_2xLayout.setOnClickListener(bomb1_1_2xClickListener);
		bomb1_1_2xLayout.setOnLongClickListener(bomb1_1_2xLongClickListener);

		bomb1_1_3xLayout = (RelativeLayout) findViewById(R.id.rl_bomb1_1_3_x);
		bomb1_1_3xLayout.setOnClickListener(bomb1_1_3xClickListener);
		bomb1_1_3xLayout.setOnLongClickListener(bomb1_1_3xLongClickListener);

		bomb2_2_1xLayout = (RelativeLayout) findViewById(R.id.rl_bomb2_2_1_x);
		bomb2_2_1xLayout.setOnClickListener(bomb2_2_1xClickListener);
		bomb2_2_1xLayout.setOnLongClickListener(bomb2_2_1xLongClickListener);

		bomb2_2_2xLayout = (RelativeLayout) findViewById(R.id.rl_bomb2_2_2_x);
		bomb2_2_2xLayout.setOnClickListener(bomb2_2_2xClickListener);
		bomb2_2_2xLayout.setOnLongClickListener(bomb2_2_2xLongClickListener);

		bomb2_2_3xLayout = (RelativeLayout) findViewById(R.id.rl_bomb2_2_3_x);
		bomb2_2_3xLayout.setOnClickListener(bomb2_2_3xClickListener);
		bomb2_2_3xLayout.setOnLongClickListener(bomb2_2_3xLongClickListener);

		bomb2_2_4xLayout = (RelativeLayout) findViewById(R.id.rl_bomb2_2_4_x);
		bomb2_2_4xLayout.setOnClickListener(bomb2_2_4xClickListener);
		bomb2_2_4xLayout.setOnLongClickListener(bomb2_2_4xLongClickListener);

		bomb2_2_5xLayout = (RelativeLayout) findViewById(R.id.rl_bomb2_2_5_x);
		bomb2_2_5xLayout.setOnClickListener(bomb2_2_5xClickListener);
		bomb2_2_5xLayout.setOnLongClickListener(bomb2_2_5xLongClickListener);

		// The y containers use ids of the form rl_bombNy_M and take sounds 33 to 39.
		bomb1y1Layout = (RelativeLayout) findViewById(R.id.rl_bomb1y_1);
		bomb1y1Layout.setOnClickListener(bomb1y1ClickListener);
		bomb1y1Layout.setOnLongClickListener(bomb1y1LongClickListener);
		bomb1y2Layout = (RelativeLayout) findViewById(R.id.rl_bomb1y_2);
		bomb1y2Layout.setOnClickListener(bomb1y2ClickListener);
		bomb1y2Layout.setOnLongClickListener(bomb1y2LongClickListener);
		bomb1y3Layout = (RelativeLayout) findViewById(R.id.rl_bomb1y_3);
		bomb1y3Layout.setOnClickListener(bomb1y3ClickListener);
		bomb1y3Layout.setOnLongClickListener(bomb1y3LongClickListener);

		bomb2y1Layout = (RelativeLayout) findViewById(R.id.rl_bomb2y_1);
		bomb2y1Layout.setOnClickListener(bomb2y1ClickListener);
		bomb2y1Layout.setOnLongClickListener(bomb2y1LongClickListener);
		bomb2y2Layout = (RelativeLayout) findViewById(R.id.rl_bomb2y_2);
		bomb2y2Layout.setOnClickListener(bomb2y2ClickListener);
		bomb2y2Layout.setOnLongClickListener(bomb2y2LongClickListener);
		bomb2y3Layout = (RelativeLayout) findViewById(R.id.rl_bomb2y_3);
		bomb2y3Layout.setOnClickListener(bomb2y3ClickListener);
		bomb2y3Layout.setOnLongClickListener(bomb2y3LongClickListener);

		bomb3y1Layout = (RelativeLayout) findViewById(R.id.rl_bomb3y_1);
		bomb3y1Layout.setOnClickListener(bomb3y1ClickListener);
		bomb3y1Layout.setOnLongClickListener(bomb3y1LongClickListener);

		// Cast to RelativeLayout, so the view with this id must be a RelativeLayout in both
		// layouts, or the cast throws.
		star42Layout = (RelativeLayout) findViewById(R.id.ib_star42);
		star42Layout.setOnClickListener(star42ClickListener);
		star42Layout.setOnLongClickListener(star42LongClickListener);

		star43Layout = (RelativeLayout) findViewById(R.id.ib_star43);
		star43Layout.setOnClickListener(star43ClickListener);
		star43Layout.setOnLongClickListener(star43LongClickListener);

	}

	/**
	 * Ringtone counterpart of setNotificationSound: the same MediaStore steps for
	 * media/audio/ringtones, with IS_RINGTONE true and the default ringtone slot. Only devices
	 * with telephony show the menu entry that leads here.
	 */
	public final void setRingtone(View v, String name) {
		File sampleFile = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/media/audio/ringtones", name + ".mp3");

		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, sampleFile.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, "FartSound");
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		// IS_RINGTONE is the only true flag, so this entry appears in the ringtone list and not
		// among notification or alarm sounds.
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		Uri uri = MediaStore.Audio.Media.getContentUriForPath(sampleFile.getAbsolutePath());

		// Deletes any earlier row for the same path before inserting, so choosing the same sound
		// twice leaves one ringtone row.
		v.getContext()
				.getContentResolver()
				.delete(uri, MediaStore.MediaColumns.DATA + "=?",
						new String[] { sampleFile.getAbsolutePath() });
		Uri newUri = v.getContext().getContentResolver().insert(uri, values);
		// Makes the newly inserted row the default phone ringtone.
		RingtoneManager.setActualDefaultRingtoneUri(v.getContext(), RingtoneManager.TYPE_RINGTONE,
				newUri);

		Toast.makeText(v.getContext(), "Ringtone changed", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Same steps as setRingtone, with the alarms folder, IS_ALARM true and the default alarm slot.
	 */
	public final void setAlarm(View v, String name) {
		File sampleFile = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/media/audio/alarms", name + ".mp3");

		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, sampleFile.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, "FartSound");
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, true);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		// The same path gives the same table here as in the other two set methods; only the alarms
		// folder differs.
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(sampleFile.getAbsolutePath());

		v.getContext()
				.getContentResolver()
				.delete(uri, MediaStore.MediaColumns.DATA + "=?",
						new String[] { sampleFile.getAbsolutePath() });
		Uri newUri = v.getContext().getContentResolver().insert(uri, values);
		// TYPE_ALARM sets the default alarm sound. With the delete above, setting the same sound
		// twice leaves a single row.
		RingtoneManager.setActualDefaultRingtoneUri(v.getContext(), RingtoneManager.TYPE_ALARM,
				newUri);

		Toast.makeText(v.getContext(), "Alarm changed", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Lists every file in the fart-songs asset folder in a single-choice dialog and plays the one
	 * picked. Any exception while listing or building the dialog is caught at the end and shown as
	 * a toast instead.
	 */
	public final void showGiftSongsDialog() {
		try {
			String[] songNames = getAssets().list("fart-songs");

			int index = 0;
			CharSequence[] songTitles = new CharSequence[songNames.length];
			for (String songName : songNames) {
				// Removes the last four characters, so "song.mp3" becomes "song". A name shorter
				// than four characters makes substring throw, which reaches the outer catch. A
				// name without .mp3 still loses four characters and later fails to open.
				songTitles[index++] = songName.substring(0,
						songName.length() - ".mp3".length());
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Gift for you - songs");
			builder.setIcon(getResources().getDrawable(R.drawable.gift_monster_small));

			// -1 means no item starts checked. Picking an item plays it right away and leaves the
			// dialog open, so songs can be tried one after another.
			builder.setSingleChoiceItems(songTitles, -1, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, final int which) {
					try {
						AssetFileDescriptor descriptor;
						// Rebuilds the asset name by adding .mp3 back to the shown title, so this
						// only finds files whose names ended in .mp3.
						descriptor = getAssets().openFd(
								"fart-songs/" + songTitles[which] + ".mp3");
						// Plays once, not looped, and uses the shown title as the name passed to
						// SoundPlayer.
						SoundPlayer.play(descriptor, false, true, songTitles[which].toString());
					} catch (Exception e) {
						// An error on a single song shows this toast and leaves the dialog open,
						// so another song can still be picked.
						Toast.makeText(getApplicationContext(),
								"Could not play the sound at the moment! Sorry about that.",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
			// The dialog has no buttons, so cancelling is how it closes, and cancelling stops the
			// song that is still playing.
			builder.setOnCancelListener(new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					SoundPlayer.stop();
				}
			});
			builder.create();
			builder.show();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Not available at the moment! Sorry about that.",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Starts MainActivity_FT instead of finishing. This activity is not finished, so it remains in
	 * the back stack.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(SoundMachine_FT.this, MainActivity_FT.class));
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onDestroy() {
		// adView is null when the offline layout was used, so the ad is destroyed only when one
		// was created, and always before the superclass teardown.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
		// Stops any sound, including a looped one, whenever the screen leaves the foreground, so
		// playback does not continue behind another screen.
		SoundPlayer.stop();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		// Request code 200 is the only code handled here; any other code goes to the superclass.
		switch (requestCode) {
		case 200:
			boolean allValuesOk = true;
			// An empty grantResults array leaves allValuesOk true. The platform sends empty
			// results when a request is interrupted, so the hasPermissions check below then makes
			// the decision.
			for (int grantResult : grantResults) {
				if (grantResult == PackageManager.PERMISSION_DENIED) {
					allValuesOk = false;
				}
			}
			if (allValuesOk) {
				// The grant results can all pass while PermissionHelper still reports the
				// permission missing. In that case it is requested again; otherwise the pending
				// choice is carried out as in SoundClickListener.
				if (!PermissionHelper.hasPermissions(this)) {
					PermissionHelper.requestPermissions(this);
				} else if (PermissionHelper.canWriteSettings(this)) {
					// The sound is copied into pendingSoundFolder first, because the set methods
					// only register a path and never write the file.
					PermissionHelper.copySound(pendingView, currentSoundName, pendingSoundFolder);
					// equals is called on pendingSetType, so it must hold a value before the
					// request is made. Any value other than "ringtone" or "notification" is set as
					// an alarm.
					if (pendingSetType.equals("ringtone")) {
						setRingtone(pendingView, currentSoundName);
					} else if (pendingSetType.equals("notification")) {
						setNotificationSound(pendingView, currentSoundName);
					} else {
						setAlarm(pendingView, currentSoundName);
					}
				} else {
					// Without write-settings access nothing is set in this pass; only the
					// write-settings request is started.
					PermissionHelper.requestWriteSettings(this);
				}
			} else {
				// Example: with pendingSetType "alarm", the toast reads "Sorry, without
				// permissions you can't set sound as alarm.".
				Toast.makeText(
						this,
						"Sorry, without permissions you can't set sound as " + pendingSetType + ".",
						Toast.LENGTH_LONG).show();
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resumes the ad that onPause paused. It is skipped when the offline layout left adView
		// null.
		if (adView != null) {
			adView.resume();
		}
	}
}
