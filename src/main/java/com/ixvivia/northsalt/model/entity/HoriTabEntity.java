package com.ixvivia.northsalt.model.entity;

/**
 * One tab of TabView: cateName is the title, id rides in the button's content description.
 */
public class HoriTabEntity {

    private String id;
    private String cateName;

    public String getId() {
        return id;
    }

    public String getCateName() {
        return cateName;
    }
}
