/*
 * Extends StockInfo with display fields (title, description, url, icon name and extra); the first
 * three constructors pass their arguments to the matching superclass constructors without setting
 * these fields.
 */
package unnamed;

public class LabeledItem extends StockInfo {
    public String title;
    public String description;
    public String url;
    public String iconName;

    public String extra;

    public LabeledItem(String term, String typeName) {
        super(term, typeName);
    }

    public LabeledItem(String term, String definition, String type) {
        super(term, definition, type);
    }

    public LabeledItem(String term, String typeName, int segmentStartTime) {
        super(term, typeName, segmentStartTime);
    }

    /**
     * Copies the superclass state and then each display field; detail is not declared here, so it
     * is inherited, and strings are shared by reference.
     */
    public LabeledItem(LabeledItem another) {
        super(another);

        this.title = another.title;
        this.description = another.description;
        this.url = another.url;
        this.iconName = another.iconName;
        this.detail = another.detail;
        this.extra = another.extra;
    }
}
