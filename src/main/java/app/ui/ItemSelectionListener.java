package app.ui;

/**
 * The host of TrailersAndMoreSupportFragment (its callback field); TrailersAndMoreActivity
 * implements it, and the fragment casts the callback back to the activity.
 */
public interface ItemSelectionListener {
}
