/*
 * Callback contract reporting a single int position through onEvent.
 */
package callbacks;

public interface IntCallbackS {
    void onEvent(int pos);
}
