package app.ui;

/**
 * Selection side of the profile grid: ProfileItemClickListener's (fragment, ProfileListener)
 * constructor builds the listener that UserProfilesFragment sets for item selection, the
 * (fragment, ErrorDialogs) one the listener for clicks.
 */
public interface ProfileListener {
}
