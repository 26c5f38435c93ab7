package com.dranebex.election.drawer;

/**
 * One drawer row: its title and icon. The counter arguments are accepted for rows that would show
 * a count; this drawer shows none.
 */
public class NavDrawerItem {
    private String title;
    private int icon;

    public NavDrawerItem(String title, int icon, boolean isCounterVisible, String count) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
