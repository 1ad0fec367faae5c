/*
 * Reply envelope that Gson fills when a callback's type argument is a JsonModel; D types the
 * single object and L the list elements.
 */
package com.ixvivia.northsalt.model.entity;

import java.util.List;

/**
 * Server envelope: {"success":…,"msg":…,"data":{D},"datas":[L,…]}. Absent parts stay null.
 */
public class JsonModel<D, L> {

    private boolean success;
    private String msg;
    private D data;
    private List<L> datas;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public D getData() {
        return data;
    }

    public List<L> getDatas() {
        return datas;
    }
}
