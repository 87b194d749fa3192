package com.cytarel.cytarel.main.mine.model;

/**
 * A grid or list entry: its action type, icon and name.
 */
public class IconBean {
    private int type;
    private int imageRes;
    private String name;

    /**
     * All three values are fixed at construction; imageRes is a resource id used as given.
     */
    public IconBean(int type, int imageRes, String name) {
        this.type = type;
        this.imageRes = imageRes;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getName() {
        return name;
    }
}
