/*
 * Covers the charging, battery, network and storage constraints with one controller whose integer
 * mode picks both the tracker and the rules. Mode 0 is charging, 1 battery not low, 2 a connected
 * network, 3 an unmetered network and 4 storage not low. selectTracker, matchesWorkSpec and
 * matchesState each switch on the same mode, so a new mode needs a case in all three. The
 * inherited replace and notifyCallback drive these methods.
 */
package app.constraints;

import android.content.Context;
import android.os.Build;

import executor.TaskExecutor;

import trackers.BatteryChargingTracker;
import trackers.BatteryNotLowTracker;
import trackers.ConstraintTracker;
import trackers.NetworkStateTracker;
import trackers.StorageNotLowTracker;
import trackers.Trackers;

import work.NetworkType;

import workconstraints.NetworkState;

import workmodel.WorkSpec;

public final class TrackerConstraintController extends ConstraintController {

  public final int mode;

  public TrackerConstraintController(Context context, TaskExecutor taskExecutor, int mode) {
    super(selectTracker(context, taskExecutor, mode));
    this.mode = mode;
  }

  /**
   * Static because it runs inside the super(...) call, before this instance or its mode field
   * exists. Any mode outside 1 to 4, including 0, gets the battery charging tracker.
   */
  private static ConstraintTracker selectTracker(Context context, TaskExecutor taskExecutor, int mode) {
    Trackers trackers = Trackers.getInstance(context, taskExecutor);

    switch (mode) {
      case 1:
        return (BatteryNotLowTracker) trackers.batteryNotLowTracker;
      case 2:
      case 3:
        return (NetworkStateTracker) trackers.networkStateTracker;
      case 4:
        return (StorageNotLowTracker) trackers.storageNotLowTracker;
      default:
        return (BatteryChargingTracker) trackers.batteryChargingTracker;
    }
  }

  /**
   * Mode 3 accepts UNMETERED on every API level but TEMPORARILY_UNMETERED only from API 30, so a
   * TEMPORARILY_UNMETERED spec on API 29 is not tracked here.
   */
  @Override
  public final boolean matchesWorkSpec(WorkSpec workSpec) {
    boolean matches = true;

    switch (mode) {
      case 0:
        return workSpec.constraints.requiresCharging;
      case 1:
        return workSpec.constraints.requiresBatteryNotLow;
      case 2:
        NetworkType networkType = workSpec.constraints.requiredNetworkType;

      if (networkType != NetworkType.CONNECTED) {
        return false;
      }

      return matches;
      case 3:
        networkType = workSpec.constraints.requiredNetworkType;

      if (networkType != NetworkType.UNMETERED) {
        if (Build.VERSION.SDK_INT < 30 || networkType != NetworkType.TEMPORARILY_UNMETERED) {
          return false;
        }
      }

      return matches;
      default:
        return workSpec.constraints.requiresStorageNotLow;
    }
  }

  // Invoked by ConstraintController#notifyCallback with the tracker's current state.
  @Override
  public final boolean matchesState(Object state) {
    // Returns true when the state blocks the constraint. Modes 0, 1 and anything above 3 read a
    // Boolean, so a tracker reporting true lets the work run.
    switch (mode) {
      case 0:
        return negate((Boolean) state);
      case 1:
        return negate((Boolean) state);
      case 2:
        return matchesNetworkState((NetworkState) state);
      case 3:
        return matchesNetworkState((NetworkState) state);
      default:
        return negate((Boolean) state);
    }
  }

  /**
   * Unboxing would throw on a null state, but notifyCallback only calls matchesState with a
   * non-null one.
   */
  public final boolean negate(Boolean state) {
    boolean state1 = false;
    switch (mode) {
      case 0:
        state1 = state;
        break;
      case 1:
        state1 = state;
        break;
      default:
        state1 = state;
        break;
    }
    return !state1;
  }

  /**
   * Mode 2 from API 26 needs a network that is connected and validated, and below API 26 only the
   * connection is checked. Every other mode blocks when disconnected or metered; for example,
   * connected and metered gives true.
   */
  public final boolean matchesNetworkState(NetworkState state) {
    boolean constrained = false;

    switch (mode) {
      case 2:
        if (Build.VERSION.SDK_INT >= 26) {
          if (!state.connected || !state.validated) {
            constrained = true;
          }

          return constrained;
        } else {
          return !state.connected;
        }
      default:
        return !state.connected || state.metered;
    }
  }
}
