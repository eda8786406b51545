/*
 * Comparator whose ordering is fixed by kind. It sorts byte arrays by length and then content,
 * slow-motion segments by the library's own ordering, and files by newest modification time, by
 * descending name, or by a fixed-length name prefix. Each call casts both arguments to the type
 * for its kind, so passing mixed types throws ClassCastException.
 */
package app.task;

import com.google.android.exoplayer2.metadata.mp4.SlowMotionData;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

import app.storage.Config;

public final class SortComparator implements Comparator {

    public final int kind;

    public static final SortComparator BYTE_ARRAYS = new SortComparator(0);
    public static final SortComparator FILE_MODIFIED = new SortComparator(23);
    public static final SortComparator FILE_PREFIX = new SortComparator(26);
    public static final SortComparator SLOW_MOTION_SEGMENTS = new SortComparator(1);
    public static final SortComparator FILE_NAME = new SortComparator(25);

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        int flag = 0;
        switch (this.kind) {
            case 0 -> {
                byte[] bytesA = (byte[]) o1;
                byte[] bytesB = (byte[]) o2;
                // Shorter arrays sort first, so lengths 2 and 3 give -1. Arrays of equal length
                // compare bytes as signed values at the first difference: {1, 5} against {1, 3}
                // gives 2, and equal arrays give 0.
                if (bytesA.length != bytesB.length) {
                    flag = bytesA.length - bytesB.length;
                } else {
                    int index = 0;
                    while (true) {
                        if (index < bytesA.length) {
                            if (bytesA[index] != bytesB[index]) {
                                flag = bytesA[index] - bytesB[index];
                                break;
                            }
                            index++;
                        } else {
                            break;
                        }
                    }
                }
            }
            case 1 -> {
                SlowMotionData.Segment segA = (SlowMotionData.Segment) o1;
                SlowMotionData.Segment segB = (SlowMotionData.Segment) o2;
                // Start time, then end time, then speed divisor.
                flag = SlowMotionData.Segment.BY_START_THEN_END_THEN_DIVISOR.compare(segA, segB);
            }
            case 23 -> {
                File fileA = (File) o1;
                File fileB = (File) o2;
                // The arguments are swapped so newer files come first.
                flag = Long.compare(fileB.lastModified(), fileA.lastModified());
            }
            case 25 -> {
                File fileA = (File) o1;
                File fileB = (File) o2;
                Charset charset = Config.CHARSET;
                // The reversed operands give descending name order.
                flag = fileB.getName().compareTo(fileA.getName());
            }
            default -> {
                File fileA = (File) o1;
                File fileB = (File) o2;
                Charset charset2 = Config.CHARSET;
                // Only the first PREFIX_LENGTH characters count, so names sharing that prefix
                // compare equal, and a name shorter than it makes substring throw
                // StringIndexOutOfBoundsException.
                String startA = fileA.getName().substring(0, Config.PREFIX_LENGTH);
                String startB = fileB.getName();
                int prefix = Config.PREFIX_LENGTH;
                flag = startA.compareTo(startB.substring(0, prefix));
            }
        }
        return flag;
    }
}
