/*
 * Callback contract reporting a single int id through onEvent.
 */
package callbacks;

public interface IntCallbackD {
    void onEvent(int id);
}
