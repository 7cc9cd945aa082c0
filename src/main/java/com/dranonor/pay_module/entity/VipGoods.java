package com.dranonor.pay_module.entity;

/**
 * A member package on sale. Its selection is one flag under two names: the page's ViewModel writes
 * the field {@code selected}, the page and its adapter use {@code isSelected()}/{@code setSelected()}.
 */
public class VipGoods {
    private int id;
    private String goodsName;
    private double goodsAmount;
    private String goodsDescribe;
    private int sort;
    public boolean selected;

    public int getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public double getGoodsAmount() {
        return goodsAmount;
    }

    public String getGoodsDescribe() {
        return goodsDescribe;
    }

    public int getSort() {
        return sort;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
