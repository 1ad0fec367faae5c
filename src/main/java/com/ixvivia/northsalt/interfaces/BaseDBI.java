/*
 * Basic xUtils database operations shared by the app's storage contracts, each reporting success
 * as a boolean.
 */
package com.ixvivia.northsalt.interfaces;

import org.xutils.DbManager;

public interface BaseDBI {

    boolean saveOrUpdate(Object entity);

    DbManager getDbManager();

    boolean isTableExist(Class entityType);

    boolean clearData(Class<?> entityType);
}
