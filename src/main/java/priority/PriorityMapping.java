/*
 * Converts between datatransport Priority objects and integer codes in both directions, using two
 * static tables filled once at class load. Unknown input throws instead of returning a default.
 */
package priority;

import android.util.SparseArray;

import app.util.ProtoFields;

import java.util.HashMap;

import com.google.android.datatransport.Priority;

/**
 * Central store mapping between numeric priority values and objects.
 */
public final class PriorityMapping {

    public static SparseArray<Priority> valueToPriority = new SparseArray<>();
    public static HashMap<Priority, Integer> priorityToValue = new HashMap<>();
    static {
        // Only these three priorities are mapped. The reverse table is derived from this one, so
        // the two always agree. For example, toValue(HIGHEST) is 2 and fromValue(2) is HIGHEST.
        priorityToValue.put(Priority.DEFAULT, 0);
        priorityToValue.put(Priority.VERY_LOW, 1);
        priorityToValue.put(Priority.HIGHEST, 2);
        // Generate reverse mapping:
        for (Priority p : priorityToValue.keySet()) {
            valueToPriority.append(priorityToValue.get(p), p);
        }
    }

    public static int toValue(Priority p) {
        Integer value = priorityToValue.get(p);
        // Any Priority not among the three mapped ones ends here with IllegalStateException.
        if (null == value) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + p);
        }
        return value;
    }

    public static Priority fromValue(int value) {
        Priority p = valueToPriority.get(value);
        // Any code other than 0, 1 or 2 throws; for example, fromValue(3) throws
        // IllegalArgumentException.
        if (null == p) {
            throw new IllegalArgumentException(ProtoFields.concatWithInt("Unknown Priority for value ", value));
        }
        return p;
    }
}
