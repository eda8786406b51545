package player.controls;

/**
 * Run by the player controls when the action they stand for is to be carried out.
 */
public interface ControlsListener {

    void run();
}
