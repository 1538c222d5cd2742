/*
 * Base for list item beans; each subclass's getItemType picks the item's view type.
 */
package cn.dalvotix.hyd.lib.style.tempmodel;

public abstract class BaseBean {
    private int itemType = 0;

    public BaseBean() {
        // This call runs before subclass field initializers, so overrides should return a constant
        // rather than read instance fields.
        itemType = getItemType();
    }

    abstract public int getItemType();
}
