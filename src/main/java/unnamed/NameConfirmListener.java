package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import cyvevex.voicechanger.Fart_EffectActivity;

/**
 * OK of the name dialog: a typed name becomes the output file <name>.wav (an empty one keeps
 * the default name), then the save runs.
 */
public class NameConfirmListener implements DialogInterface.OnClickListener {

    public Fart_EffectActivity activity;
    public EditText nameField;
    public Action afterName;

    public NameConfirmListener(Fart_EffectActivity activity, EditText nameField, Action afterName) {
        this.activity = activity;
        this.nameField = nameField;
        this.afterName = afterName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = nameField.getText().toString();
        if (!TextUtils.isEmpty(name)) {
            activity.outputFileName = name + ".wav";
        }
        afterName.run();
    }
}
