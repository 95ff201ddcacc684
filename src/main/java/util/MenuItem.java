/*
 * Mutable holder for one menu entry: a name, an int icon resource id and a display label, each set
 * independently. Until set, the id reads as 0 and both strings as null.
 */
package util;

public class MenuItem {

    private String name;
    private int iconResId;
    private String label;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
