package com.github.landerix.zhifu;

import java.util.List;

/** The batch purchase screen: the user's coins and bonus and the chapter packages. */
public class PurchaseInfoBean {
    public String bid;
    public int accountConins;
    public int accountBonus;
    public List<ChapterShowsBean> chapterShows;
    public List<PayResultBean.DownloadUrlBean> downloadUrls;

    /** A package of chapters; chapterNum 99999999 or more is "all chapters". */
    public static class ChapterShowsBean {
        public int id;
        public int chapterNum;
        /**
         * Prices are whole coin counts held as ints; discount is the only fraction.
         */
        public int presentPrice;
        public int originalPrice;
        /** A fraction: 0.3 is 30% off. */
        public double discount;
        public int notEnough;
        public int isShow;
        /**
         * Nothing here assigns chapterIndexes or recommendBean, so either can be null.
         */
        public List<Integer> chapterIndexes;
        public RecommendBean recommendBean;

        /** The top-up offered when the coins are not enough. */
        public static class RecommendBean {
            public int rechargeId;
        }
    }
}
