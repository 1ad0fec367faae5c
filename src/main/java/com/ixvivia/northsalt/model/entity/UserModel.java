/*
 * Table row for the logged-in user. cid is the id column, and UserDBImpl.clearSecretKey matches
 * rows on it. Only fields annotated with @Column are stored. sumProfid has no annotation, so
 * xUtils does not persist it, and a user read from the database has it at 0.
 */
package com.ixvivia.northsalt.model.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "UserModel")
public class UserModel {

    @Column(name = "cid" , isId = true)
    private String cid;

    @Column(name = "secretKey")
    private String secretKey;

    @Column(name = "tradeCode")
    private String tradeCode;

    @Column(name = "type")
    private int type;

    /**
     * balance is a float column, so it carries less precision than the double sumProfid.
     */
    @Column(name = "balance")
    private float balance;

    // 累计盈利
    private double sumProfid;


    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public double getSumProfid() {
        return sumProfid;
    }

    public void setSumProfid(double sumProfid) {
        this.sumProfid = sumProfid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
