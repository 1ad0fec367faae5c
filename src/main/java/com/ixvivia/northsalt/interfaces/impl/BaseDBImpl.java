/*
 * Opens an xUtils SQLite database once, in the constructor, and wraps the save, table-check and
 * delete calls so that a DbException is printed and returned as false. Subclasses run their own
 * queries through the protected db field. The database name comes from ShareData's trade code at
 * construction time, so a later change to that code does not move an instance that already exists.
 */
package com.ixvivia.northsalt.interfaces.impl;

import com.ixvivia.northsalt.config.ShareData;
import com.ixvivia.northsalt.interfaces.BaseDBI;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

public class BaseDBImpl implements BaseDBI{

    /**
     * Handle that every operation here and in subclasses goes through; it is set once in the
     * constructor.
     */
    protected DbManager db;
    protected DbManager.DaoConfig daoConfig;
    public static final String DEFAUT_DB_NAME = "scan_";

    public BaseDBImpl(){
        this(null);
    }
    /**
     * A null dbName derives the name from the trade code. For example, trade code "T7" gives
     * "scan_T7", and no trade code gives "scan_" alone. A non-null name is used unchanged.
     */
    public BaseDBImpl(String dbName){
        if (dbName == null) {
            String userLoginName = ShareData.getTradeCode();
            if(userLoginName != null){
                dbName = DEFAUT_DB_NAME  + userLoginName;
            }else {
                dbName = DEFAUT_DB_NAME;
            }
        }
        // The version is pinned at 1 and the upgrade listener does nothing, so this code does not
        // migrate stored tables when entity fields change.
        daoConfig = new DbManager.DaoConfig()
                .setDbName(dbName)
                .setDbVersion(1)
                .setTableCreateListener(new DbManager.TableCreateListener() {
                    @Override
                    public void onTableCreated(DbManager db, TableEntity<?> table) {
                    }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                    }
                });

        db = x.getDb(daoConfig);
    }

    @Override
    public DbManager getDbManager(){
        return db;
    }

    @Override
    public boolean saveOrUpdate(Object entity) {
        boolean result = false;
        try {
            db.saveOrUpdate(entity);
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns false both when the table is missing and when the check throws.
     */
    public boolean isTableExist(Class entityType){
        boolean result = false;
        try {
            TableEntity table = db.getTable(entityType);
            result = table.tableIsExist();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Deletes every row of the entity type but leaves the table in place.
     */
    public boolean clearData(Class<?> entityType) {
        boolean result = false;
        try {
            db.delete(entityType);
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }
}
