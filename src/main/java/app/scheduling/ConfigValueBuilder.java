/*
 * Collects the values of a ConfigValue through chained setters and builds it only when all three
 * are present. The Long fields are boxed and stay null until set, which is how build tells an
 * unset value from a zero.
 */
package app.scheduling;

import java.util.Objects;
import java.util.Set;

/**
 * Builds a ConfigValue; delta and maxAllowedDelay must be set before build.
 */
public final class ConfigValueBuilder {
    public Long delta;
    public Long maxAllowedDelay;
    public Set flags;

    public ConfigValueBuilder setDelta(long delta) {
        this.delta = delta;
        return this;
    }

    public ConfigValueBuilder setMaxAllowedDelay(long maxAllowedDelay) {
        this.maxAllowedDelay = maxAllowedDelay;
        return this;
    }

    public ConfigValueBuilder setFlags(Set flags) {
        // A null set is refused here at once, so build's flags check only catches a builder whose
        // setFlags was never called.
        Objects.requireNonNull(flags, "Null flags");
        this.flags = flags;
        return this;
    }

    public ConfigValue build() {
        if (delta == null || maxAllowedDelay == null || flags == null) {
            throw new IllegalStateException("Missing required properties: delta, maxAllowedDelay or flags");
        }
        return new ConfigValue(delta, maxAllowedDelay, flags);
    }
}
