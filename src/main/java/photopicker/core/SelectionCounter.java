/*
 * One static int shared process-wide; it starts at zero.
 */
package photopicker.core;

public class SelectionCounter {

    public static int count;
}
