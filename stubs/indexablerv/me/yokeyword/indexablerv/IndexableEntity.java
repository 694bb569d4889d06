// Stand-in for IndexableRecyclerView's me.yokeyword.indexablerv.IndexableEntity (the library is not
// served by Maven Central): an item that IndexableLayout files under the first letter of the pinyin
// of its index field.
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    String getFieldIndexBy();

    void setFieldIndexBy(String indexByField);

    /** IndexableLayout hands the item the pinyin it worked out for its index field. */
    void setFieldPinyinIndexBy(String pinyin);
}
