import sys, json
# usage: genbind.py spec.json  -> writes bindings and mapper for com.jess.baselibrary
spec = json.load(open(sys.argv[1]))
base = '/work/wt/issue3/src/main/java/com/jess/baselibrary/'
def camel(n): return ''.join(p.capitalize() for p in n.split('_'))
for lay in spec:
    name = lay['layout']; cls = camel(name) + 'Binding'
    fields = lay['fields']  # [name, fqType, isRoot]
    imports = sorted(set(f[1] for f in fields if '.' in f[1]))
    simple = lambda t: t.split('.')[-1]
    decl = '\n'.join('    @NonNull\n    public final %s %s;' % (simple(f[1]), f[0]) for f in fields)
    params = ', '.join('%s %s' % (simple(f[1]), f[0]) for f in fields)
    assigns = '\n'.join('        this.%s = %s;' % (f[0], f[0]) for f in fields)
    imp = '\n'.join('import %s;' % i for i in imports)
    open(base + 'databinding/%s.java' % cls, 'w').write('''package com.jess.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jess.baselibrary.R;
%s

/** Binding of %s (written in the shape data binding generates). */
public abstract class %s extends ViewDataBinding {
%s

    protected %s(Object _bindingComponent, View _root, int _localFieldCount, %s) {
        super(_bindingComponent, _root, _localFieldCount);
%s
    }

    @NonNull
    public static %s inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.%s, root, attachToRoot);
    }

    public static %s bind(@NonNull View view) {
        return (%s) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.%s);
    }
}
''' % (imp, name, cls, decl, cls, params, assigns, cls, name, cls, cls, name))
    # impl: index 0 = root view; fields with ids get 1..n
    idx = {}; n = 1
    puts = []
    for f in fields:
        if len(f) > 2 and f[2]:
            idx[f[0]] = 0
        else:
            idx[f[0]] = n; puts.append('        sViewsWithIds.put(R.id.%s, %d);' % (f[3] if len(f) > 3 else f[0], n)); n += 1
    rootfield = [f for f in fields if len(f) > 2 and f[2]]
    rootline = ('        this.%s.setTag(null);' % rootfield[0][0]) if rootfield else ('        this.mboundView0 = (%s) bindings[0];\n        this.mboundView0.setTag(null);' % simple(lay['root']))
    rootdecl = '' if rootfield else '    @NonNull\n    private final %s mboundView0;\n' % simple(lay['root'])
    extra_imp = imports + ([lay['root']] if not rootfield and '.' in lay['root'] else [])
    imp2 = '\n'.join('import %s;' % i for i in sorted(set(extra_imp)))
    args = ', '.join('(%s) bindings[%d]' % (simple(f[1]), idx[f[0]]) for f in fields)
    open(base + 'databinding/%sImpl.java' % cls, 'w').write('''package com.jess.baselibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.jess.baselibrary.R;
%s

/** Binding of %s: the root is index 0, the views with ids follow. */
public class %sImpl extends %s {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
%s
    }

%s    private long mDirtyFlags = -1;

    public %sImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, %d, null, sViewsWithIds));
    }

    private %sImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, %s);
%s
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
''' % (imp2, name, cls, cls, '\n'.join(puts), rootdecl, cls, n, cls, args, rootline))
# mapper
layouts = [l['layout'] for l in spec]
consts = '\n'.join('    private static final int LAYOUT_%s = %d;' % (l.replace('_','').upper(), i+1) for i,l in enumerate(layouts))
lookups = '\n'.join('        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.%s, LAYOUT_%s);' % (l, l.replace('_','').upper()) for l in layouts)
cases = '\n'.join('''                case LAYOUT_%s: {
                    if ("layout/%s_0".equals(tag)) {
                        return new %sBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for %s is invalid. Received: " + tag);
                }''' % (l.replace('_','').upper(), l, camel(l), l) for l in layouts)
tags = '\n'.join('            sKeys.put("layout/%s_0", R.layout.%s);' % (l, l) for l in layouts)
imps = '\n'.join('import com.jess.baselibrary.databinding.%sBindingImpl;' % camel(l) for l in layouts)
open(base + 'DataBinderMapperImpl.java', 'w').write('''package com.jess.baselibrary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

%s

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the base library's data-binding layouts to their bindings (the shape data binding
 * generates): resource id to local index, local index to binding (checked against the root tag),
 * and tag to resource id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
%s

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(%d);

    static {
%s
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
%s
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
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(%d);

        static {
%s
        }
    }
}
''' % (imps, consts, len(layouts), lookups, cases, len(layouts), tags))
