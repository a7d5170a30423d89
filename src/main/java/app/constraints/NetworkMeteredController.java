/*
 * Decides whether work that needs a metered network may run, using the shared network state
 * tracker from Trackers.
 */
package app.constraints;

import android.content.Context;
import android.os.Build;

import executor.TaskExecutor;

import trackers.NetworkStateTracker;
import trackers.Trackers;

import work.Logger;
import work.NetworkType;

import workconstraints.NetworkState;

import workmodel.WorkSpec;

/**
 * {@link ConstraintController} for a {@link NetworkType#METERED} constraint.
 */

public final class NetworkMeteredController extends ConstraintController {

  public static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

  public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
    super((NetworkStateTracker) Trackers.getInstance(context, taskExecutor).networkStateTracker);
  }

  @Override
  public final boolean matchesWorkSpec(WorkSpec workSpec) {
    return workSpec.constraints.requiredNetworkType == NetworkType.METERED;
  }

  @Override
  public final boolean matchesState(Object state) {
    // Returns true while the constraint is unmet. From API 26 it is met only when the network is
    // both connected and metered, so a connected but unmetered network gives true.
    NetworkState networkState = (NetworkState) state;
    boolean result = true;

    if (Build.VERSION.SDK_INT >= 26) {
      if (networkState.connected && networkState.metered) {
        result = false;
      }
    } else {
      // Below API 26 any connection satisfies the constraint, and this message is logged on every
      // check.
      Logger.get().log(TAG, "Metered network constraint is not supported before API 26, only "
              + "checking for connected state.", new Throwable[0]);
      result = !networkState.connected;
    }

    return result;
  }
}
