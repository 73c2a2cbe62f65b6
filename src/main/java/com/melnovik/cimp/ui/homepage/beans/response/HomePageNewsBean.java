/*
 * Stores the home-page news as one ORMLite row whose jsonStr column holds the page JSON, with an
 * id the database generates. The gdtp field sits beside it in memory only.
 */
package com.melnovik.cimp.ui.homepage.beans.response;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.melnovik.cimp.ui.homepage.beans.HomePageBannerBean;
import java.io.Serializable;

/**
 * 首页资讯，整页JSON存于jsonStr
 */
@DatabaseTable(tableName = "tb_home_page_news")
public class HomePageNewsBean implements Serializable {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "jsonStr")
    private String jsonStr;
    private HomePageBannerBean gdtp;//轮播图

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public HomePageBannerBean getGdtp() {
        return gdtp;
    }

    public void setGdtp(HomePageBannerBean gdtp) {
        this.gdtp = gdtp;
    }
}
