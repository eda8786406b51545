/*
 * Loads config.properties once, when the class is initialized, through the current thread's
 * context class loader. The result is kept in the static properties field shared by every user. If
 * the load fails, a severe message is logged unless loggingDisabled is set, and the settings start
 * empty.
 */
package config;

import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ConfigLoader {
    public static final Logger LOG = Logger.getLogger(ConfigLoader.class.getSimpleName());
    /**
     * Any assignment to this field first initializes the class, so the load in the static block
     * runs before the flag can be changed and cannot be silenced by it.
     */
    public static boolean loggingDisabled = false;
    public static final Properties properties;

    static {
        Properties props;
        try {
            props = new Properties();
            InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream("config.properties");
            // With no config.properties on the class path the settings start empty.
            if (is != null) {
                props.load(is);
            }
        } catch (Throwable e) {
            if (!loggingDisabled) LOG.log(Level.SEVERE, "Could not load configuration from 'config.properties'");
            props = new Properties();
        }
        properties = props;
    }
}
