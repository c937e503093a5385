// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv), not served by any registry: an item of an indexed list.
package me.yokeyword.indexablerv;

/**
 * getFieldIndexBy is the text the item is known by; the pinyin (or any Latin spelling of it), where
 * set, decides its place and index letter instead.
 */
public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    String getFieldPinyinIndexBy();

    void setFieldPinyinIndexBy(String indexFieldPinyin);
}
