package app.epg;

/**
 * The selection listener EPGGridView keeps (EpgGridAdapter). The grid writes the selected row and
 * column into the fragment the listener belongs to; it declares no callback of its own.
 */
public interface OnItemSelectedListener {
}
