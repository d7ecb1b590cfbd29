package cyvevex.voicechanger.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * The shimmering frame of a gallery row.
 */
public class Fart_DBShimmerFrameLayout extends ShimmerFrameLayout {

	public Fart_DBShimmerFrameLayout(Context context) {
		super(context);
	}

	public Fart_DBShimmerFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Fart_DBShimmerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
