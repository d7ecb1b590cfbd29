/*
 * Lets the user preview voice effects on a recorded file, whose path arrives in the intent extra
 * KEY_PATH_AUDIO, and save one as a WAV. loadEffects binds the effect list from the shared
 * AudioEngine; when that list is empty it loads it in the background and calls itself again. Once
 * bound, it initialises BASS and opens a preview stream, and toggleEffect applies an item's
 * settings to that stream. saveEffect asks for a name and then renders a separate decode stream to
 * the record directory. It then offers to share the file or set it as ringtone or notification,
 * which passes through the storage and write-settings permission steps. The BASS device is
 * process-wide state: initBass guards it with deviceInitialized, and onDestroy and the gallery
 * button free it.
 */
package cyvevex.voicechanger;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.raldevan.sounds.funnyfartsounds.R;
import com.raldevan.sounds.funnyfartsounds.se.SE_StartActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.Action;
import unnamed.AudioEngine;
import unnamed.BackgroundTask;
import unnamed.BassStream;
import unnamed.EffectAdapter;
import unnamed.EffectItem;
import unnamed.EffectLoader;
import unnamed.FileUtils;
import unnamed.NameConfirmListener;
import unnamed.NameSkipListener;
import unnamed.PermissionHelper;
import unnamed.PlaybackCallback;
import unnamed.SoundLoadListener;
import com.afollestad.materialdialogs.MaterialDialog;
import androidx.core.content.FileProvider;

public class Fart_EffectActivity extends Fart_DBFragmentActivity implements
		View.OnClickListener, EffectAdapter.EffectSelectListener {

	/**
	 * Prefix for the device-initialisation error printed in initBass.
	 */
	public static final String TAG = Fart_EffectActivity.class.getSimpleName();
	public AdView adView;
	/**
	 * Source recording path taken from the intent; an empty value makes the activity finish in
	 * onCreate and onResume.
	 */
	public String audioPath;
	/**
	 * Set by saveEffect and read by renderAndSave, shareRecording, setAsRingtone and
	 * setAsNotification, so those must follow a save.
	 */
	public String outputFileName;
	public ArrayList<EffectItem> effects;
	public EffectAdapter effectAdapter;
	/**
	 * Guards initBass so the device is set up once until it is freed.
	 */
	public boolean deviceInitialized;
	public ListView effectsList;
	/**
	 * Preview stream on the source file, rebuilt on each loadEffects and released before being
	 * replaced or freed.
	 */
	public BassStream effectPlayer;
	/**
	 * Either "ringtone" or "notification", kept across the permission request so
	 * onRequestPermissionsResult knows which action the user chose.
	 */
	public String pendingSetType;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_record_sound_effects);

		effectsList = (ListView) findViewById(R.id.list_effects);

		// The banner is created in code and added to the container view, then loaded at once.
		adView = new AdView(this);
		adView.setAdSize(AdSize.LARGE_BANNER);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		RelativeLayout bannerContainer = (RelativeLayout) findViewById(R.id.banner_google_1);
		bannerContainer.addView(adView);
		// Trigger an ad load
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The interstitial is loaded now and shown later, when the gallery button is pressed.
		PermissionHelper.loadInterstitialAd(this,
				"YOUR_AD_UNIT_ID");

		Intent data = getIntent();
		if (data != null)
			audioPath = data.getStringExtra("KEY_PATH_AUDIO");

		// A missing path or a path that is not a regular file closes the screen; otherwise the
		// effect list and preview stream are loaded.
		if (!TextUtils.isEmpty(audioPath)) {
			File f = new File(audioPath);
			if (!(f.exists() && f.isFile())) {
				showShortToast("File not found exception");
				finish();
				
			} else {
				loadEffects();
			}
			
		} else {
			finish();
		}
		LinearLayout backCLICK= (LinearLayout)findViewById(R.id.ll_backCLICK);
		LinearLayout homeCLICK= (LinearLayout)findViewById(R.id.ll_homeCLICK);
		// Back goes through onBackPressed, which opens the record screen.
		backCLICK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		homeCLICK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Fart_EffectActivity.this, SE_StartActivity.class));
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
		});

	}

	@Override
	public View onCreateView(View parent, String name, Context context,
			AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		// The preview stream is freed before the plugins and the device, as in the gallery.
		if (effectPlayer != null) {
			effectPlayer.release();
		}
		BASS.BASS_PluginFree(0);
		BASS.BASS_Free();

		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Pausing the screen stops the preview, so audio does not keep playing in the background.
		super.onPause();
		if (effectPlayer != null) {
			stopPreview();
		}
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
		// The file is checked again because it may have been removed while the screen was away.
		// loadEffects then runs again after the call in onCreate, so the adapter and preview
		// stream are rebuilt on every resume.
		if (!TextUtils.isEmpty(audioPath)) {
			File f = new File(audioPath);
			if (!(f.exists() && f.isFile())) {
				showShortToast("File not found exception");
				finish();
				
			} else {
				loadEffects();
			}
		} else {
			finish();
		}
	
		
	}

	@Override
	public void toggleEffect(EffectItem item) {

		// Tapping the playing item pauses it. Any other item first clears every playing flag, so
		// only one row is marked as playing.
		if (item.isPlaying) {
			item.isPlaying = false;
			if (effectPlayer != null) {
				effectPlayer.pause();
			}
		} else {
			AudioEngine.getInstance().resetPlayingStates();
			item.isPlaying = true;
			if (effectPlayer != null) {
				effectPlayer.setReverse(item.isReverse);
				// Channel 0 means the preview stream failed to open, so attributes are set only on
				// a live handle.
				if (effectPlayer.channel != 0) {
					BASS.BASS_ChannelSetAttribute(effectPlayer.channel, BASS_FX.BASS_ATTRIB_TEMPO_PITCH, item.pitch);
				}
				if (effectPlayer.channel != 0) {
					BASS.BASS_ChannelSetAttribute(effectPlayer.channel, BASS_FX.BASS_ATTRIB_TEMPO, item.tempo);
				}
				effectPlayer.setFilterMode(item.filterMode);
				effectPlayer.setEffectMode(item.effectMode);
				effectPlayer.setFilterParams(item.filterParams);
				effectPlayer.setEffectParams(item.effectParams);
				// When switching effects mid-playback, the new one restarts from the start, or
				// from the end when reversed, because reverse playback runs backwards from the
				// last sample.
				if (effectPlayer.isPlaying) {
					if (item.isReverse) {
						effectPlayer.seekTo(effectPlayer.getDuration());
					} else {
						effectPlayer.seekTo(0);
					}
				}
				effectPlayer.start();
			}
		}
		// Redraws the rows so the play state shown matches the flags just changed.
		effectAdapter.notifyDataSetChanged();

	}

	@Override
	public void saveEffect(final EffectItem effect) {
		// The preview is stopped so it does not play during the name prompt and render.
		if (effectPlayer != null) {
			stopPreview();
		}
		// The name comes from epoch seconds; for example 1700000000 gives voice_1700000000.wav,
		// and two saves within the same second get the same name.
		long time = System.currentTimeMillis() / 1000L;
		outputFileName = String.format("voice_%1$s.wav", time + "");
		// Runs after either button of the name prompt. It renders only when a preview stream
		// exists, then toasts and shows the options only if the output file is really there.
		Action afterSave = new Action() {
			@Override
			public void run() {
				if (effectPlayer != null) {
					renderAndSave(effect, new Action() {
						@Override
						public void run() {
							final File f = new File(
									getRecordDirectory(),
									outputFileName);
							if (f.exists() && f.isFile()) {
								showShortToast(getString(R.string.info_sound_saved));
								showOptionsDialog();
							}
						}
					});

				}
			}
		};

		// Both prompt buttons receive afterSave, so saving goes ahead whether the user confirms a
		// name or skips.
		EditText nameInput = new EditText(this);
		nameInput.setSingleLine(true);
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.title_enter_name))
				.setView(nameInput)
				.setPositiveButton(getString(R.string.title_ok),
						new NameConfirmListener(this, nameInput, afterSave))
				.setNegativeButton(getString(R.string.title_skip),
						new NameSkipListener(this, afterSave)).create().show();

	}

	/**
	 * Clears all playing flags, redraws the list and pauses the preview only when it is actually
	 * playing.
	 */
	public final void stopPreview() {
		AudioEngine.getInstance().resetPlayingStates();
		if (effectAdapter != null)
			effectAdapter.notifyDataSetChanged();
		if (effectPlayer != null) {
			if (effectPlayer.isPlaying)
				effectPlayer.pause();
		}
	}

	@Override
	public void onBackPressed() {
		// Back opens the record screen with a slide animation instead of the default back
		// behaviour.
		startActivity(new Intent(Fart_EffectActivity.this, Fart_RecordActivity.class));
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	public final void loadEffects() {
		// Reads the shared list; null or empty means the effects still have to be loaded.
		effects = AudioEngine.getInstance().effects;
		boolean reloadProcess = false;
		if (effects == null || effects.size() <= 0) {
			reloadProcess = true;

		}
		if (!reloadProcess) {
			effectAdapter = new EffectAdapter(this, effects, obliqueFont);
			effectAdapter.listener = this;
			effectsList.setAdapter(effectAdapter);
			// The BASS device is initialised before the preview stream is opened, since a playback
			// stream needs an initialised output device.
			initBass();
			if (!TextUtils.isEmpty(audioPath)) {
				// A stream from an earlier load is freed before it is replaced.
				if (effectPlayer != null) {
					effectPlayer.release();
				}
				effectPlayer = new BassStream(audioPath);
				effectPlayer.prepare();
				effectPlayer.setPlaybackCallback(new PlaybackListener());
				Log.d("ANDRAZZZZ", "4444444.11111111__"
						+ effectPlayer.getDuration() + "__down");
			}
		} else {
			// The loader runs in the background and ReloadTask then calls loadEffects again, which
			// binds the list if it is now filled.
			EffectLoader loader = new EffectLoader(Fart_EffectActivity.this,
					new ReloadTask());
			BackgroundTask task = new BackgroundTask(loader);
			task.execute();
		}
	}

	public class PlaybackListener implements PlaybackCallback {

		/**
		 * When the preview reaches its end, every playing flag is cleared and the list redrawn, so
		 * no row stays marked as playing.
		 */
		@Override
		public void onComplete() {
			AudioEngine.getInstance().resetPlayingStates();
			effectAdapter.notifyDataSetChanged();
		}
	}

	public class ReloadTask implements Action {
		@Override
		public void run() {
			loadEffects();
		}
	}

	public class OptionsListener implements MaterialDialog.ListCallback {

		@Override
		public void onSelection(MaterialDialog dialog, View itemView,
				int position, CharSequence charSequence) {
			ArrayList<String> arrPermissions = new ArrayList<String>();
			
			arrPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			// Positions follow the order of R.array.list_options: 0 shares, 1 sets a ringtone, 2
			// sets a notification. Setting a sound needs both storage permission and
			// write-settings access; a missing storage permission is requested with code 200, and
			// the choice continues in onRequestPermissionsResult.
			if (position == 0) {
				shareRecording();
			} else if (position == 1) {
				pendingSetType = "ringtone";
				if (PermissionHelper.needsPermissions(
						Fart_EffectActivity.this, arrPermissions)) {
					PermissionHelper.requestPermissions(Fart_EffectActivity.this,
							arrPermissions, 200);
				} else {
					if (PermissionHelper.canWriteSettings(Fart_EffectActivity.this)) {
						setAsRingtone();
					} else {
						PermissionHelper.requestWriteSettings(Fart_EffectActivity.this);
					}
				}

			} else if (position == 2) {
				pendingSetType = "notification";
				if (PermissionHelper.needsPermissions(
						Fart_EffectActivity.this, arrPermissions)) {
					PermissionHelper.requestPermissions(Fart_EffectActivity.this,
							arrPermissions, 200);
				} else {
					if (PermissionHelper.canWriteSettings(Fart_EffectActivity.this)) {
						setAsNotification();
					} else {
						PermissionHelper.requestWriteSettings(Fart_EffectActivity.this);
					}
				}
			}

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		case 200: {
			// A single denied permission ends the flow with a message naming the pending type, for
			// example "...set sound as ringtone.".
			for (int grantResult : grantResults) {
				if (grantResult == PackageManager.PERMISSION_DENIED) {
					// Permission Denied
					Toast.makeText(
							this,
							"Sorry, without permissions you can't set sound as " + pendingSetType + ".",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// Permission Granted: the chosen action runs now, or after write-settings is granted
			if (PermissionHelper.canWriteSettings(this)) {
				// Any pending type other than "ringtone", including null, sets the notification
				// sound.
				if ("ringtone".equals(pendingSetType)) {
					setAsRingtone();
				} else {
					setAsNotification();
				}
				return;
			} else {
				PermissionHelper.requestWriteSettings(Fart_EffectActivity.this);
				return;
			}
		}
		// Other request codes go to the default handling.
		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

	/**
	 * If the path is already indexed, the existing MediaStore row is updated by _id; otherwise a
	 * new row named outputFileName is inserted and the file's bytes are copied into it. The title
	 * drops ".wav", for example voice_1700000000. Nothing happens if the file does not exist.
	 */
	public final void setAsRingtone() {
		File fileRecord = new File(getRecordDirectory(), outputFileName);
		if (fileRecord.isFile()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DISPLAY_NAME,
					outputFileName);
			values.put(MediaStore.MediaColumns.TITLE, outputFileName.replaceAll(
					"\\.wav$", ""));
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/x-wav");
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

			Uri ringtoneUri = null;
			// Looks up an existing MediaStore row by file path, so a repeated set updates that row
			// instead of adding a duplicate.
			String id = getMediaIdForPath(fileRecord.getAbsolutePath());
			if (TextUtils.isEmpty(id)) {
				Uri uri = MediaStore.Audio.Media
						.getContentUriForPath(fileRecord.getAbsolutePath());

				ringtoneUri = getContentResolver().insert(uri, values);
				FileUtils.copyToUri(this, fileRecord, ringtoneUri);
			} else {
				Uri rootUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				getContentResolver().update(rootUri, values, "_id = ?",
						new String[] { id });
				ringtoneUri = Uri.parse(String.format(
						"content://media/external/audio/media/%1$s", id));
			}
			// The chosen URI becomes the system default ringtone; this call needs write-settings
			// access, which the option flow checks first.
			RingtoneManager.setActualDefaultRingtoneUri(this,
					RingtoneManager.TYPE_RINGTONE, ringtoneUri);
			showShortToast(R.string.info_set_ringtone_successfully);
		}
	}

	/**
	 * Same steps as setAsRingtone, but it marks the row IS_NOTIFICATION and sets the default
	 * notification sound.
	 */
	public final void setAsNotification() {
		File fileRecord = new File(getRecordDirectory(), outputFileName);
		if (fileRecord.isFile()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DISPLAY_NAME,
					outputFileName);
			values.put(MediaStore.MediaColumns.TITLE, outputFileName.replaceAll(
					"\\.wav$", ""));
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/x-wav");
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);

			Uri ringtoneUri = null;
			String id = getMediaIdForPath(fileRecord.getAbsolutePath());
			if (TextUtils.isEmpty(id)) {
				Uri uri = MediaStore.Audio.Media
						.getContentUriForPath(fileRecord.getAbsolutePath());

				ringtoneUri = getContentResolver().insert(uri, values);
				FileUtils.copyToUri(this, fileRecord, ringtoneUri);
			} else {
				Uri rootUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				getContentResolver().update(rootUri, values, "_id = ?",
						new String[] { id });
				ringtoneUri = Uri.parse(String.format(
						"content://media/external/audio/media/%1$s", id));
			}
			RingtoneManager.setActualDefaultRingtoneUri(this,
					RingtoneManager.TYPE_NOTIFICATION, ringtoneUri);

			showShortToast(R.string.info_set_notification_successfully);
		}

	}

	public final void shareRecording() {
		File fileRecord = new File(getRecordDirectory(), outputFileName);
		if (fileRecord.exists() && fileRecord.isFile()) {
			Intent share = new Intent(Intent.ACTION_SEND);
			if (outputFileName.endsWith(".mp3")) {
				share.setType("audio/mp3");
			} else {
				share.setType("audio/*");
			}

			share.putExtra(Intent.EXTRA_STREAM,
					FileProvider.getUriForFile(this, getPackageName() + ".provider", fileRecord));
			startActivity(Intent.createChooser(share, "Share Via"));
		}
	}

	/**
	 * Lists the save options on a white background. The single button only closes the dialog,
	 * because autoDismiss is on and it has no callback.
	 */
	public final void showOptionsDialog() {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
		builder.backgroundColor(getResources().getColor(R.color.white));
		builder.title(builder.getContext().getText(R.string.title_options));
		builder.titleColor(getResources().getColor(R.color.black));
		CharSequence[] options = builder.getContext().getResources()
				.getTextArray(R.array.list_options);
		builder.items(options);
		builder.contentColor(getResources().getColor(R.color.black));
		builder.positiveColor(getResources().getColor(R.color.pink));
		builder.negativeColor(getResources().getColor(R.color.black));
		builder.positiveText(builder.getContext().getText(R.string.title_cancel));
		builder.autoDismiss(true);
		builder.typeface(boldFont, lightFont);
		builder.itemsCallback(new OptionsListener());
		MaterialDialog dialog = builder.build();
		dialog.show();
	}

	/**
	 * Returns FartSound/RecordSounds under external storage, creating it first if absent; the
	 * result of mkdirs is not checked.
	 */
	public final File getRecordDirectory() {
		File path = new File(Environment.getExternalStorageDirectory().getPath(),
				"FartSound/RecordSounds");
		if (!path.exists()) {
			path.mkdirs();
		}
		return path;
	}

	/**
	 * Returns the _id of the first MediaStore audio row whose DATA equals the path. It returns
	 * null for a null path, no match or any exception, and closes the cursor on both the match and
	 * no-match paths.
	 */
	public final String getMediaIdForPath(String filePath) {
		try {
			if (filePath != null) {

				final String[] columns = { MediaStore.Audio.Media._ID };
				final String where = MediaStore.Audio.Media.DATA + " = ?";
				final String[] whereVal = { filePath };

				Cursor result = getContentResolver().query(
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
						where, whereVal, null);

				if (result != null && result.moveToFirst()) {
					int columnIndex = result
							.getColumnIndex(columns[0]);
					String resultString = result.getString(columnIndex);

					result.close();
					return resultString;
				}
				if (result != null) {
					result.close();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Renders on a new stream, so the preview player is untouched. BackgroundTask calls onStart to
	 * show loading, onRun to render and onFinish to hide the dialog and run afterComplete.
	 */
	public final void renderAndSave(final EffectItem effect,
			final Action afterComplete) {

		final File outputFile = new File(getRecordDirectory(), outputFileName);
		final BassStream stream = new BassStream(audioPath);
		BackgroundTask task = new BackgroundTask(new SoundLoadListener() {

			@Override
			public void onRun() {
				// Load file -> render to make reverse and tempo decode stream
				if (stream != null) {
					boolean result = false;
					// The handle opened by the BassStream constructor is replaced with a
					// decode-only one, which produces data on request for rendering instead of
					// playing it.
					BASS.BASS_StreamFree(stream.channel);
					stream.channel = BASS.BASS_StreamCreateFile(
							stream.filePath, 0, 0,BASS.BASS_STREAM_DECODE);
					int decodeChannel = stream.channel;
					if (stream.channel != 0) {
						// Reverse wraps the source and tempo wraps reverse, so the attributes set
						// below act on the outermost handle, and freeing it frees the ones below.
						stream.channel = BASS_FX.BASS_FX_ReverseCreate(
								stream.channel, 2f, BASS.BASS_STREAM_DECODE | BASS_FX.BASS_FX_FREESOURCE);
						int reverseChannel = stream.channel;
						if (stream.channel != 0) {
							stream.channel = BASS_FX.BASS_FX_TempoCreate(
									stream.channel, BASS.BASS_STREAM_DECODE | BASS_FX.BASS_FX_FREESOURCE);
							if (stream.channel != 0) {
								result = true;
							} else {
								Exception e = new Exception(
										"tt2 Couldnt create a resampled stream!");
								e.printStackTrace();
								// The tempo stage failed, so the reverse handle is freed, and
								// FREESOURCE frees the decoder under it too.
								BASS.BASS_StreamFree(reverseChannel);
							}
						} else {
							Exception e = new Exception(
									"tt2 Couldnt create a resampled stream!");
							e.printStackTrace();
							BASS.BASS_StreamFree(decodeChannel);
						}
					}
					// If any stage fails, nothing is written; onFinish still runs afterComplete,
					// whose file check then skips the toast and the options dialog.
					if (result) {
						stream.setReverse(effect.isReverse);
						if (stream.channel != 0) {
							BASS.BASS_ChannelSetAttribute(stream.channel, BASS_FX.BASS_ATTRIB_TEMPO_PITCH, effect.pitch);
						}
						if (stream.channel != 0) {
							BASS.BASS_ChannelSetAttribute(stream.channel, BASS_FX.BASS_ATTRIB_TEMPO, effect.tempo);
						}
						stream.setFilterMode(effect.filterMode);
						stream.setFilterParams(effect.filterParams);
						stream.setEffectParams(effect.effectParams);
						stream.setEffectMode(effect.effectMode);

						stream.saveToFile(outputFile.getAbsolutePath());
						// Released after writing, since this stream exists only for the render.
						stream.release();
					}

				}
			}

			@Override
			public void onStart() {
				showLoading();
			}

			@Override
			public void onFinish() {
				dismissDialog();
				if (afterComplete != null)
					afterComplete.run();
			}
		});
		task.execute();

	}

	/**
	 * deviceInitialized stops BASS_Init from running twice and is reset on failure, or when the
	 * device is freed for the gallery, so the next call sets it up again. -1 picks the default
	 * output device at 44100 Hz. Plugin load errors are printed and ignored.
	 */
	public void initBass() {
		if (!deviceInitialized) {
			deviceInitialized = true;
			// Initialize audio output device
			if (!BASS.BASS_Init(-1, 44100, 0)) {
				Exception e = new Exception(TAG
						+ " Can't initialize device");
				e.printStackTrace();
				deviceInitialized = false;
			} else {
				// Plugins are loaded from the app's native library folder.
				String nativeLibs = this.getApplicationInfo().nativeLibraryDir;
				try {
					BASS.BASS_PluginLoad(nativeLibs + "/libbass_fx.so", 0);
					BASS.BASS_PluginLoad(nativeLibs + "/libbassenc.so", 0);
					BASS.BASS_PluginLoad(nativeLibs + "/libbassmix.so", 0);
					BASS.BASS_PluginLoad(nativeLibs + "/libbasswv.so", 0);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Before the gallery opens, the preview is released and the plugins and device are freed.
		// deviceInitialized is reset so initBass sets the device up again when effects are next
		// loaded.
		if (v.getId() == R.id.btn_gallery_ll) {
			try {
				if (effectPlayer != null) {
					effectPlayer.release();
				}
				BASS.BASS_PluginFree(0);
				BASS.BASS_Free();
				deviceInitialized = false;
				AudioEngine.getInstance().resetPlayingStates();
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			Intent i = new Intent(Fart_EffectActivity.this, Fart_GalleryActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			// Shows the interstitial loaded in onCreate once the gallery has been started.
			PermissionHelper.showInterstitialAd();
		
		}
	}
}
