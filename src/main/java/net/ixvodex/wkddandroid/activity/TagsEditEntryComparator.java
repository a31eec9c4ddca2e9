/*
 * Orders tag-group map entries by the part of each key before the first comma, using string order,
 * so "10" sorts before "9". When both prefixes are "0", the whole keys decide instead. For
 * example, "0,b" sorts after "0,a", while "1,z" and "1,a" compare as equal.
 */
package net.ixvodex.wkddandroid.activity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;

import net.ixvodex.wkddandroid.bean.Tag;

class TagsEditEntryComparator implements Comparator<Map.Entry<String, ArrayList<Tag>>> {
    final TagsEditActivity activity;

    TagsEditEntryComparator(TagsEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Map.Entry<String, ArrayList<Tag>> o1, Map.Entry<String, ArrayList<Tag>> o2) {
        // Every key must contain a comma. Without one, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        String key1 = o1.getKey().substring(0, o1.getKey().indexOf(","));
        String key2 = o2.getKey().substring(0, o2.getKey().indexOf(","));
        if ("0".equals(key1) && "0".equals(key2)) {
            return o1.getKey().compareTo(o2.getKey());
        }
        return key1.compareTo(key2);
    }
}
