package model;

/**
 * Plain data holder for one string path, which may be null.
 */
public class Tag {
    /**
     * Stores the tag path
     */
    public String path;
}
