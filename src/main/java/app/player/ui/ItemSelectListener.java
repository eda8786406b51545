package app.player.ui;

/**
 * Told which inbox message (or item of it) the user picked, with its position in the list.
 */
public interface ItemSelectListener {

    void onItemSelected(Object item, int index);
}
