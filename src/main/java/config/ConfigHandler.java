package config;

/**
 * The configuration handler a ListenerRegistry (app.dispatch2) belongs to; the registry only keeps it.
 */
public class ConfigHandler {
}
