/*
 * Holds a picture reference and a title for one banner entry; NewsTopModel carries a list of
 * these.
 */
package com.ixvivia.northsalt.model.entity;

public class BannerModel {

    private String topPic;
    private String listTitle;

    public String getTopPic() {
        return topPic;
    }

    public void setTopPic(String topPic) {
        this.topPic = topPic;
    }

    public String getListTitle() {
        return listTitle;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }
}
