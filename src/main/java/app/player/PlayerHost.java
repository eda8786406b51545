package app.player;

/**
 * A fragment that hosts a player (the player screen's ExoPlayerFragment, the browse and details
 * fragments with a preview player). Holders keep it under this type and cast to the host they serve.
 */
public interface PlayerHost {
}
