/*
 * Cache with a size limit that keeps entries in a LinkedHashMap in access order and evicts from
 * the least recently used end. Each entry's size comes from getSize, which counts 1 per item
 * unless a subclass overrides it. onItemEvicted is called for every entry that is dropped or
 * rejected.
 */
package app.image.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<K, V> {
    /**
     * The true flag makes iteration start at the least recently accessed entry, which is what
     * trimToSize removes first.
     */
    public final LinkedHashMap<K, V> map = new LinkedHashMap<>(100, 0.75F, true);
    public int maxSize;
    public int size = 0;

    public LruCache(int size) {
        this.maxSize = size;
    }

    public int getSize(V item) {
        return 1;
    }

    public void onItemEvicted(K key, V item) {
    }

    public void trimToSize(int size) {
        // For example, with maxSize 3 and unit sizes, a fourth put brings size to 4, and one loop
        // pass removes the oldest entry.
        while(this.size > size) {
            Map.Entry<K, V> last = this.map.entrySet().iterator().next();
            V toRemove = last.getValue();
            this.size -= this.getSize(toRemove);
            K key = last.getKey();
            this.map.remove(key);
            this.onItemEvicted(key, toRemove);
        }

    }

    public V put(K key, V item) {
        // An item whose size is maxSize or more is never stored: it goes straight to
        // onItemEvicted, and the method returns null.
        if (this.getSize(item) >= this.maxSize) {
            this.onItemEvicted(key, item);
            return null;
        } else {
            V result = this.map.put(key, item);
            if (item != null) {
                this.size += this.getSize(item);
            }

            // When a key is replaced, the old value's size is taken off so that size counts only
            // live entries.
            if (result != null) {
                this.size -= this.getSize(result);
            }

            this.trimToSize(this.maxSize);
            return result;
        }
    }
}
