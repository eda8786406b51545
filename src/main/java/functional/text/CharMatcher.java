/*
 * Base for single-character tests. Subclasses supply matches, and indexIn scans forward from a
 * start position to the first matching character, or returns -1.
 */
package functional.text;

import network.NetworkUtils;

public abstract class CharMatcher implements Predicate {
  public int indexIn(CharSequence sequence, int start) {
      int length = sequence.length();
      NetworkUtils.checkPositionIndex(start, length);
      // A start equal to the length skips the loop and returns -1.
      for (int i = start; i < length; i++) {
          if (matches(sequence.charAt(i)))
              return i;
      }
      return -1;
  }
  
  @Override
  public boolean apply(Object input) {
        // The input must be a Character: any other type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        return matches((Character)input);
  }
  /**
   * 检测输入的字符是否匹配响应规则
   */
  public abstract boolean matches(char c);
}
