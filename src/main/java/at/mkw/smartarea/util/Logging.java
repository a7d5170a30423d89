package at.mkw.smartarea.util;

/**
 * Holds the shared log tag so all output filters under one name.
 */
public class Logging
{
    /** The tag used for all logging and debugging events */
    public static final String TAG = "Smartarea";

}
