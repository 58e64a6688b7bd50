/*
 * Callback contract reporting a single int value through onEvent.
 */
package callbacks;

public interface IntCallbackL {
    void onEvent(int itemclick_id);
}
