/*
 * Holds one mall item: an int id, a name, an image string, and price and sale values kept as
 * strings.
 */
package com.melnovik.cimp.ui.personalcenter.beans.response;

import java.io.Serializable;

/**
 * 商城商品
 */
public class WmallDataBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id is the only numeric field here; price and sale stay as the strings received, so any
     * sums or sorting must parse them first.
     */
    private int goodsId;
    private String goodsName;
    /**
     * Stored as given; nothing here checks or builds a URL from it.
     */
    private String image;
    private String price;
    private String sale;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }
}
