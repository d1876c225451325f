// Working replacement of IndexableRecyclerView (me.yokeyword.indexablerv): an entry the index
// layout sorts and groups by the pinyin of its index field.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    /** Receives the pinyin of getFieldIndexBy() computed by the layout, in lower case. */
    void setFieldPinyinIndexBy(String pinyin);
}
