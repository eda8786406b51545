/*
 * Final class whose constructor accepts a WorkManager Configuration and stores no state.
 */
package util.wrap;

import androidx.work.Configuration;

public final class ConfigHolder {

    public ConfigHolder(Configuration config) {
  }

}
