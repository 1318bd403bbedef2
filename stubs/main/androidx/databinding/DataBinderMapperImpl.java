// Stand-in for the class the data-binding compiler writes into androidx.databinding (not served):
// the root mapper, holding the app module's mapper and, through it, every module's. The app's
// mapper is found by name, so this runtime builds before the app's binding classes do.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    static final String APP_MAPPER = "com.garrilix.walk.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no data-binding mapper " + APP_MAPPER, e);
        }
    }
}
