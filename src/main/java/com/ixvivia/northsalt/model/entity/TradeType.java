package com.ixvivia.northsalt.model.entity;

/**
 * Direction of a trade. The constant names are what the server sends and receives
 * (trade_type, selOrBuy); getName() is the text shown to the user.
 */
public enum TradeType {

    buy("买涨"),
    sel("买跌");

    private String name;

    TradeType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
