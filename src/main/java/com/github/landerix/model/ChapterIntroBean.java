package com.github.landerix.model;

import com.github.landerix.qianbao.RechargePlatformBean;

import java.util.List;

/**
 * A chapter's content answer, with its pay state when it is locked: the price, the user's coins
 * and bonus, the purchase rule and the top-up offers.
 */
public class ChapterIntroBean {
    public String book_id;
    public String cid;
    public String title;
    public String content;
    public boolean needPay;
    public boolean notEnough;
    public int csNeedPay;
    public int isPaying;
    public int price;
    public int originalPrice;
    /**
     * The user's coin balance per the class comment, with bonus held apart from it.
     */
    public int conins;
    public int bonus;
    public PurchaseRuleBean purchaseRule;
    public List<RechargeRulesBean> rechargeRules;
    public List<RechargePlatformBean> payList;

    /** The rule a chapter purchase is made under. */
    public static class PurchaseRuleBean {
        public int id;
    }

    /** A top-up offer: coins (face) plus bonus (give) for a price. */
    public static class RechargeRulesBean {
        public int id;
        public double rechargeMoney;
        /**
         * Coins the top-up yields are rechargeFace plus rechargeGive.
         */
        public int rechargeFace;
        public int rechargeGive;
        public String productPrice;
        public String platformProductId;
        /**
         * A fractional value, unlike the integer coin counts.
         */
        public double favourable_percent;
        public boolean is_hot;
        public boolean checked;
        public int recharge_platform;
    }
}
