/*
 * Callback contract reporting a single int id through onEvent.
 */
package callbacks;

public interface IntCallbackB {
    void onEvent(int id);
}
