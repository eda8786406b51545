/*
 * Immutable value holding a base delay, a maximum delay and a set of flags, with equality, hashing
 * and text built from all three fields.
 */
package app.scheduling;

import text.StringUtils2;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public final class ConfigValue {

    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }

    public static ConfigValueBuilder builder() {
        ConfigValueBuilder builder = new ConfigValueBuilder();
        Set flags = Collections.emptySet();
        Objects.requireNonNull(flags, "Null flags");
        // Only flags is preset here, to an empty set, so a builder need not set flags explicitly.
        builder.flags = flags;
        return builder;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof ConfigValue) {
            ConfigValue other = (ConfigValue) o;
            if (this.delta == other.delta && this.maxAllowedDelay == other.maxAllowedDelay) {
                return this.flags.equals(other.flags);
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        long deltaValue = this.delta;
        long maxDelayValue = this.maxAllowedDelay;

        // Folds each long to an int by XORing its two halves, then combines the fields with the
        // 1000003 multiply-and-XOR pattern. For example, delta 1 contributes (1 ^ 1000003) *
        // 1000003 before the later fields are mixed in.
        return ((((((int) (deltaValue ^ (deltaValue >>> 32))) ^ 1000003) * 1000003) ^ ((int) (maxDelayValue ^ (maxDelayValue >>> 32)))) * 1000003) ^ this.flags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = StringUtils2.builderOf("ConfigValue{delta=");
        builder.append(this.delta);
        builder.append(", maxAllowedDelay=");
        builder.append(this.maxAllowedDelay);
        builder.append(", flags=");
        // Gives text such as ConfigValue{delta=30000, maxAllowedDelay=86400000, flags=[]}.
        builder.append(this.flags);
        builder.append("}");

        return builder.toString();
    }
}
