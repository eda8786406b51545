/*
 * Describes a time window in which an AdGroup is scheduled, with bounds in epoch milliseconds and
 * links to the neighbouring windows. Equality, ordering and hashing all depend on startTime alone.
 * So two windows that start at the same millisecond are equal and collapse into one entry in
 * hashed sets, even when their end, group or name differ.
 */
package ads.schedule;

import com.evberen.ottsdk.model.Target;

import java.util.Calendar;

public class ScheduleWindow implements Comparable {
    public AdGroup group;

    public long startTime;
    public long endTime;

    public String name;
    public String label = null;
    public String description;
    public Target target;

    public String tag = null;

    public boolean active;
    public long lastShownTime;

    public ScheduleWindow nextWindow;
    public ScheduleWindow previousWindow;

    public ScheduleWindow() {}

    public boolean isActiveNow(){
        final Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(System.currentTimeMillis());
        long currentTime = currentDate.getTimeInMillis();
        // Both bounds are inclusive: with startTime 1000 and endTime 2000, a current time of
        // exactly 2000 still counts as active.
        if(currentTime >= startTime && currentTime <= endTime){
            return true;
        }
        return false;
    }

    @Override
    public int compareTo(Object o) {
        ScheduleWindow sw = (ScheduleWindow) o;
        if(this.startTime > sw.startTime)
            return 1;
        if(this.startTime < sw.startTime)
            return -1;
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if(o == null || !(o instanceof ScheduleWindow)){
            return false;
        }
        if(this.startTime == ((ScheduleWindow)o).startTime){
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit start into 32 bits the same way Long.hashCode does, which keeps it
        // consistent with equals.
        return (int) (startTime ^ (startTime >>> 32));
    }

    public ScheduleWindow(AdGroup group, long startTime, long endTime, String name, Target
            target, String description, String label, String tag) {
        super();
        this.group = group;
        this.startTime = startTime;
        this.endTime = endTime;
        this.name = name;
        this.target = target;
        this.description = description;
        this.label = label;
        this.tag = tag;
    }
}
