/*
 * Dialog button and dismiss hooks with empty bodies, so a subclass overrides only the ones it
 * needs.
 */
package com.ixvivia.northsalt.interfaces;

public abstract class DialogCallBack {

    public void onPositive(){

    }

    public void onNegative(){

    }

    public void onDismiss(){

    }
}
