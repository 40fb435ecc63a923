package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name: it merges the mappers of the modules whose layouts
 * are in the build (the base library's, which brings the databinding adapters' in turn). The
 * app module's mapper, com.talrenix.fendalin.DataBinderMapperImpl, is added here once it is in
 * the build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.jess.baselibrary.DataBinderMapperImpl());
    }
}
