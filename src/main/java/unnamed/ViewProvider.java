/*
 * Declares a source of a single View.
 */
package unnamed;

import android.view.View;

public interface ViewProvider {
    View getView();
}
