package model;

/**
 * Plain data holder for one string path, which may be null.
 */
public class Label {
    /**
     * Stores the label path
     */
    public String path;
}
