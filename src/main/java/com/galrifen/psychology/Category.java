/*
 * A category with a name, a display color and an in-memory premium flag; its reading position
 * (level) is persisted in Prefs under a key built from the name.
 */
package com.galrifen.psychology;

import app.util.Prefs;

public class Category {


    private String name;
    int color;
    private boolean premium = false;


    Category(String name, String label, int color) {
        this.name = name;
        this.color = color;

    }

    public String getName() {
        return name;
    }

    public void setLevel(int level) {
        // The key is the name plus "_level", so the position survives restarts and is shared by
        // any Category objects with the same name.
        Prefs.get().putInt(getName() + "_level", level);
    }


    public void setPremium(boolean isPremium) {
        this.premium = isPremium;
    }

    public int getColor() {
        return color;
    }

    public int getLevel() {
        return Prefs.get().getInt(getName() + "_level", 0);
    }

    public boolean isPremium() {
        return premium;
    }

}
