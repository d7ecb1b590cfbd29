package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Skip of the name dialog: the default file name stays and the save runs.
 */
public class NameSkipListener implements DialogInterface.OnClickListener {

    public Activity activity;
    public Action afterName;

    public NameSkipListener(Activity activity, Action afterName) {
        this.activity = activity;
        this.afterName = afterName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        afterName.run();
    }
}
