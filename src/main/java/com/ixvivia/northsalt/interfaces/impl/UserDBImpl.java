/*
 * Keeps at most one stored user row: updateUser wipes the table before saving, and getCurrentUser
 * reads the first row back. clearSecretKey nulls one column in place and leaves the rest of the
 * row as it was.
 */
package com.ixvivia.northsalt.interfaces.impl;

import com.ixvivia.northsalt.interfaces.UserDBI;
import com.ixvivia.northsalt.model.entity.UserModel;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class UserDBImpl extends BaseDBImpl implements UserDBI {

    public UserDBImpl(){
        super();
    }

    /**
     * Deletes first, then saves. If the save throws, the table is already empty and false is
     * returned.
     */
    @Override
    public boolean updateUser(UserModel userModel) {
        boolean result = false;
        try {
            db.delete(UserModel.class);
            db.save(userModel);
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public UserModel getCurrentUser() {
        UserModel userModel = null;
        try {
            userModel = db.findFirst(UserModel.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return userModel;
    }

    /**
     * Returns true unless the update throws, including when no row has this cid.
     */
    @Override
    public boolean clearSecretKey(String cid) {
        boolean result = true;
        try {
            db.update(UserModel.class, WhereBuilder.b("cid", "=", cid), new KeyValue("secretKey", null));
        } catch (DbException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
}
