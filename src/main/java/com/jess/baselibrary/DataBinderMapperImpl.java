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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the base library's data-binding layouts to their bindings (the shape data binding
 * generates): resource id to local index, local index to binding (checked against the root tag),
 * and tag to resource id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_LAYOUTBASECONTENT = 1;
    private static final int LAYOUT_COMMONLISTLAYOUT = 2;
    private static final int LAYOUT_COMMONLISTLAYOUT2 = 3;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_base_content, LAYOUT_LAYOUTBASECONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_list_layout, LAYOUT_COMMONLISTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_list_layout2, LAYOUT_COMMONLISTLAYOUT2);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_LAYOUTBASECONTENT: {
                    if ("layout/layout_base_content_0".equals(tag)) {
                        return new LayoutBaseContentBindingImpl(component, view);
                    }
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
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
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
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

        static {
            sKeys.put("layout/layout_base_content_0", R.layout.layout_base_content);
            sKeys.put("layout/common_list_layout_0", R.layout.common_list_layout);
            sKeys.put("layout/common_list_layout2_0", R.layout.common_list_layout2);
        }
    }
}
