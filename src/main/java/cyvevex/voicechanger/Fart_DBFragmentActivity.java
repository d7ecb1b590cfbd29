/*
 * Base activity that sets up a portrait, fullscreen window whose volume keys control the music
 * stream. It loads typefaces and colours into public fields, gets the shared AudioEngine and makes
 * sure a Preferences instance exists. buildDialog styles MaterialDialogs with those fields. One
 * progress Dialog, created in onCreate, is reused by showMessage and showLoading and hidden by
 * dismissDialog. onCreate must run before any other method here, because the fields stay null or 0
 * until it does.
 */
package cyvevex.voicechanger;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.raldevan.sounds.funnyfartsounds.R;

import unnamed.Action;
import unnamed.AudioEngine;
import unnamed.BaseActivity;
import unnamed.DialogHost;
import unnamed.Preferences;
import unnamed.ProgressHost;
import unnamed.ThemeColor;
import unnamed.ToastHost;
import com.afollestad.materialdialogs.MaterialDialog;

public class Fart_DBFragmentActivity extends BaseActivity implements DialogHost, ProgressHost, ToastHost {

	/**
	 * Shared engine instance, fetched once in onCreate so subclasses can reach it without calling
	 * getInstance.
	 */
	public AudioEngine audioEngine;
	/**
	 * lightFont and boldFont are handed to every dialog built here; subclasses pass obliqueFont
	 * and the others to their own views.
	 */
	public Typeface lightFont;
	public Typeface boldFont;
	public Typeface scriptFont;
	public Typeface obliqueFont;
	public int whiteColor;
	public int accentColor;
	/**
	 * Holds black and, despite its name, is used by buildDialog as the dialog background, not the
	 * text colour.
	 */
	public int textColor;
	/**
	 * Single progress dialog reused for every message, so repeated calls update one window instead
	 * of stacking several.
	 */
	public Dialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A 32-bit window format, hidden keyboard, fullscreen and a fixed portrait orientation
		// apply to every subclass screen.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// While this activity is in front, the hardware volume keys change the music stream
		// instead of the ringer.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		lightFont = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");
		boldFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
		Typeface.createFromAsset(getAssets(), "fonts/Roboto-Italic.ttf");
		scriptFont = Typeface.createFromAsset(getAssets(),
				"fonts/BeautifulEveryTime.ttf");
		obliqueFont = Typeface.createFromAsset(getAssets(),"fonts/Avenir-Oblique.ttf");
		whiteColor = getResources().getColor(R.color.white);
		// Uses the stored theme colour unless it is 0, which means none was set; for example, 0
		// gives pink and any other value is used as it is.
		accentColor = ThemeColor.get(this) == 0 ? getResources()
				.getColor(R.color.pink) : ThemeColor.get(this);
		// Started Initial Of AudioEngine
		audioEngine = AudioEngine.getInstance();
		// Created only when absent, so returning to any screen keeps the existing preferences
		// object.
		if (Preferences.instance == null) {
			Preferences.instance = new Preferences();
		}
		textColor = getResources().getColor(R.color.black);
		// The content view is set here once, so showProgressMessage can look up tv_message later
		// without inflating again.
		progressDialog = new Dialog(this);
		progressDialog.setContentView(R.layout.dialog_progress);

	}

	/**
	 * Builds the dialog without showing it. An iconId of -1 means no icon, and 0 for either button
	 * id leaves that button out. onPositive runs actionYes and onNegative runs actionNo; either
	 * action may be null.
	 */
	public MaterialDialog buildDialog(int iconId, int titleId, int btnLeftId,
			int btnRightId, int messageId, final Action actionYes,
			final Action actionNo) {
		MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
		// Colour 0 leaves the library's default background in place.
		if(textColor!=0){
			dialogBuilder.backgroundColor(textColor);
		}
		// Unlike the button ids, titleId and messageId are not checked for 0, so callers must pass
		// real string resources.
		dialogBuilder.title(dialogBuilder.getContext().getText(titleId));
		if (iconId != -1) {
			dialogBuilder.iconRes(iconId);
		}
		dialogBuilder.titleColor(whiteColor);
		CharSequence message = dialogBuilder.getContext().getText(messageId);
		dialogBuilder.content(message);
		dialogBuilder.contentColor(whiteColor);
		dialogBuilder.positiveColor(accentColor);
		dialogBuilder.negativeColor(whiteColor);
		if (btnRightId != 0) {
			dialogBuilder.negativeText(dialogBuilder.getContext().getText(btnRightId));
		}
		if (btnLeftId != 0) {
			dialogBuilder.positiveText(dialogBuilder.getContext().getText(btnLeftId));
		}
		// The dialog closes itself after a button press, so the callbacks below only run the
		// actions.
		dialogBuilder.autoDismiss(true);
		// The first typeface goes to the medium-weight text and the second to the regular text.
		dialogBuilder.typeface(boldFont, lightFont);
		dialogBuilder.callback(new MaterialDialog.ButtonCallback() {

			@Override
			public void onPositive(MaterialDialog dialog) {
				super.onPositive(dialog);
				if (actionYes != null) {
					actionYes.run();
				}
			}

			@Override
			public void onNegative(MaterialDialog dialog) {
				super.onNegative(dialog);
				if (actionNo != null) {
					actionNo.run();
				}
			}

		});
		return dialogBuilder.build();

	}

	@Override
	public void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();

		}

	}

	@Override
	public void showMessage(int resId) {
		// Resource messages go through the progress dialog, not a toast.
		showProgressMessage(getString(resId));

	}

	@Override
	public void showDialog(int titleId, int messageId, int btnLeftId,
			int btnRightId, Action actionYes) {
		// Passes -1 for no icon and null for the negative action, so the right button only closes
		// the dialog.
		buildDialog(-1, titleId, btnLeftId, btnRightId, messageId, actionYes, null)
				.show();

	}

	@Override
	public void showProgressMessage(String message) {
		// The dialog's layout must contain R.id.tv_message, otherwise findViewById returns null
		// and setText throws.
		if (progressDialog != null) {
			TextView messageView = (TextView) progressDialog
					.findViewById(R.id.tv_message);
			messageView.setText(message);
			// Showing only when hidden lets back-to-back calls just swap the text.
			if (!progressDialog.isShowing()) {
				progressDialog.show();

			}
		}

	}

	@Override
	public void showLoading() {
		// The loading indicator is the same progress dialog with a fixed string.
		showMessage(R.string.info_loading);

	}

	@Override
	public void showShortToast(int resId) {
		showShortToast(getString(resId));

	}

	@Override
	public void showShortToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		// Toasts are centred on screen rather than placed at the default bottom position.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		
	}

	@Override
	public void showLongToast(int resId) {
		showLongToast(getString(resId));

	}

	@Override
	public void showLongToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Both onCreateView overrides only delegate to the superclass.
	 */
	@Override
	public View onCreateView(View parent, String name, Context context,
			AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}
}
