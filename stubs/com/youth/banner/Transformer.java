// Stand-in for the Banner library's page animations (not served here): Default is the pager's
// own sliding, the only one used.
package com.youth.banner;

public enum Transformer {
    Default
}
