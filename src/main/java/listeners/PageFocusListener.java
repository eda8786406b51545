package listeners;

/** A page whose rows can take focus back (SectionFragment.requestFocusItems). */
public interface PageFocusListener {
    void requestFocusItems();
}
