/*
 * Plain data holder for one news item: identifiers, a list picture and title, manuscript text and
 * source, editor fields and several flag-like values. Every member is a plain getter or setter
 * with no logic or validation. It implements Serializable, so a whole item can be written with
 * Java serialization.
 */
package com.ixvivia.northsalt.model.entity;

import java.io.Serializable;

public class NewsModel implements Serializable {

    /**
     * Held as a string, while updateDate below is a long, so the two dates need different handling
     * when compared or displayed.
     */
    private String createDate;
    private long updateDate;
    /**
     * delFlag, istop, push and zhiding are stored as strings rather than booleans, so any text or
     * null can appear where a yes/no value might be expected.
     */
    private String delFlag;
    private String remarks;
    /**
     * id and lanmu are ints that default to 0 when never set, so 0 cannot be told apart from a
     * missing value.
     */
    private int id;
    private int lanmu;
    private String state;
    private String listPic;
    private String listTitle;
    private String manuscriptTitle;
    private String tuwenEditer;
    private String zerenEditer;
    private String manuscripSource;
    /**
     * Content is kept whole as one string; nothing here limits its length or checks its format.
     */
    private String manuscripContent;
    private String istop;
    private String push;
    /**
     * riqi, nianfen and shijian are further free strings with no format enforced here.
     */
    private String riqi;
    private String zhiding;
    private String nianfen;
    private String shijian;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLanmu() {
        return lanmu;
    }

    public void setLanmu(int lanmu) {
        this.lanmu = lanmu;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getListPic() {
        return listPic;
    }

    public void setListPic(String listPic) {
        this.listPic = listPic;
    }

    public String getListTitle() {
        return listTitle;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    public String getManuscriptTitle() {
        return manuscriptTitle;
    }

    public void setManuscriptTitle(String manuscriptTitle) {
        this.manuscriptTitle = manuscriptTitle;
    }

    public String getTuwenEditer() {
        return tuwenEditer;
    }

    public void setTuwenEditer(String tuwenEditer) {
        this.tuwenEditer = tuwenEditer;
    }

    public String getZerenEditer() {
        return zerenEditer;
    }

    public void setZerenEditer(String zerenEditer) {
        this.zerenEditer = zerenEditer;
    }

    public String getManuscripSource() {
        return manuscripSource;
    }

    public void setManuscripSource(String manuscripSource) {
        this.manuscripSource = manuscripSource;
    }

    public String getManuscripContent() {
        return manuscripContent;
    }

    public void setManuscripContent(String manuscripContent) {
        this.manuscripContent = manuscripContent;
    }

    public String getIstop() {
        return istop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public String getPush() {
        return push;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public String getRiqi() {
        return riqi;
    }

    public void setRiqi(String riqi) {
        this.riqi = riqi;
    }

    public String getZhiding() {
        return zhiding;
    }

    public void setZhiding(String zhiding) {
        this.zhiding = zhiding;
    }

    public String getNianfen() {
        return nianfen;
    }

    public void setNianfen(String nianfen) {
        this.nianfen = nianfen;
    }

    public String getShijian() {
        return shijian;
    }

    public void setShijian(String shijian) {
        this.shijian = shijian;
    }
}
