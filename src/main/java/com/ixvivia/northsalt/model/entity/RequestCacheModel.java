/*
 * Table row for the request cache. pathKey is the id column, so RequestCacheDBImpl looks rows up
 * with findById and saveOrUpdate replaces a row with the same key. result holds the cached text.
 */
package com.ixvivia.northsalt.model.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "RequestCacheModel")
public class RequestCacheModel {

    @Column(name = "pathKey", isId = true)
    private String pathKey;

    @Column(name = "result")
    private String result;


    public String getPathKey() {
        return pathKey;
    }

    public void setPathKey(String pathKey) {
        this.pathKey = pathKey;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
