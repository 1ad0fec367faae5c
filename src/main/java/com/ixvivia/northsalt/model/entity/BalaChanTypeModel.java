package com.ixvivia.northsalt.model.entity;

/**
 * Kind of a balance change. The constant names are the "type" values the server sends
 * (an unknown name parses to null):
 * income - credit (top-up, margin and profit returned when an order is closed);
 * order  - outflow, margin taken when an order is opened;
 * fee    - outflow, commission taken when an order is opened.
 */
public enum BalaChanTypeModel {

    income("收入"),
    order("建仓保证金"),
    fee("手续费");

    private String name;

    BalaChanTypeModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
