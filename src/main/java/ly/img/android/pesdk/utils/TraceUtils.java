/*
 * Reads the current thread's stack through a new Throwable and returns the text of one frame,
 * counted from whoever called the public methods.
 */
package ly.img.android.pesdk.utils;

/**
 * Tells from where in the code a method is called, for error messages.
 */
public final class TraceUtils {

    private TraceUtils() {
    }

    /**
     * @return the place of the code that calls this method
     */
    public static String currentLocation() {
        return location(0);
    }

    /**
     * @param depth 0 for the place that calls this method, 1 for the place that called that method, and so on
     * @return the place of the code at this depth of the stack
     */
    public static String locationAt(int depth) {
        return location(depth);
    }

    private static String location(int depth) {
        // Frame 0 is this method and frame 1 the public method that called it.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // Adding 2 skips location and its public caller, so depth 0 gives the frame that called
        // currentLocation or locationAt. A depth past the stack's end gives the fixed text.
        int index = depth + 2;
        return index < stack.length ? stack[index].toString() : "unknown location";
    }
}
