/*
 * Leanback header item for a row section, built from an id and a display name.
 */
package app.ui;

public class SectionHeader extends androidx.leanback.widget.HeaderItem {

    public SectionHeader(int id, String name){
        super(id, name);
    }
}
