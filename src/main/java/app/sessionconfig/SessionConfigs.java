/*
 * Immutable value of five nullable session settings. equals, hashCode and toString all cover the
 * same five fields in one fixed order.
 */
package app.sessionconfig;

import text.StringUtils2;

public final class SessionConfigs {
    public final Long cacheUpdatedTime;
    public final Integer cacheDuration;
    public final Boolean sessionEnabled;
    public final Double sessionSamplingRate;
    public final Integer sessionRestartTimeout;

    /**
     * Argument order differs from field declaration order: enabled, sampling rate, restart
     * timeout, cache duration, then cache update time.
     */
    public SessionConfigs(Boolean bool, Double d, Integer num, Integer num2, Long l) {
        this.sessionEnabled = bool;
        this.sessionSamplingRate = d;
        this.sessionRestartTimeout = num;
        this.cacheDuration = num2;
        this.cacheUpdatedTime = l;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionConfigs)) {
            return false;
        }
        SessionConfigs sessionConfigs = (SessionConfigs) obj;
        // Objects.equals treats two nulls as equal, so two instances with all fields null are
        // equal.
        if (!java.util.Objects.equals(this.sessionEnabled, sessionConfigs.sessionEnabled) || !java.util.Objects.equals(this.sessionSamplingRate, sessionConfigs.sessionSamplingRate) || !java.util.Objects.equals(this.sessionRestartTimeout, sessionConfigs.sessionRestartTimeout) || !java.util.Objects.equals(this.cacheDuration, sessionConfigs.cacheDuration) || !java.util.Objects.equals(this.cacheUpdatedTime, sessionConfigs.cacheUpdatedTime)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        Boolean bool = this.sessionEnabled;
        int i = 0;
        // Uses the 31-multiplier hash over the fields in constructor order, counting null as 0.
        // With all fields null except cacheUpdatedTime = 5L, the hash is 5. With only
        // sessionEnabled = TRUE, it is 1231 × 31^4 = 1136854351.
        int hashCode = (bool == null ? 0 : bool.hashCode()) * 31;
        Double d = this.sessionSamplingRate;
        int hashCode2 = (hashCode + (d == null ? 0 : d.hashCode())) * 31;
        Integer num = this.sessionRestartTimeout;
        int hashCode3 = (hashCode2 + (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = this.cacheDuration;
        int hashCode4 = (hashCode3 + (num2 == null ? 0 : num2.hashCode())) * 31;
        Long l = this.cacheUpdatedTime;
        if (l != null) {
            i = l.hashCode();
        }
        return hashCode4 + i;
    }

    public String toString() {
        // Each field is appended after its label, and a null field prints as the text null.
        StringBuilder newBuilder = StringUtils2.newBuilder("SessionConfigs(sessionEnabled=");
        newBuilder.append(this.sessionEnabled);
        newBuilder.append(", sessionSamplingRate=");
        newBuilder.append(this.sessionSamplingRate);
        newBuilder.append(", sessionRestartTimeout=");
        newBuilder.append(this.sessionRestartTimeout);
        newBuilder.append(", cacheDuration=");
        newBuilder.append(this.cacheDuration);
        newBuilder.append(", cacheUpdatedTime=");
        newBuilder.append(this.cacheUpdatedTime);
        newBuilder.append(')');
        return newBuilder.toString();
    }
}
