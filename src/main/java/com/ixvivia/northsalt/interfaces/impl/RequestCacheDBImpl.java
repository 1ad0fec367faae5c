/*
 * Stores and fetches RequestCacheModel rows in the default database opened by the no-argument base
 * constructor, keyed by pathKey.
 */
package com.ixvivia.northsalt.interfaces.impl;

import com.ixvivia.northsalt.interfaces.RequestCacheDBI;
import com.ixvivia.northsalt.model.entity.RequestCacheModel;

import org.xutils.ex.DbException;

public class RequestCacheDBImpl extends BaseDBImpl implements RequestCacheDBI{

    public RequestCacheDBImpl(){
        super();
    }

    /**
     * Inserts the row, or replaces the row with the same pathKey. A failure is only printed, so
     * callers cannot tell that it happened.
     */
    @Override
    public void saveCache(RequestCacheModel requestCacheModel) {
        try {
            db.saveOrUpdate(requestCacheModel);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when no row has this key and when the lookup throws.
     */
    @Override
    public RequestCacheModel getCache(String pathKey) {
        RequestCacheModel requestCacheModel = null;
        try {
            requestCacheModel = db.findById(RequestCacheModel.class , pathKey);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return requestCacheModel;
    }
}
