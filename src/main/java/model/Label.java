package model;

/**
 * Plain data holder for one string value, which may be null.
 */
public class Label {
    /**
     * Stores the label value
     */
    public String value;
}
