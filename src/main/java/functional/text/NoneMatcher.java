/*
 * Matcher that rejects every character. It is exposed as the shared NONE instance, which Splitter
 * uses as its trimmer.
 */
package functional.text;

import network.NetworkUtils;

/**
 * 空过滤器，不匹配任何字符
 * */
public final class NoneMatcher extends NamedCharMatcher {
    public static final NoneMatcher NONE = new NoneMatcher();
    public NoneMatcher() {
        super("CharMatcher.none()");
    }

    @Override
    public boolean matches(char c) {
        return false;
    }

    @Override
    public int indexIn(CharSequence sequence, int since) {
        // The position check still runs, so bad positions fail as they do in the scanning version;
        // the scan itself is skipped because nothing can match.
        NetworkUtils.checkPositionIndex(since, sequence.length());
        return -1;
    }
}
