package model;

/**
 * Plain data holder for one string value, which may be null.
 */
public class Tag {
    /**
     * Stores the tag value
     */
    public String value;
}
