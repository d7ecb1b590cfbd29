package com.raldevan.sounds.funnyfartsounds.se;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldevan.sounds.funnyfartsounds.R;
import com.raldevan.sounds.funnyfartsounds.sounds.MainActivity_FT;

import cyvevex.voicechanger.Fart_GalleryActivity;
import cyvevex.voicechanger.Fart_RecordActivity;

/**
 * The launcher and home screen: fart sounds, record voice and my records.
 */
public class SE_StartActivity extends Activity implements View.OnClickListener
{
	@Override public void onCreate(Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);
		setContentView(R.layout.activity_start);
		findViewById(R.id.btn_startSOUNDS).setOnClickListener(this);
		findViewById(R.id.btn_startRECORD).setOnClickListener(this);
		findViewById(R.id.btn_startGALLERY).setOnClickListener(this);
	}

	/** Opens the screen of the tapped entry. */
	@Override public void onClick(View pV)
	{
		Class<?> target;
		switch (pV.getId())
		{
			case R.id.btn_startRECORD: target = Fart_RecordActivity.class; break;
			case R.id.btn_startGALLERY: target = Fart_GalleryActivity.class; break;
			default: target = MainActivity_FT.class; break;
		}
		startActivity(new Intent(this, target));
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
