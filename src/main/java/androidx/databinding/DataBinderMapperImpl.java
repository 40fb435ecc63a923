package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name: it merges the app module's mapper, which brings the
 * modules it depends on (the base library's and the databinding adapters'), and the base library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Both mappers are merged, so a layout known to either one gets its binding.
        addMapper(new com.talrenix.fendalin.DataBinderMapperImpl());
        addMapper(new com.jess.baselibrary.DataBinderMapperImpl());
    }
}
