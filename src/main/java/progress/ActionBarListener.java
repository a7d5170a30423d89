package progress;

/**
 * Lets a long task drive a progress dialog and remove the ad banner of its host screen.
 */
public interface ActionBarListener {
    void onProgressBarPrepare(int max);

    void onProgressBarProcess(int step);

    void onProgressBarClear();

    void onAdScreenRemove();
}
