// Working replacement of IndexableRecyclerView (me.yokeyword.indexablerv): one row of the index
// layout, either a group title or an entry.
package me.yokeyword.indexablerv;

public class EntityWrapper<T> {
    final String index;
    final String indexTitle;
    final T data;
    /** Position in the list given to setDatas; -1 for titles and header entries. */
    final int originalPosition;
    final IndexableHeaderAdapter<T> header;

    EntityWrapper(String index, String indexTitle, T data, int originalPosition, IndexableHeaderAdapter<T> header) {
        this.index = index;
        this.indexTitle = indexTitle;
        this.data = data;
        this.originalPosition = originalPosition;
        this.header = header;
    }

    boolean isTitle() {
        return data == null;
    }
}
