/*
 * Shares one mutable Calendar through a static instance; calendar starts null.
 */
package app.analytics3;

import java.util.Calendar;

public class SharedDateHolder {

    public static SharedDateHolder instance = new SharedDateHolder();
    public Calendar calendar;
}
