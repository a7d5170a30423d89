package app.constraints;

import android.content.Context;

import executor.TaskExecutor;

import trackers.NetworkStateTracker;
import trackers.Trackers;

import work.Logger;
import work.NetworkType;

import workconstraints.NetworkState;

import workmodel.WorkSpec;

/** {@link ConstraintController} for a {@link NetworkType#NOT_ROAMING} constraint. */
public final class NetworkNotRoamingController extends ConstraintController {

  static {
    Logger.tagWithPrefix("NetworkNotRoamingCtrlr");
  }

  public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor) {
    super((NetworkStateTracker) Trackers.getInstance(context, taskExecutor).networkStateTracker);
  }

  @Override
  public final boolean matchesWorkSpec(WorkSpec workSpec) {
    // Only specs whose required network type is exactly NOT_ROAMING are tracked here.
    return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING;
  }

  @Override
  public final boolean matchesState(Object state) {
    NetworkState networkState = (NetworkState) state;
    boolean result;
    // The constraint counts as met only while connected and not roaming. Every other state keeps
    // it from being met.
    if (networkState.connected && !networkState.roaming) {
      result = false;
    } else {
      result = true;
    }

    return result;
  }
}
