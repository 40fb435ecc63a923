/*
 * Resolves the five data-binding layouts of this library to binding objects. getDataBinder first
 * turns a layout resource id into a small local index through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * checks the root view's tag against the expected layout tag before building the matching Impl
 * class. getLayoutId walks the other way, from a tag string to the resource id, and
 * collectDependencies returns the androidx base adapters mapper so it is chained in as well. The
 * five constants, both lookup tables and the switch must stay in step whenever a layout is added
 * or removed.
 */
package com.jess.baselibrary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jess.baselibrary.databinding.LayoutBaseContentBindingImpl;
import com.jess.baselibrary.databinding.CommonListLayoutBindingImpl;
import com.jess.baselibrary.databinding.CommonListLayout2BindingImpl;
import com.jess.baselibrary.databinding.FragmentCommonAlertBindingImpl;
import com.jess.baselibrary.databinding.ActivityWebviewContainerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the base library's data-binding layouts to their bindings (the shape data binding
 * generates): resource id to local index, local index to binding (checked against the root tag),
 * and tag to resource id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local indices start at 1 because SparseIntArray.get answers 0 for a missing key, so 0 can
     * only mean "not one of these layouts".
     */
    private static final int LAYOUT_LAYOUTBASECONTENT = 1;
    private static final int LAYOUT_COMMONLISTLAYOUT = 2;
    private static final int LAYOUT_COMMONLISTLAYOUT2 = 3;
    private static final int LAYOUT_FRAGMENTCOMMONALERT = 4;
    private static final int LAYOUT_ACTIVITYWEBVIEWCONTAINER = 5;

    /**
     * Filled once in the static block below and only read afterwards.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_base_content, LAYOUT_LAYOUTBASECONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_list_layout, LAYOUT_COMMONLISTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_list_layout2, LAYOUT_COMMONLISTLAYOUT2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_alert, LAYOUT_FRAGMENTCOMMONALERT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview_container, LAYOUT_ACTIVITYWEBVIEWCONTAINER);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.common_list_layout gives 2, the tag must then be
        // "layout/common_list_layout_0", and a CommonListLayoutBindingImpl is built. A layout id
        // not in the table gives 0 and falls through to null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A root without a tag cannot be matched to any layout, so this fails loudly instead
            // of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_LAYOUTBASECONTENT: {
                    if ("layout/layout_base_content_0".equals(tag)) {
                        return new LayoutBaseContentBindingImpl(component, view);
                    }
                    // A tag naming another layout means the view tree came from a different file.
                    // The casts in the Impl constructor would then fail, so this throws first with
                    // the received tag.
                    throw new IllegalArgumentException("The tag for layout_base_content is invalid. Received: " + tag);
                }
                case LAYOUT_COMMONLISTLAYOUT: {
                    if ("layout/common_list_layout_0".equals(tag)) {
                        return new CommonListLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for common_list_layout is invalid. Received: " + tag);
                }
                case LAYOUT_COMMONLISTLAYOUT2: {
                    if ("layout/common_list_layout2_0".equals(tag)) {
                        return new CommonListLayout2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for common_list_layout2 is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCOMMONALERT: {
                    if ("layout/fragment_common_alert_0".equals(tag)) {
                        return new FragmentCommonAlertBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_common_alert is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYWEBVIEWCONTAINER: {
                    if ("layout/activity_webview_container_0".equals(tag)) {
                        return new ActivityWebviewContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_webview_container is invalid. Received: " + tag);
                }
            }
        }
        // null means the layout id is not one of these five.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The form taking several root views is not served here; it returns null for any layout
        // id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Unknown tags give 0, the same sentinel the layout lookup uses for "not found".
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 is known, mapped to "_all"; any other id gets null from the SparseArray.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Adds the base adapters mapper so its layouts and ids are resolved alongside these.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * Keys are the exact tag strings checked in getDataBinder. A new layout needs an entry
         * here, one in INTERNAL_LAYOUT_ID_LOOKUP and a new case in the switch.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

        static {
            sKeys.put("layout/layout_base_content_0", R.layout.layout_base_content);
            sKeys.put("layout/common_list_layout_0", R.layout.common_list_layout);
            sKeys.put("layout/common_list_layout2_0", R.layout.common_list_layout2);
            sKeys.put("layout/fragment_common_alert_0", R.layout.fragment_common_alert);
            sKeys.put("layout/activity_webview_container_0", R.layout.activity_webview_container);
        }
    }
}
