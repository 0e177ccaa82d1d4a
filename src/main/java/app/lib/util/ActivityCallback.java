package app.lib.util;

/** Marks the game's activity. */
public interface ActivityCallback {
}
