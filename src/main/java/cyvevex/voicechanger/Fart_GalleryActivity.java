/*
 * Shows the sound recordings (.mp3 and .wav) kept in a folder on external storage, newest first,
 * and lets the user play, share or delete each one. onCreate loads a banner ad, starts the BASS
 * audio library once and, when storage is mounted, runs a BackgroundTask driven by
 * SoundLoadHandler: onStart shows a loading dialog, onRun fills sounds, and onFinish binds the
 * adapter. The adapter calls back into onPlay, onShare and onDelete. One BassStream in player is
 * rebuilt for each play, and each RecordedSound's selected flag drives the list highlight; it is
 * cleared on pause, on completion or when another sound starts.
 */
package cyvevex.voicechanger;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.raldevan.sounds.funnyfartsounds.R;
import com.raldevan.sounds.funnyfartsounds.se.SE_StartActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.un4seen.bass.BASS;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import unnamed.BackgroundTask;
import unnamed.BassStream;
import unnamed.DeleteConfirmListener;
import unnamed.FartEffectAdapter;
import unnamed.PermissionHelper;
import unnamed.PlaybackCallback;
import unnamed.RecordedSound;
import unnamed.SoundLoadListener;

public class Fart_GalleryActivity extends Fart_DBFragmentActivity implements FartEffectAdapter.SoundActionListener {

	public ListView						soundList;
	public TextView						headerText;
	public LinearLayout					backButtonLayout;
	public LinearLayout					homeLayout;
	public AdView						adView;

	/**
	 * Last sound passed to onPlay; onPlay compares against it to choose between toggling the same
	 * sound and switching to a new one.
	 */
	public RecordedSound				selectedSound;
	/**
	 * Holds at most one stream, because playSound releases the old one before building the next.
	 */
	public BassStream					player;

	/**
	 * Stays null until the loader finds at least one file in the folder.
	 */
	public ArrayList<RecordedSound>		sounds;

	public FartEffectAdapter			adapter;
	public String						pendingRingtoneName;

	public static final String			TAG					= Fart_GalleryActivity.class.getSimpleName();
	/**
	 * Makes sure initBass calls BASS_Init at most once while it succeeds; a failure sets it back
	 * to false so a later call tries again.
	 */
	public boolean						bassReady;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_sound_gallery);
		adView = new AdView(this);
		adView.setAdSize(AdSize.LARGE_BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.banner_google_1);
		bannerLayout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		soundList = (ListView) findViewById(R.id.list_voices);
		headerText = (TextView) findViewById(R.id.tv_header);
		backButtonLayout = (LinearLayout) findViewById(R.id.ll_backCLICK);
		backButtonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}

		});

		homeLayout = (LinearLayout) findViewById(R.id.ll_homeCLICK);

		headerText.setTypeface(scriptFont);
		initBass();

		// Storage is scanned only when it is mounted; otherwise the header shows the no-recordings
		// text and the list gets no adapter.
		String sdState = Environment.getExternalStorageState();
		if (sdState.equals(Environment.MEDIA_MOUNTED)) {
			BackgroundTask loadTask = new BackgroundTask(new SoundLoadHandler());
			loadTask.execute();
		} else {
			headerText.setText(getString(R.string.info_no_record));
		}

		backButtonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}

		});

		homeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	public void initBass() {
		if (!bassReady) {
			bassReady = true;
			// Device -1 with a 44100 Hz output rate; the effects plugin is loaded from the app's
			// native library folder only after initialization succeeds.
			if(BASS.BASS_Init(-1, 44100, 0)) {
				BASS.BASS_PluginLoad(getApplicationInfo().nativeLibraryDir + "/" + "libbass_fx.so", 0);
			} else {
				new Exception(TAG + " Can't initialize device").printStackTrace();
				bassReady = false;
			}
		}
	}


	@Override
	public void onDelete(final RecordedSound sound) {
		showDialog(R.string.title_confirm, R.string.info_delete_sound, R.string.title_ok, R.string.title_cancel,new DeleteConfirmListener(this,sound));
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// For request code 200, any single denial shows a toast naming pendingRingtoneName and
		// stops. If every permission was granted but PermissionHelper still reports some missing,
		// it asks again. Other codes go to the superclass.
		switch(requestCode) {
			case 200:
				for (int grantResult : grantResults) {
					if (grantResult == PackageManager.PERMISSION_DENIED) {
						Toast.makeText(Fart_GalleryActivity.this, "Sorry, without permissions you can't set sound as " + pendingRingtoneName + ".", Toast.LENGTH_LONG).show();
						return;
					}
				}
				if (!PermissionHelper
						.hasPermissions(this)) {
					PermissionHelper
							.requestPermissions(this);
				}
				return;
		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}


	@Override
	public void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
		// Runs only once something has been played: it clears every highlight and stops a running
		// stream.
		if (player != null) {
			for (RecordedSound sound : sounds) {
				sound.selected = false;
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			if (player != null) {
				if (player.isPlaying) {
					player.stop();
				}
			}
		}

	}

	@Override
	public void onDestroy() {
		if (player != null) {

			player.release();
		}
		if (sounds != null) {

			sounds.clear();
			sounds = null;
		}

		if (adView != null) {
			adView.destroy();
		}
		// The stream is released above before the plugins and the library are freed.
		BASS.BASS_PluginFree(0);
		BASS.BASS_Free();

		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back opens SE_StartActivity with a slide-right transition and does not call finish.
		Intent intent = new Intent(Fart_GalleryActivity.this, SE_StartActivity.class);
		startActivity(intent);
		this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public View onCreateView(View parent, String name,
			Context viewContext, AttributeSet attrs) {
		return super.onCreateView(parent, name, viewContext, attrs);
	}

	@Override
	public View onCreateView(String name, Context context,
			AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	@Override
	public void onPlay(RecordedSound sound) {
		// Tapping the same sound again toggles it. If it is highlighted, playback stops. If not, a
		// fresh stream is built and started.
		if (selectedSound != null && selectedSound.equals(sound)) {
			if (sound.selected) {
				sound.selected = false;
				if (player != null) {
					player.stop();
				}
			}else{
				for (RecordedSound s : sounds) {
					s.selected = false;
				}
				sound.selected = true;
				// playSound replaces player, so the isPlaying check and start below act on the new
				// stream.
				playSound(sound);
				if (player != null){
					if(player.isPlaying){
						player.seekTo(0);
					}
					player.start();

				}
			}
		}
		else{
			// A different sound becomes the remembered one, and only it stays highlighted.
			selectedSound = sound;
			for (RecordedSound s : sounds) {
				s.selected = false;
			}
			sound.selected = true;
			playSound(sound);
			if (player != null){
				if(player.isPlaying){
					player.seekTo(0);
				}
				player.start();
			}
		}
		// adapter is set in onFinish before the list can raise this callback.
		adapter.notifyDataSetChanged();

	}

	public final void playSound(RecordedSound sound){

		// An empty path leaves player as it is.
		if (!TextUtils.isEmpty(sound.path)) {
			if (player != null) {
				player.release();
				player = null;
			}
			// The stream is prepared and set not to loop, so it plays once and then triggers
			// PlaybackEndHandler.
			player = new BassStream(sound.path);
			player.prepare();
			player.setLooping(false);
			player.setPlaybackCallback(new PlaybackEndHandler());
		}
	}

	/**
	 * When the stream finishes, every highlight is cleared so the list no longer marks any sound
	 * as playing.
	 */
	public class PlaybackEndHandler implements PlaybackCallback {

		@Override
		public void onComplete() {
			for (RecordedSound s : sounds) {
				s.selected = false;
			}
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onShare(RecordedSound sound) {
		File soundFile = new File(sound.path);
		if (soundFile.exists() && soundFile.isFile()) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			shareIntent.setType(sound.path.endsWith(".mp3") ? "audio/mp3" : "audio/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM,
					FileProvider.getUriForFile(Fart_GalleryActivity.this, this.getApplicationContext().getPackageName() + ".provider", soundFile));
			startActivity(Intent.createChooser(shareIntent, "Share Via"));
		}
	}

	public class SoundLoadHandler implements SoundLoadListener {

		@Override
		public void onRun() {
			// The recordings folder is FartSound/RecordSounds under the external storage root, and
			// it is created if it is absent.
			File recordDir = new File(Environment.getExternalStorageDirectory(), "FartSound/RecordSounds");
			if (!recordDir.exists()) {
				recordDir.mkdirs();
			}

			File[] soundFiles = recordDir.listFiles();
			// An empty or unreadable folder leaves sounds unchanged, so onFinish shows the
			// no-recordings text.
			if (soundFiles != null && soundFiles.length > 0) {
				sounds = new ArrayList<RecordedSound>();
				for (File soundFile : soundFiles) {
					String name = soundFile.getName();
					if (!TextUtils.isEmpty(name) && (name.endsWith(".mp3") || name.endsWith(".wav"))) {
						long lastModified = soundFile.lastModified();
						Date date = new Date(lastModified);
						// The display name drops one trailing extension. For example, "take1.wav"
						// becomes "take1", and "a.mp3.wav" becomes "a.mp3", because the .mp3
						// pattern only matches at the end.
						RecordedSound sound = new RecordedSound(name.replaceAll("\\.mp3$", "").replaceAll("\\.wav$", ""), date, soundFile.getAbsolutePath());
						sounds.add(sound);
					}
				}
				Collections.sort(sounds, new ByDateDescComparator());
			}
		}

		@Override
		public void onStart() {
			showLoading();
		}

		@Override
		public void onFinish() {
			dismissDialog();
			// The list can also be empty when the folder has files but none end in .mp3 or .wav.
			if (sounds == null || sounds.size() == 0) {
				headerText.setText(getString(R.string.info_no_record));
			} else {
				headerText.setText(getString(R.string.title_my_record));
				// The adapter uses obliqueFont from the base activity, and this activity receives
				// its play, share and delete callbacks.
				adapter = new FartEffectAdapter(Fart_GalleryActivity.this, sounds, obliqueFont);
				adapter.listener = Fart_GalleryActivity.this;
				soundList.setAdapter(adapter);

			}
		}

		// Newest recordings first
		public class ByDateDescComparator implements Comparator<RecordedSound> {

			@Override
			public int compare(RecordedSound first, RecordedSound second) {
				// Comparing second to first reverses the natural date order, so a later date sorts
				// before an earlier one.
				return second.date.compareTo(first.date);
			}
		}
	}

}
