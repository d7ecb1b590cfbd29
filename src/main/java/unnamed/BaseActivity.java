package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.raldevan.sounds.funnyfartsounds.R;

/**
 * Plain activity that the voice screens are built on.
 */
public class BaseActivity extends Activity {

    /** Uses an AppCompat theme: the MaterialDialogs these screens show need one. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
    }
}
