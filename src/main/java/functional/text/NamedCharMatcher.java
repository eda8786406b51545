/*
 * Character matcher whose toString returns the description given to its constructor. Because
 * toString is final, subclasses cannot change how they print.
 */
package functional.text;

/**
 * 实现filter表达式的类
 * */
public abstract class NamedCharMatcher extends CharMatcher {
    public final String description;    // 过滤器的描述表达式

    public NamedCharMatcher(String description) {
        this.description = description;
    }

    @Override
    public final String toString() {
        return description;
    }
}
