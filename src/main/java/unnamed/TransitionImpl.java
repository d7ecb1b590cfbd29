package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Transition calls that take the transition as a plain Object, so that callers need not know
 * which transition library backs them.
 */
public abstract class TransitionImpl {
    public abstract void beginDelayedTransition(ViewGroup sceneRoot, Object transition);

    public abstract boolean isTransition(Object transition);

    public abstract Object cloneTransition(Object transition);

    public abstract Object wrapInSet(Object transition);

    public abstract Object mergeTransitions(Object transition1, Object transition2,
            Object transition3);

    public abstract Object mergeAllTransitions(Object transition1, Object transition2,
            Object transition3);

    public abstract void scheduleTargetChange(Object transition, Object enterTransition,
            ArrayList<View> enteringNames, Object exitTransition, ArrayList<View> exitingNames,
            Object sharedElementTransition, ArrayList<View> sharedElementsIn);

    public abstract void setEpicenter(Object transition, Rect epicenter);

    public abstract void addTarget(Object transition, View view);

    public abstract void addTargets(Object transition, ArrayList<View> views);

    public abstract void removeTarget(Object transition, View view);

    public abstract void setTargets(Object transition, View view, ArrayList<View> views);

    public abstract void swapTargets(Object transition, ArrayList<View> oldTargets,
            ArrayList<View> newTargets);

    public abstract void replaceTargets(Object transition, ArrayList<View> oldTargets,
            ArrayList<View> newTargets);

    public abstract void addHiddenViewListener(Object transition, View view,
            ArrayList<View> previouslyHiddenViewList);

    public abstract void captureEpicenter(Object transition, View view);

    /**
     * True when the list is null or holds nothing.
     */
    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Adds the view to the list unless the list already holds it.
     */
    public static void addTargetIfAbsent(List<View> views, View view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    /**
     * Fills the rect with the view's bounds on screen.
     */
    public void setEpicenter(View view, Rect epicenter) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        epicenter.set(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }
}
