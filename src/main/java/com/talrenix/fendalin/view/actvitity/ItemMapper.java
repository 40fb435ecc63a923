package com.talrenix.fendalin.view.actvitity;

import android.os.Bundle;

import com.fendalin.baselibrary.fragment.CustomFragment;

import java.util.ArrayList;
import java.util.List;

import tab.TabConfig;

public class ItemMapper {
    /**
     * Copies only title, subtitle and url. fragment and args stay null for callers to fill in. A
     * null list throws.
     */
    public static List<Item> toItemList(List<TabConfig.TabInfo> infoList) {
        List<Item> result = new ArrayList<>();
        for (TabConfig.TabInfo info : infoList) {
            Item item = new Item();
            item.title = info.title;
            item.subtitle = info.subtitle;
            item.url = info.url;
            result.add(item);
        }
        return result;
    }

    public static class Item {
        public String title;
        public String subtitle;
        public String url;
        public CustomFragment fragment;
        public Bundle args;
    }
}
