/*
 * Describes a payment method: its integer code, selection and visibility flags, a discount
 * percentage and its top-up offers as ZhifuBean rules. All fields are private and exposed
 * read-only through getters, with no setters.
 */
package com.github.landerix.qianbao;

import com.github.landerix.zhifu.ZhifuBean;

import java.util.List;

/** A payment method (code 1 Google, 2 PayPal, 6 Stripe) and its top-up offers. */
public class RechargePlatformBean {
    private int code;
    private int checked;
    private int is_show;
    private int favourable_percent;
    private List<ZhifuBean> rules_info;

    public int getCode() {
        return code;
    }

    public int getChecked() {
        return checked;
    }

    public int getIs_show() {
        return is_show;
    }

    public int getFavourable_percent() {
        return favourable_percent;
    }

    public List<ZhifuBean> getRules_info() {
        return rules_info;
    }
}
