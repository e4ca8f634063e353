/*
 * Models one page of the home feed: paging state, banner, notice and brand lists, and an optional
 * VIP entry. Each BaseModle subclass fixes viewType in its constructor, so a list of mixed rows
 * can be told apart by that field alone. Loading and NoMore carry no data of their own and serve
 * as list footers.
 */
package com.torvilia.xretail.home.model;

import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class MainInfo extends MineBexBaseModel {
    /**
     * TabFragment copies hasMore and page into its own paging state on each response.
     */
    public boolean hasMore;
    public int page;
    public List<Ads> banner_list;

    public List<Notice> noticesList;
    public List<Brand> brandList;
    /**
     * Optional. When present, it is shown only on page 1.
     */
    public Vip joinVip;

    public static class Notice extends MineBexBaseModel {
        public String header;
        public String info;
    }

    public static class BaseModle extends MineBexBaseModel {
        /**
         * Each subclass constructor sets one of these values: Brand 0, Vip 1, Loading 2, NoMore 3.
         */
        public final static int VIEW_TYPE_NORMAL = 0;
        public final static int VIEW_TYPE_VIP = 1;
        public final static int VIEW_TYPE_LOADING = 2;
        public final static int VIEW_TYPE_NO_MORE = 3;

        public int viewType;
        /**
         * The route string passed to Router2 when the row is clicked.
         */
        public String target;
    }

    public static class Vip extends BaseModle {
        public String icon;
        public String rightDesc;
        public String text;

        public Vip() {
            viewType = VIEW_TYPE_VIP;
        }
    }

    public static class Loading extends BaseModle {
        public Loading() {
            viewType = VIEW_TYPE_LOADING;
        }
    }

    public static class NoMore extends BaseModle {
        public NoMore() {
            viewType = VIEW_TYPE_NO_MORE;
        }
    }

    public static class Brand extends BaseModle {
        public boolean expanded;
        public String eventId;
        public String brandIcon;
        public String brandName;
        /**
         * Kept as strings. BrandViewHolderButtons parses gmtBegin and gmtEnd with Long.parseLong
         * as seconds, comparing them with the current time in seconds.
         */
        public String gmtBegin;
        public String gmtEnd;
        public String message;
        public List<Poster> posters;
        public List<Button> buttonList;
        public int count;
        public String unit;
        public String adMessage;
        public String tagIcon;
        public List<String> brandTags;

        public Brand() {
            viewType = VIEW_TYPE_NORMAL;
        }
    }

    public static class Button extends MineBexBaseModel {
        public String title;
        public String icon;
        /**
         * Only the first two entries are read, and only when both pass the color check, to draw a
         * two-stop gradient.
         */
        public List<String> fillColors;
        public String target;
        public String borderColor;
    }

    public static class Poster extends MineBexBaseModel {
        public String image;
        public String price;
    }
}
