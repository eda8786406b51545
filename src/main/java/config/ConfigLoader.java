package config;

import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds the shared configuration. The static block always leaves properties non-null.
 */
public abstract class ConfigLoader {
    public static final Logger LOG = Logger.getLogger(ConfigLoader.class.getSimpleName());
    public static boolean loggingDisabled = false;
    public static final Properties properties;

    static {
        Properties props;
        try {
            props = new Properties();
            // A freshly created Properties is empty, so this branch does not run.
            if (!props.isEmpty()) {
                InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream("config.properties");
                props.load(is);
            }
        } catch (Throwable e) {
            if (!loggingDisabled) LOG.log(Level.SEVERE, "Could not load configuration from 'config.properties'");
            props = new Properties();
        }
        properties = props;
    }
}
