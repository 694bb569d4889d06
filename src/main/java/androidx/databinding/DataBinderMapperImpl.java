package androidx.databinding;

/**
 * The app's merged mapper: com.tc.pbox's generated mapper and, through it, its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.tc.pbox.DataBinderMapperImpl());
  }
}
