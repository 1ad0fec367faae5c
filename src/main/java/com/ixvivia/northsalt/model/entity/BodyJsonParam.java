/*
 * Builds a JSON request body from string pairs held in one JSONObject that every method shares.
 * getPrivateBodyContent writes the current user's cid and secretKey into that same object, so any
 * later getBodyContent call includes them as well.
 */
package com.ixvivia.northsalt.model.entity;

import com.ixvivia.northsalt.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class BodyJsonParam {
    JSONObject jsonParam = new JSONObject();

    /**
     * Returns the shared object itself, so calls can be chained. A JSONException is only printed,
     * and that pair is skipped.
     */
    public JSONObject addKeyValue(String key, String value) {
        try {
            jsonParam.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParam;
    }

    public String getBodyContent(){
        return jsonParam.toString();
    }

    public String getPrivateBodyContent(){
        UserModel userModel = BaseApplication.getCurrentUser();
        if(userModel != null){
            try {
                jsonParam.put("cid" , userModel.getCid());
                jsonParam.put("secretKey", userModel.getSecretKey());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonParam.toString();
    }
}
