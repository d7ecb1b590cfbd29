/*
 * Supplies view helpers for API level 29 and above by calling the matching public View methods
 * directly.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * The platform methods called here exist only from API 29, so this class must be chosen only on
 * such devices.
 */
@RequiresApi(29)
public class ViewUtilsApi29 extends ViewUtilsBase {
    @Override
    public float getTransitionAlpha(@NonNull View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public void setTransitionAlpha(@NonNull View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public void setTransitionVisibility(@NonNull View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public void setLeftTopRightBottom(@NonNull View view, int left, int top, int right,
            int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public void transformMatrixToGlobal(@NonNull View view, @NonNull Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public void transformMatrixToLocal(@NonNull View view, @NonNull Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}
