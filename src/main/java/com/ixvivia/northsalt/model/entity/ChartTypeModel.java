/*
 * Describes one chart option: a type name plus three integers (read type, minimum interval and
 * read limit count). The integers are only stored here and read back through getters. It
 * implements Serializable, so the whole object can be written with Java serialization.
 */
package com.ixvivia.northsalt.model.entity;

import java.io.Serializable;

public class ChartTypeModel implements Serializable{

    private String typeName;
    private int readtype;

    private int readMinInterval;

    private int readlimitcount;

    /**
     * The third argument, readMin, is stored as readMinInterval.
     */
    public ChartTypeModel(String typeName , int readtype, int readMin  , int readlimitcount) {
        this.typeName = typeName;
        this.readtype = readtype;
        this.readMinInterval = readMin;
        this.readlimitcount = readlimitcount;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }


    public int getReadtype() {
        return readtype;
    }

    public void setReadtype(int readtype) {
        this.readtype = readtype;
    }

    public int getReadlimitcount() {
        return readlimitcount;
    }

    public void setReadlimitcount(int readlimitcount) {
        this.readlimitcount = readlimitcount;
    }

    public int getReadMinInterval() {
        return readMinInterval;
    }

    public void setReadMinInterval(int readMinInterval) {
        this.readMinInterval = readMinInterval;
    }
}
