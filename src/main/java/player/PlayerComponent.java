package player;

/**
 * A part of the player that can be asked to bring itself up to date.
 */
public interface PlayerComponent {

    void refresh();
}
