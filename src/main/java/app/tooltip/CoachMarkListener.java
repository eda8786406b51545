package app.tooltip;

/**
 * Told when a coach mark (a {@link CoachMark} tooltip) has been taken off the screen.
 */
public interface CoachMarkListener {
    void onDismiss(CoachMark coachMark);
}
