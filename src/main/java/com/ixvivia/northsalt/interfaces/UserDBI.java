/*
 * User storage on top of the base operations: replace the stored user, read it back, and clear one
 * cid's secret key.
 */
package com.ixvivia.northsalt.interfaces;

import com.ixvivia.northsalt.model.entity.UserModel;

public interface UserDBI extends BaseDBI{

    boolean updateUser(UserModel userModel);

    UserModel getCurrentUser();

    boolean clearSecretKey(String cid);

}
