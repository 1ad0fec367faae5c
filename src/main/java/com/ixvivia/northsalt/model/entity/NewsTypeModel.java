package com.ixvivia.northsalt.model.entity;

/**
 * A news column (栏目): id is sent back as lanmuId, name is the tab title.
 */
public class NewsTypeModel {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
