package com.raldevan.sounds.funnyfartsounds.sounds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldevan.sounds.funnyfartsounds.R;
import com.raldevan.sounds.funnyfartsounds.se.SE_StartActivity;

/**
 * The sound menu: sound board, time bomb, piano and wheel. Back opens SE_StartActivity.
 */
public class MainActivity_FT extends Activity implements View.OnClickListener
{
	@Override public void onCreate(Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);
		setContentView(R.layout.activity_sound_menu);
		findViewById(R.id.btn_menuBOARD).setOnClickListener(this);
		findViewById(R.id.btn_menuBOMB).setOnClickListener(this);
		findViewById(R.id.btn_menuPIANO).setOnClickListener(this);
		findViewById(R.id.btn_menuWHEEL).setOnClickListener(this);
	}

	/** Opens the screen of the tapped entry. */
	@Override public void onClick(View pV)
	{
		Class<?> target;
		switch (pV.getId())
		{
			case R.id.btn_menuBOMB: target = FartTimeBomb_FT.class; break;
			case R.id.btn_menuPIANO: target = PianoFart_FT.class; break;
			case R.id.btn_menuWHEEL: target = WheelCircle_FT.class; break;
			default: target = SoundMachine_FT.class; break;
		}
		startActivity(new Intent(this, target));
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override public void onBackPressed()
	{
		startActivity(new Intent(this, SE_StartActivity.class));
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
