package app.constraints;

import java.util.ArrayList;
import java.util.Collection;

import trackers.ConstraintTracker;

import work.Logger;

import workconstraints.WorkConstraintsCallback;
import workconstraints.WorkConstraintsTracker;

import workmodel.WorkSpec;

/**
 * A common superclass for all {@link WorkSpec} constraint controllers. This class tracks the
 * application of {@link ConstraintTracker} updates on each {@link WorkSpec} constraint for the
 * current {@link ConstraintController} implementation.
 *
 */

public abstract class ConstraintController {

  /**
   * Ids of the work specs that need this controller's constraint, rebuilt on every replace call.
   * notifyCallback reports nothing while this list is empty.
   */
  public final ArrayList matchingWorkSpecIds = new ArrayList();
  public final ConstraintTracker tracker;
  public OnConstraintUpdatedCallback callback;
  /**
   * Last tracker state seen by this controller. It is null until this controller is first added as
   * a tracker listener, and notifyCallback treats null as not met.
   */
  public Object state;

  public ConstraintController(ConstraintTracker tracker) {
    this.tracker = tracker;
  }

  /**
   * Replace all the current {@link WorkSpec} constraints to track.
   *
   * @param workSpecs the iterable collection of {@link WorkSpec}. The elements of this
   * collection will be consumed right away; no long-lasting references will be kept on the {@link
   * Iterable} itself.
   */
  public final void replace(Collection workSpecs) {
    // Keep track of workSpec.id for the match against any specified constraint.
    matchingWorkSpecIds.clear();
    // Unchecked cast: every element must be a WorkSpec, or the loop throws ClassCastException.
    for (WorkSpec workSpec : (Collection<WorkSpec>) workSpecs) {
      if (matchesWorkSpec(workSpec)) {
        matchingWorkSpecIds.add(workSpec.id);
      }
    }
    // With no matching specs this controller leaves the tracker's listeners, so an unused tracker
    // can stop.
    if (matchingWorkSpecIds.isEmpty()) {
      ConstraintTracker constraintTracker = tracker;
      synchronized (constraintTracker.lock) {
        // The tracker stops once its last listener is gone.
        if (constraintTracker.listeners.remove(this) && constraintTracker.listeners.isEmpty()) {
          constraintTracker.stopTracking();
        }
      }
    } else {
      ConstraintTracker constraintTracker = tracker;
      synchronized (constraintTracker.lock) {
        // Only a newly added listener reads the state; a repeated replace call with matches skips
        // this block.
        if (constraintTracker.listeners.add(this)) {
          // The first listener starts the tracker.
          if (constraintTracker.listeners.size() == 1) {
            // The initial state is read before startTracking, so the first listener already has a
            // state to report.
            constraintTracker.currentState = constraintTracker.getInitialState();
            Logger.get().log(ConstraintTracker.TAG, String.format("%s: initial state = %s",
                constraintTracker.getClass().getSimpleName(), constraintTracker.currentState));
            constraintTracker.startTracking();
          }
          state = constraintTracker.currentState;
          notifyCallback(callback, state);
        }
      }
    }
    // Immediately send current status to the callback.
    notifyCallback(callback, state);
  }

  /**
   * Checks if the specified {@link WorkSpec} matches the {@link ConstraintController}
   * implementation.
   */
  public abstract boolean matchesWorkSpec(WorkSpec workSpec);

  /** Returns true if the specified state keeps the constraint from being met. */
  public abstract boolean matchesState(Object state);

  /** Tells the callback whether the constraints of the matching work specs are met for the state. */
  public final void notifyCallback(OnConstraintUpdatedCallback callback, Object newState) {
    if (matchingWorkSpecIds.isEmpty() || callback == null) {
      return;
    }

    if (newState != null && !matchesState(newState)) {
      ArrayList workSpecIds = matchingWorkSpecIds;
      // The callback must be a WorkConstraintsTracker; any other type throws ClassCastException
      // here.
      WorkConstraintsTracker workConstraintsTracker = (WorkConstraintsTracker) callback;
      synchronized (workConstraintsTracker.lock) {
        final ArrayList workSpecIdsCopy = new ArrayList();
        for (String workSpecId : (ArrayList<String>) workSpecIds) {
          // Only ids for which isConstrained returns true are passed on to onConstraintsMet.
          boolean constrained = workConstraintsTracker.isConstrained(workSpecId);
          if (constrained) {
            Logger.get().log(WorkConstraintsTracker.TAG,
                String.format("Constraints met for %s", workSpecId), new Throwable[0]);
            workSpecIdsCopy.add(workSpecId);
          }
        }

        WorkConstraintsCallback workConstraintsCallback = workConstraintsTracker.callback;
        if (workConstraintsCallback != null) {
          workConstraintsCallback.onConstraintsMet(workSpecIdsCopy);
        }
      }
    } else {
      ArrayList workSpecIds = matchingWorkSpecIds;
      WorkConstraintsTracker workConstraintsTracker = (WorkConstraintsTracker) callback;
      synchronized (workConstraintsTracker.lock) {
        WorkConstraintsCallback workConstraintsCallback = workConstraintsTracker.callback;
        if (workConstraintsCallback != null) {
          // This passes the live matchingWorkSpecIds list, not a copy, so a later replace changes
          // what the receiver holds.
          workConstraintsCallback.onConstraintsNotMet(workSpecIds);
        }
      }
    }
  }
}
