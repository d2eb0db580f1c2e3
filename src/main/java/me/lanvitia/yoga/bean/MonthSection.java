/*
 * Holds one month number, 1 to 12 as AlbumFragment fills it, and whether that month is highlighted
 * in the section list.
 */
package me.lanvitia.yoga.bean;

public class MonthSection {
    private int month;
    private boolean isSelected;

    public boolean getSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }


}
