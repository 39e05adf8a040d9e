/*
 * Orders map entries whose values are TaskPriority by priority, highest first, and breaks ties by
 * sequence, highest first.
 */
package app.download3;

import java.util.Comparator;
import java.util.Map;

public final class TaskProgressComparator implements Comparator {

    @Override
    public final int compare(Object objA, Object objB) {
        Map.Entry entryA = (Map.Entry) objA;
        Map.Entry entryB = (Map.Entry) objB;
        // The arguments are swapped to sort descending: priorities 2 and 1 put 2 first, and equal
        // priorities with sequences 5 and 3 put 5 first.
        int priorityComparison = Integer.compare(
                ((DownloadManager2.TaskPriority) entryB.getValue()).priority,
                ((DownloadManager2.TaskPriority) entryA.getValue()).priority);
        return priorityComparison == 0
                ? Long.compare(
                ((DownloadManager2.TaskPriority) entryB.getValue()).sequence,
                ((DownloadManager2.TaskPriority) entryA.getValue()).sequence)
                : priorityComparison;
    }
}
