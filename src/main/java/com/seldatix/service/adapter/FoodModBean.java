/*
 * Carries one picked good as a fixed value. The constructor sets all five fields and there are no
 * setters, so changing the count means building a new instance.
 */
package com.seldatix.service.adapter;

/**
 * One picked good handed from the store screen to the order screen (as Gson text in the
 * "gsonStr" extra): id, picture, name, unit price and count.
 */
public class FoodModBean {

    /**
     * The id is kept as text, as in the goods reply rows.
     */
    private String id;
    private String imgUrl;
    private String name;
    private double money;
    private int payNumber;

    public FoodModBean(String id, String imgUrl, String name, double money, int payNumber) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.name = name;
        this.money = money;
        this.payNumber = payNumber;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public double getMoney() {
        return money;
    }

    public int getPayNumber() {
        return payNumber;
    }
}
