package app.task;

import app.format.Format;

import com.google.android.exoplayer2.metadata.mp4.SlowMotionData;
import com.google.common.collect.h0_2;
import com.google.common.collect.i2_2;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.chunk.Chunk;
import app.chunk.Slot;

import app.group.TrackGroup;

import app.sample.Sample;

import app.storage.Config;

import app.track.Track;
import app.track.TrackUtils;

import app.selection.Bound;
import app.selection.Candidate;
import app.selection.Rank;
import app.selection.TrackSelector;

import app.partner.PartnerAdapter;

import app.entry.Entry;
import app.entry.Tag;

import app.frame.Frame;
import app.frame.FrameComparators;

/**
 * A single comparator type whose behaviour depends on kind. The shared instances below cover every
 * kind.
 */
public final class SortComparator implements Comparator {

    public final int kind;

    public static final SortComparator RANGE_FORWARD = new SortComparator(13);
    public static final SortComparator RANGE_BACKWARD = new SortComparator(14);
    public static final SortComparator RANGE_SPAN = new SortComparator(15);
    public static final SortComparator BOUND_FORWARD = new SortComparator(16);
    public static final SortComparator BOUND_BACKWARD = new SortComparator(17);
    public static final SortComparator BOUND_SPAN = new SortComparator(18);
    public static final SortComparator BYTE_ARRAYS = new SortComparator(0);
    public static final SortComparator TRACK_FORMATS = new SortComparator(3);
    public static final SortComparator SAMPLE_ORDER = new SortComparator(4);
    public static final SortComparator SLOT_ORDER = new SortComparator(5);
    public static final SortComparator CHUNK_ORDER = new SortComparator(6);
    public static final SortComparator FORMAT_INDEX = new SortComparator(7);
    public static final SortComparator INTEGER_OPT = new SortComparator(8);
    public static final SortComparator INTEGER_NONE = new SortComparator(9);
    public static final SortComparator FILE_MODIFIED = new SortComparator(23);
    public static final SortComparator FILE_PREFIX = new SortComparator(26);
    public static final SortComparator MAX_ITEM = new SortComparator(11);
    public static final SortComparator MAX_ITEM_COMBINED = new SortComparator(12);
    public static final SortComparator SLOW_MOTION_SEGMENTS = new SortComparator(1);
    public static final SortComparator TRACK_GROUPS = new SortComparator(2);
    public static final SortComparator FIRST_ITEM = new SortComparator(10);
    public static final SortComparator PARTNER_BY_B = new SortComparator(19);
    public static final SortComparator PARTNER_BY_A = new SortComparator(20);
    public static final SortComparator FRAME_BY_A = new SortComparator(21);
    public static final SortComparator FRAME_BY_C = new SortComparator(22);
    public static final SortComparator ENTRY_BY_A = new SortComparator(24);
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
                // Length decides first, so a shorter array always sorts earlier. For example,
                // {1,2} comes before {0,0,0}.
                if (bytesA.length != bytesB.length) {
                    flag = bytesA.length - bytesB.length;
                } else {
                    int index = 0;
                    while (true) {
                        if (index < bytesA.length) {
                            if (bytesA[index] != bytesB[index]) {
                                // Bytes are compared as signed values, so {-1} comes before {1}.
                                // Zero is returned only for arrays of identical content.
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
                flag = h0_2.a.b(segA.a, segB.a)
                        .b(segA.c, segB.c)
                        .a(segA.d, segB.d)
                        .f();
            }
            case 2 -> {
                TrackGroup groupA = (TrackGroup) o1;
                TrackGroup groupB = (TrackGroup) o2;
                // Ascending priority, with ties broken by name. The name result is returned
                // directly.
                flag = Integer.compare(groupA.priority, groupB.priority);
                if (flag == 0) {
                    return groupA.name.compareTo(groupB.name);
                }
            }
            case 3 -> {
                Track trackA = (Track) o1;
                Track trackB = (Track) o2;
                flag = TrackUtils.compareKeys(trackA.entry.key, trackB.entry.key);
            }
            case 4 -> {
                Sample sampleA = (Sample) o1;
                Sample sampleB = (Sample) o2;
                // The arguments are swapped, giving descending priority.
                flag = Integer.compare(sampleB.priority, sampleA.priority);
            }
            case 5 -> {
                Slot slotA = (Slot) o1;
                Slot slotB = (Slot) o2;
                flag = Integer.compare(slotA.info.position, slotB.info.position);
            }
            case 6 -> {
                Chunk chunkA = (Chunk) o1;
                Chunk chunkB = (Chunk) o2;
                flag = Long.compare(chunkA.time, chunkB.time);
            }
            case 7 -> {
                Format formatA = (Format) o1;
                Format formatB = (Format) o2;
                // The higher index sorts first.
                flag = formatB.index - formatA.index;
            }
            case 8 -> {
                Integer intA = (Integer) o1;
                Integer intB = (Integer) o2;
                i2_2 ordering = TrackSelector.ORDERING;
                // -1 sorts before every other value, and two -1 values are equal. Otherwise the
                // order is ascending, so [3, -1, 1] becomes [-1, 1, 3].
                if (intA == -1) {
                    if (intB != -1) {
                        flag = -1;
                    }
                } else if (intB == -1) {
                    flag = 1;
                } else {
                    flag = intA - intB;
                }
            }
            case 9 -> {
                Integer intA = (Integer) o1;
                Integer intB = (Integer) o2;
                i2_2 ordering2 = TrackSelector.ORDERING;
            }
            case 10 -> {
                List<Rank> ranksA = (List) o1;
                List<Rank> ranksB = (List) o2;
                // Only the first element of each list is compared, so an empty list throws.
                flag = ranksA.get(0).compareRank(ranksB.get(0));
            }
            case 11 -> {
                List groupA = (List) o1;
                List groupB = (List) o2;
                // Each list's maximum is compared. Collections.max throws on an empty list.
                flag = ((Candidate) Collections.max(groupA)).compareCandidate((Candidate) Collections.max(groupB));
            }
            case 12 -> {
                List<Bound> boundsA = (List<Bound>) o1;
                List<Bound> boundsB = (List<Bound>) o2;
                // Criteria in order: the range maxima, then the list sizes, then the bound maxima.
                // A later step is used only when all earlier ones tie.
                flag = h0_2.a.c((Bound) Collections.max(boundsA, RANGE_FORWARD), (Bound) Collections.max(boundsB, RANGE_BACKWARD), RANGE_SPAN)
                        .a(boundsA.size(), boundsB.size())
                        .c((Bound) Collections.max(boundsA, BOUND_FORWARD), (Bound) Collections.max(boundsB, BOUND_BACKWARD), BOUND_SPAN)
                        .f();
            }
            // Kinds 13 to 15 share one comparison and kinds 16 to 18 share another. Only the
            // instance differs.
            case 13 ->
                    flag = Bound.compareRange((Bound) o1, (Bound) o2);
            case 14 ->
                    flag = Bound.compareRange((Bound) o1, (Bound) o2);
            case 15 ->
                    flag = Bound.compareRange((Bound) o1, (Bound) o2);
            case 16 ->
                    flag = Bound.compareBound((Bound) o1, (Bound) o2);
            case 17 ->
                    flag = Bound.compareBound((Bound) o1, (Bound) o2);
            case 18 ->
                    flag = Bound.compareBound((Bound) o1, (Bound) o2);
            case 19 -> {
                PartnerAdapter partnerA = (PartnerAdapter) o1;
                PartnerAdapter partnerB = (PartnerAdapter) o2;
                // Descending score, then ascending name, then ascending key.
                flag = Integer.compare(partnerB.score, partnerA.score);
                if (flag == 0) {
                    flag = partnerA.name.compareTo(partnerB.name);
                    if (flag == 0) {
                        flag = partnerA.key.compareTo(partnerB.key);
                    }
                }
            }
            case 20 -> {
                PartnerAdapter partnerA = (PartnerAdapter) o1;
                PartnerAdapter partnerB = (PartnerAdapter) o2;
                // Rank, name and key are all compared in descending order.
                flag = Integer.compare(partnerB.rank, partnerA.rank);
                if (flag == 0) {
                    flag = partnerB.name.compareTo(partnerA.name);
                    if (flag == 0) {
                        flag = partnerB.key.compareTo(partnerA.key);
                    }
                }
            }
            case 21 -> {
                Frame frameA = (Frame) o1;
                Frame frameB = (Frame) o2;
                Comparator comparator = FrameComparators.DEFAULT_ORDER;
                flag = frameA.index - frameB.index;
            }
            case 22 -> {
                Frame frameA = (Frame) o1;
                Frame frameB = (Frame) o2;
                Comparator comparator2 = FrameComparators.DEFAULT_ORDER;
                // Float.compare puts NaN after every number and -0.0 before 0.0.
                flag = Float.compare(frameA.value, frameB.value);
            }
            case 23 -> {
                File fileA = (File) o1;
                File fileB = (File) o2;
                // Newest first. File.lastModified returns 0 for a missing file, so such files sort
                // last.
                flag = Long.compare(fileB.lastModified(), fileA.lastModified());
            }
            case 24 -> {
                Tag tagA = (Tag) o1;
                Tag tagB = (Tag) o2;
                flag = ((Entry) tagA).key.compareTo(((Entry) tagB).key);
            }
            case 25 -> {
                File fileA = (File) o1;
                File fileB = (File) o2;
                Charset charset = Config.CHARSET;
                // Descending by file name.
                flag = fileB.getName().compareTo(fileA.getName());
            }
            default -> {
                File fileA = (File) o1;
                File fileB = (File) o2;
                Charset charset2 = Config.CHARSET;
                // Only the first PREFIX_LENGTH characters are compared, so files that share a
                // prefix tie. A shorter name throws StringIndexOutOfBoundsException.
                String startA = fileA.getName().substring(0, Config.PREFIX_LENGTH);
                String startB = fileB.getName();
                int prefix = Config.PREFIX_LENGTH;
                flag = startA.compareTo(startB.substring(0, prefix));
            }
        }
        return flag;
    }
}
