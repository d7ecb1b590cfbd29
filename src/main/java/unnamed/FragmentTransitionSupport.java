/*
 * Adapts androidx transitions to an interface that passes transitions around as plain Objects, so
 * each method casts to Transition or TransitionSet before working. It clones, wraps and merges
 * transitions into sets and moves view targets between them. It also schedules work on transition
 * start and end through listeners that detach themselves when the transition ends. The target
 * methods recurse through nested TransitionSets and touch only leaf transitions that are not
 * already targeted by id, name or type. setTargets and swapTargets edit the list returned by
 * getTargets in place.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("RestrictedApi")
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class FragmentTransitionSupport extends TransitionImpl {
    public FragmentTransitionSupport() {
    }

    @Override
    public void beginDelayedTransition(ViewGroup sceneRoot, Object transition) {
        TransitionManager.beginDelayedTransition(sceneRoot, (Transition) transition);
    }

    @Override
    public boolean isTransition(Object transition) {
        return transition instanceof Transition;
    }

    /**
     * A null transition gives back null instead of throwing.
     */
    @Override
    public Object cloneTransition(Object transition) {
        Object clone = null;
        if (transition != null) {
            clone = ((Transition) transition).clone();
        }
        return clone;
    }

    /**
     * Null stays null; any other transition becomes the single child of a new set.
     */
    @Override
    public Object wrapInSet(Object transition) {
        if (transition == null) {
            return null;
        }
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition((Transition) transition);
        return transitionSet;
    }

    /**
     * Transitions 1 and 2 run one after the other, and transition 3 runs alongside that result.
     * Example: with only 1 and 3 present, the result is a set holding 1 and 3; with all three
     * null, the result is null.
     */
    @Override
    public Object mergeTransitions(
            Object transition1, Object transition2, Object transition3) {
        Transition transitionCast1 = (Transition) transition1;
        Transition transitionCast2 = (Transition) transition2;
        Transition transitionCast3 = (Transition) transition3;

        Transition mergedTransition = null;
        if (transitionCast1 != null && transitionCast2 != null) {
            TransitionSet sequence = new TransitionSet();
            sequence.addTransition(transitionCast1);
            sequence.addTransition(transitionCast2);
            // Sequential ordering, so transition2 starts only after transition1 ends.
            sequence.setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
            mergedTransition = sequence;
        } else if (transitionCast1 != null) {
            mergedTransition = transitionCast1;
        } else if (transitionCast2 != null) {
            mergedTransition = transitionCast2;
        }

        // A new TransitionSet uses the default together ordering, so transition 3 starts at the
        // same time as the merged pair. If nothing else was present, the set holds transition 3
        // alone.
        if (transitionCast3 != null) {
            TransitionSet together = new TransitionSet();
            if (mergedTransition != null) {
                together.addTransition(mergedTransition);
            }
            together.addTransition(transitionCast3);
            mergedTransition = together;
        }
        return mergedTransition;
    }

    /**
     * Unlike mergeTransitions, every given transition runs together in one set, and the result is
     * never null: with all three inputs null it is an empty set.
     */
    @Override
    public Object mergeAllTransitions(
            Object transition1, Object transition2, Object transition3) {
        TransitionSet transitionSet = new TransitionSet();
        if (transition1 != null) {
            transitionSet.addTransition((Transition) transition1);
        }
        if (transition2 != null) {
            transitionSet.addTransition((Transition) transition2);
        }
        if (transition3 != null) {
            transitionSet.addTransition((Transition) transition3);
        }
        return transitionSet;
    }

    /**
     * The swap is deferred to the moment the outer transition starts. Passing null as the new
     * targets to replaceTargets removes the listed views and adds none.
     */
    @Override
    public void scheduleTargetChange(final Object transition, final Object enterTransition,
            final ArrayList<View> enteringNames, final Object exitTransition,
            final ArrayList<View> exitingNames, final Object sharedElementTransition,
            final ArrayList<View> sharedElementsIn) {
        ((Transition) transition).addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionStart(@NonNull Transition transition) {
                if (enterTransition != null) {
                    replaceTargets(enterTransition, enteringNames, null);
                }
                if (exitTransition != null) {
                    replaceTargets(exitTransition, exitingNames, null);
                }
                if (sharedElementTransition != null) {
                    replaceTargets(sharedElementTransition, sharedElementsIn, null);
                }
            }

            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                // Detaching on end stops the target removal from running again if this transition
                // object is reused.
                transition.removeListener(this);
            }
        });
    }

    @Override
    public void setEpicenter(Object transitionObj, Rect epicenter) {
        // The given rectangle is returned as-is each time, so later changes to it by the caller
        // show up in the epicenter.
        if (transitionObj != null) {
            ((Transition) transitionObj).setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(@NonNull Transition transition) {
                    return epicenter;
                }
                });
        }
    }

    @Override
    public void addTarget(Object transitionObj, View view) {
        if (transitionObj != null) {
            ((Transition) transitionObj).addTarget(view);
        }
    }

    /**
     * Sets are walked recursively, so targets reach every leaf transition.
     */
    @Override
    public void addTargets(Object transitionObj, ArrayList<View> views) {
        Transition transition = (Transition) transitionObj;
        if (transition == null) {
            return;
        }
        // A leaf gets the views only when it has no id, name, type or view targets yet, which
        // leaves any existing targeting untouched.
        if (transition instanceof TransitionSet) {
            TransitionSet set = (TransitionSet) transition;
            int numTransitions = set.getTransitionCount();
            for (int i = 0; i < numTransitions; i++) {
                addTargets(set.getTransitionAt(i), views);
            }
        } else if (!hasSimpleTarget(transition)
                && isNullOrEmpty(transition.getTargets())) {
            int viewCount = views.size();
            for (int i = 0; i < viewCount; i++) {
                transition.addTarget(views.get(i));
            }
        }
    }

    @Override
    public void removeTarget(Object transitionObj, View view) {
        if (transitionObj != null) {
            ((Transition) transitionObj).removeTarget(view);
        }
    }

    @Override
    public void setTargets(Object transitionObj, View view, ArrayList<View> views) {
        // The caller must pass a TransitionSet, or this cast throws.
        TransitionSet set = (TransitionSet) transitionObj;
        List<View> targets = set.getTargets();
        // The set's own target list is cleared and refilled; addTargetIfAbsent keeps views from
        // appearing twice there.
        targets.clear();
        int numViews = views.size();
        for (int i = 0; i < numViews; i++) {
            addTargetIfAbsent(targets, views.get(i));
        }
        // The extra view is appended both to the set's own targets and to the caller's list, so
        // the caller's list grows by one.
        targets.add(view);
        views.add(view);
        // The set itself now has view targets, so the recursive call passes them down to the child
        // leaves.
        addTargets(set, views);
    }

    @Override
    public void swapTargets(Object transitionObj, ArrayList<View> oldTargets,
            ArrayList<View> newTargets) {
        TransitionSet set = (TransitionSet) transitionObj;
        if (set != null) {
            // The set's own targets become exactly newTargets before its children are rewritten
            // from old to new.
            set.getTargets().clear();
            set.getTargets().addAll(newTargets);
            replaceTargets(set, oldTargets, newTargets);
        }
    }

    /**
     * A leaf is changed only when its view targets match oldTargets as a whole. Example: targets
     * [A, B] with old [B, A] match, and new [C] leaves [C]. Targets [A, B, C] with old [A, B]
     * differ in size, so nothing changes.
     */
    @Override
    public void replaceTargets(Object transitionObj, ArrayList<View> oldTargets,
            ArrayList<View> newTargets) {
        Transition transition = (Transition) transitionObj;
        if (transition instanceof TransitionSet) {
            TransitionSet set = (TransitionSet) transition;
            int numTransitions = set.getTransitionCount();
            for (int i = 0; i < numTransitions; i++) {
                replaceTargets(set.getTransitionAt(i), oldTargets, newTargets);
            }
        } else if (!hasSimpleTarget(transition)) {
            List<View> targets = transition.getTargets();
            if (targets.size() == oldTargets.size() && targets.containsAll(oldTargets)) {
                // A null newTargets counts as zero views, so matching old targets are only
                // removed.
                int targetCount = newTargets == null ? 0 : newTargets.size();
                // New targets are added before the old ones are removed, so the target list is not
                // emptied part-way when there are new views.
                for (int i = 0; i < targetCount; i++) {
                    transition.addTarget(newTargets.get(i));
                }
                for (int i = oldTargets.size() - 1; i >= 0; i--) {
                    transition.removeTarget(oldTargets.get(i));
                }
            }
        }
    }

    /**
     * True when any of the id, name or type target lists is non-empty; such transitions are
     * skipped by the view-target methods.
     */
    public static boolean hasSimpleTarget(Transition transition) {
        return (!isNullOrEmpty(transition.getTargetIds()))
                || (!isNullOrEmpty(transition.getTargetNames()))
                || (!isNullOrEmpty(transition.getTargetTypes()));
    }

    /**
     * When the transition ends, the given view is set to GONE and every view in
     * previouslyHiddenViewList is made VISIBLE again; the listener then drops itself. The start,
     * cancel, pause and resume callbacks do nothing.
     */
    @Override
    public void addHiddenViewListener(Object transitionObj, final View view,
            final ArrayList<View> previouslyHiddenViewList) {
        ((Transition) transitionObj).addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(@NonNull Transition transition) {

            }

            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                transition.removeListener(this);
                view.setVisibility(View.GONE);
                int numViews = previouslyHiddenViewList.size();
                for (int i = 0; i < numViews; i++) {
                    previouslyHiddenViewList.get(i).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTransitionCancel(@NonNull Transition transition) {

            }

            @Override
            public void onTransitionPause(@NonNull Transition transition) {

            }

            @Override
            public void onTransitionResume(@NonNull Transition transition) {

            }
        });
    }

    /**
     * A null view leaves the transition untouched.
     */
    @Override
    public void captureEpicenter(Object transition, View view) {
        if (view == null) {
            return;
        }
        final Transition transitionCast = (Transition) transition;
        final Rect epicenter = new Rect();
        setEpicenter(view, epicenter);
        transitionCast.setEpicenterCallback(new Transition.EpicenterCallback() {
            @Override
            public Rect onGetEpicenter(@NonNull Transition transition) {
                // An empty rectangle is reported as null, so no epicenter is reported until the
                // rectangle has an area.
                return epicenter.isEmpty() ? null : epicenter;
            }
        });
    }
}
