// Stand-in for the SuspensionIndexBar library's indexed item (not served here): an item indexed by
// the first letter of its target text. Without a pinyin library, only a Latin first letter gives
// its own group (A-Z); every other first character, Chinese included, falls under "#".
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean {

    /** The text the item is indexed by, such as a name. */
    public abstract String getTarget();

    public String getBaseIndexTag() {
        String target = getTarget();
        char first = target == null || target.isEmpty() ? '#' : Character.toUpperCase(target.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
