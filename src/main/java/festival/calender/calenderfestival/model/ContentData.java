/*
 * Holds an item's integer type and its description text, both set once in the constructor and only
 * read afterwards.
 */
package festival.calender.calenderfestival.model;

public class ContentData {
    private int itemType;
    private String description;

    public ContentData(int itemType, String description) {
        this.itemType = itemType;
        this.description = description;
    }

    public int getItemType() {
        return itemType;
    }

    public String getDescription() {
        return description;
    }
}
