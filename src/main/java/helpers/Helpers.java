/*
 * Reads a list from its end; an n outside 1 to size throws IndexOutOfBoundsException.
 */
package helpers;

import java.util.List;

public final class Helpers {

    private Helpers() {
    }

    /**
     * The nth element counted from the end: n = 1 gives the last one.
     */
    public static Object getFromEnd(List list, int n) {
        return list.get(list.size() - n);
    }
}
