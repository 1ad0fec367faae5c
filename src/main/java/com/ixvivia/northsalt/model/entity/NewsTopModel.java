/*
 * Wraps a list of BannerModel entries; the list stays null until it is set.
 */
package com.ixvivia.northsalt.model.entity;

import java.util.List;

public class NewsTopModel {
    private List<BannerModel> topNews;

    public List<BannerModel> getTopNews() {
        return topNews;
    }

    public void setTopNews(List<BannerModel> topNews) {
        this.topNews = topNews;
    }
}
