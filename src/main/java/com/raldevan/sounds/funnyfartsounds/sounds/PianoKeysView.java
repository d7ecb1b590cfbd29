package com.raldevan.sounds.funnyfartsounds.sounds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The piano keys: eight keys of a major scale that play PianoFart_FT's selected sound, once its
 * SoundPool is ready, at the key's pitch.
 */
public class PianoKeysView extends View
{
	/** Playback rate of each key, one octave of a major scale from 1.0 to 2.0. */
	private static final float[] KEY_RATES = { 1f, 1.1225f, 1.2599f, 1.3348f, 1.4983f, 1.6818f, 1.8877f, 2f };

	private final Paint paint = new Paint();

	public PianoKeysView(Context pContext, AttributeSet pAttrs)
	{
		super(pContext, pAttrs);
	}

	/** Draws white keys with black borders. */
	@Override protected void onDraw(Canvas pCanvas)
	{
		float keyWidth = (float) getWidth() / KEY_RATES.length;
		for (int i = 0; i < KEY_RATES.length; i++)
		{
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xFFFFFFFF);
			pCanvas.drawRect(i * keyWidth, 0, (i + 1) * keyWidth, getHeight(), paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xFF000000);
			pCanvas.drawRect(i * keyWidth, 0, (i + 1) * keyWidth, getHeight(), paint);
		}
	}

	/** A touch on a key plays the selected sound at that key's rate. */
	@Override public boolean onTouchEvent(MotionEvent pEvent)
	{
		if (pEvent.getAction() == MotionEvent.ACTION_DOWN && PianoFart_FT.soundPoolReady)
		{
			int key = Math.min(KEY_RATES.length - 1, (int) (pEvent.getX() * KEY_RATES.length / getWidth()));
			PianoFart_FT.soundPool.play(PianoFart_FT.soundIds[PianoFart_FT.selectedSoundIndex], 1f, 1f, 1, 0, KEY_RATES[key]);
		}
		return true;
	}
}
