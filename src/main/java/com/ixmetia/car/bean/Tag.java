/*
 * A tag made of an id and a title.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

public class Tag implements Serializable {

    public String id;
    public String title;

    /**
     * Returns only the title, so anything showing this object by its string form shows the title,
     * or null when none is set.
     */
    @Override
    public String toString() {
        return title;
    }

}
