/*
 * Covers the fragment transition helper with real views under Robolectric. Setup lays out a 200 x
 * 100 root holding a 40 x 30 view a and a full-size view b, so on-screen bounds are real. Delayed
 * transitions run only when the root's pre-draw is dispatched; listeners added beforehand then
 * change targets and visibility. The other tests check merging, target assignment and replacement,
 * epicenters, and the API 29 view utilities.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LibTransitionSupportTest {
    private final FragmentTransitionSupport support = new FragmentTransitionSupport();
    private FrameLayout root;
    private View a;
    private View b;

    @Before
    public void setUp() {
        // setup() takes the activity through resume so setContentView attaches the root to a
        // window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        a = new View(activity);
        b = new View(activity);
        root.addView(a, 40, 30);
        root.addView(b);
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // Without this layout, view a would have zero size and captureEpicenter would give null.
        root.layout(0, 0, 200, 100);
    }

    private static ArrayList<View> list(View... views) {
        return new ArrayList<>(Arrays.asList(views));
    }

    /** Runs a transition begun on the root; with nothing to animate it starts and ends at once. */
    private void runDelayed(Object transition) {
        support.beginDelayedTransition(root, transition);
        root.getViewTreeObserver().dispatchOnPreDraw();
    }

    @Test
    public void delayedTransitionRunsOnNextPreDrawAndChangesTargetsAndHiddenViews() {
        Fade transition = new Fade();
        final boolean[] started = new boolean[1];
        transition.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionStart(Transition t) {
                started[0] = true;
            }
        });
        Fade enter = new Fade();
        enter.addTarget(a);
        // When the transition starts, enter loses its target a.
        support.scheduleTargetChange(transition, enter, list(a), null, null, null, null);
        b.setVisibility(View.INVISIBLE);
        // At start, a is set to GONE and b, hidden beforehand, becomes VISIBLE.
        support.addHiddenViewListener(transition, a, list(b));

        support.beginDelayedTransition(root, transition);
        // Beginning alone starts nothing; the pre-draw dispatch does.
        assertFalse(started[0]);
        root.getViewTreeObserver().dispatchOnPreDraw();

        assertTrue(started[0]);
        assertTrue(enter.getTargets().isEmpty());
        assertEquals(View.GONE, a.getVisibility());
        assertEquals(View.VISIBLE, b.getVisibility());
        // the listeners took themselves off: a second run leaves the targets alone
        enter.addTarget(a);
        b.setVisibility(View.INVISIBLE);
        runDelayed(transition);
        assertEquals(list(a), enter.getTargets());
        assertEquals(View.INVISIBLE, b.getVisibility());
    }

    @Test
    public void mergeOrdersFirstTwoInSequenceBesideTheThird() {
        Fade t1 = new Fade();
        Fade t2 = new Fade();
        Fade t3 = new Fade();
        // t1 and t2 run in sequence inside a set that plays together with t3.
        TransitionSet merged = (TransitionSet) support.mergeTransitions(t1, t2, t3);
        assertEquals(TransitionSet.ORDERING_TOGETHER, merged.getOrdering());
        TransitionSet sequence = (TransitionSet) merged.getTransitionAt(0);
        assertEquals(TransitionSet.ORDERING_SEQUENTIAL, sequence.getOrdering());
        assertSame(t1, sequence.getTransitionAt(0));
        assertSame(t2, sequence.getTransitionAt(1));
        assertSame(t3, merged.getTransitionAt(1));
        // A single non-null transition comes back as itself, and all nulls give null;
        // mergeAllTransitions still gives an empty set.
        assertSame(t2, support.mergeTransitions(null, t2, null));
        assertNull(support.mergeTransitions(null, null, null));
        assertEquals(0, ((TransitionSet) support.mergeAllTransitions(null, null, null))
                .getTransitionCount());
    }

    @Test
    public void targetsGoOnlyToChildrenWithoutTargetsOfTheirOwn() {
        Fade free = new Fade();
        ChangeBounds byId = new ChangeBounds();
        // Targets by id, name or type count as the transition's own, so addTargets skips those
        // children.
        byId.addTarget(7);
        Fade byName = new Fade();
        byName.addTarget("name");
        Fade byType = new Fade();
        byType.addTarget(View.class);
        TransitionSet set = new TransitionSet().addTransition(free).addTransition(byId)
                .addTransition(byName).addTransition(byType);
        support.addTargets(set, list(a, b));
        assertEquals(list(a, b), free.getTargets());
        assertTrue(byId.getTargets().isEmpty());
        assertTrue(byName.getTargets().isEmpty());
        assertTrue(byType.getTargets().isEmpty());

        // The list [b] does not match free's targets [a, b], so nothing changes. Then [b, a]
        // matches despite its order and is replaced by [b], and a null replacement clears them.
        support.replaceTargets(set, list(b), list(a));
        assertEquals(list(a, b), free.getTargets());
        support.replaceTargets(set, list(b, a), list(b));
        assertEquals(list(b), free.getTargets());
        support.replaceTargets(set, list(b), null);
        assertTrue(free.getTargets().isEmpty());
    }

    @Test
    public void setTargetsPutsTheSharedViewsAndTheMarkerOnTheSet() {
        Fade child = new Fade();
        TransitionSet set = new TransitionSet().addTransition(child);
        ArrayList<View> shared = list(a, a);
        // The set gets a once plus the marker b, while the child keeps the duplicate: a, a, b.
        support.setTargets(set, b, shared);
        assertEquals(list(a, b), set.getTargets());
        assertEquals(list(a, a, b), child.getTargets());

        // Swapping changes both the set and its child.
        support.swapTargets(set, list(a, a, b), list(b));
        assertEquals(list(b), set.getTargets());
        assertEquals(list(b), child.getTargets());
    }

    @Test
    public void epicenterIsTheGivenRectOrTheViewsBoundsOnScreen() {
        Fade given = new Fade();
        Rect rect = new Rect(1, 2, 3, 4);
        support.setEpicenter(given, rect);
        assertEquals(rect, given.getEpicenter());

        Fade captured = new Fade();
        support.captureEpicenter(captured, a);
        int[] at = new int[2];
        a.getLocationOnScreen(at);
        // The captured epicenter is a's screen position plus its 40 x 30 size.
        assertEquals(new Rect(at[0], at[1], at[0] + 40, at[1] + 30), captured.getEpicenter());
        Fade empty = new Fade();
        // A view never laid out has empty bounds, so no epicenter is set.
        support.captureEpicenter(empty, new View(a.getContext()));
        assertNull(empty.getEpicenter());
    }

    @Test
    public void viewUtilsApi29MovesAndMapsTheView() {
        ViewUtilsApi29 utils = new ViewUtilsApi29();
        View view = new View(a.getContext());
        utils.setLeftTopRightBottom(view, 10, 20, 50, 60);
        assertEquals(new Rect(10, 20, 50, 60), new Rect(view.getLeft(), view.getTop(),
                view.getRight(), view.getBottom()));
        Matrix matrix = new Matrix();
        // Mapping to global adds the view's left and top, taking (0, 0) to (10, 20). Mapping back
        // to local undoes that, leaving the identity.
        utils.transformMatrixToGlobal(view, matrix);
        float[] point = {0, 0};
        matrix.mapPoints(point);
        assertEquals(10f, point[0], 0f);
        assertEquals(20f, point[1], 0f);
        utils.transformMatrixToLocal(view, matrix);
        assertTrue(matrix.isIdentity());
        utils.setTransitionAlpha(view, 0.5f);
        assertEquals(0.5f, utils.getTransitionAlpha(view), 0f);
        utils.setTransitionVisibility(view, View.INVISIBLE);
        assertEquals(View.INVISIBLE, view.getVisibility());
    }
}
