/*
 * Holder for a public list of tag strings, with no logic.
 */
package com.ixmetia.car;

import java.util.List;

public class TagList {

    public List<String> tags;
}
