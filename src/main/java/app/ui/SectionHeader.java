package app.ui;

/**
 * Header taking an id and a name, both passed unchanged to the superclass.
 */
public class SectionHeader extends androidx.leanback.widget.g0_2 {

    public SectionHeader(int id, String name){
        super(id, name);
    }
}
