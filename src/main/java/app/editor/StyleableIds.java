/*
 * Two fixed arrays of attribute resource ids, kept as public constants.
 */
package app.editor;

public final class StyleableIds {
    public static final int[] primaryAttrIds = new int[]{2130968640, 2130968641};
    public static final int[] secondaryAttrIds = new int[]{2130968634, 2130969222, 2130969373};
}
