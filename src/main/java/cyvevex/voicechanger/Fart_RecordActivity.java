package cyvevex.voicechanger;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.raldevan.sounds.funnyfartsounds.R;
import com.raldevan.sounds.funnyfartsounds.se.SE_StartActivity;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.List;

import unnamed.FileUtils;
import unnamed.PermissionHelper;

/**
 * Records the voice from the microphone into a 16-bit PCM WAV in FartSound/RecordSounds. Stop
 * opens the effects screen with the file's path in the extra KEY_PATH_AUDIO.
 */
public class Fart_RecordActivity extends Fart_DBFragmentActivity implements View.OnClickListener {

	public static final int SAMPLE_RATE = 44100;
	public Button recordButton;
	public AudioRecord audioRecord;
	public Thread recordThread;
	public volatile boolean recording;
	public File recordFile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		recordButton = (Button) findViewById(R.id.btn_record);
		recordButton.setOnClickListener(this);
	}

	/** Record starts recording (asking for the microphone first); Stop ends it. */
	@Override
	public void onClick(View v) {
		List<String> permissions = Collections.singletonList(Manifest.permission.RECORD_AUDIO);
		if (recording) {
			stopRecording();
		} else if (PermissionHelper.needsPermissions(this, permissions)) {
			PermissionHelper.requestPermissions(this, permissions, 300);
		} else {
			startRecording();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 300) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startRecording();
			}
			return;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/** Opens a new WAV file and writes the microphone's samples into it on a thread. */
	public final void startRecording() {
		File dir = new File(Environment.getExternalStorageDirectory(), "FartSound/RecordSounds");
		dir.mkdirs();
		recordFile = new File(dir, "record_" + System.currentTimeMillis() / 1000L + ".wav");
		final int bufferSize = Math.max(4096, AudioRecord.getMinBufferSize(SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
		final RandomAccessFile out;
		try {
			out = new RandomAccessFile(recordFile, "rw");
			out.setLength(0);
			FileUtils.writeWavHeader(out, SAMPLE_RATE, 1, 0);
		} catch (IOException e) {
			showShortToast(e.getMessage());
			return;
		}
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		audioRecord.startRecording();
		recording = true;
		recordButton.setText(R.string.voice_stop);
		recordThread = new Thread(new Runnable() {
			@Override
			public void run() {
				writeRecording(out, bufferSize);
			}
		});
		recordThread.start();
	}

	/** Writes the microphone's bytes into out until recording stops, then completes the header. */
	public final void writeRecording(RandomAccessFile out, int bufferSize) {
		byte[] buffer = new byte[bufferSize];
		int total = 0;
		try {
			while (recording) {
				int read = audioRecord.read(buffer, 0, buffer.length);
				if (read > 0) {
					out.write(buffer, 0, read);
					total += read;
				}
			}
			FileUtils.writeWavHeader(out, SAMPLE_RATE, 1, total);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Ends recording and opens the effects screen on the file. */
	public final void stopRecording() {
		recording = false;
		try {
			recordThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		audioRecord.stop();
		audioRecord.release();
		recordButton.setText(R.string.voice_record);
		Intent intent = new Intent(this, Fart_EffectActivity.class);
		intent.putExtra("KEY_PATH_AUDIO", recordFile.getAbsolutePath());
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, SE_StartActivity.class));
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
