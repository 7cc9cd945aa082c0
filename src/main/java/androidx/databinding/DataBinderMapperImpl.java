package androidx.databinding;

/**
 * The app's data-binding mapper that DataBindingUtil makes, in the form the data-binding compiler
 * generates: it merges the mappers of the app's packages.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dranonor.mame4droid.DataBinderMapperImpl());
  }
}
