/*
 * Binder callback that reports success, or failure with an integer error code.
 */
package unnamed;

import android.os.IInterface;

public interface ResultCallback extends IInterface{

    void onError(int error);

    void onSuccess();

}
