package callbacks;

/**
 * Callback that receives an int id together with a text value.
 */
public interface IntStringCallback {
    void onEventWithText(int id, String text);
}
