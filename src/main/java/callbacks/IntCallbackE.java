/*
 * Callback contract reporting a single int id through onEvent.
 */
package callbacks;

public interface IntCallbackE {
    void onEvent(int id);
}
