package com.elvizo.moneyexpense.model;

/**
 * A user's category: its row id in the category table and its name.
 */
public class Category {
    private int id;
    public String ime;

    public Category(int id, String ime) {
        this.id = id;
        this.ime = ime;
    }

    public int getId() {
        return id;
    }

    public String getIme() {
        return ime;
    }

    public void setIme(String ime) {
        this.ime = ime;
    }
}
