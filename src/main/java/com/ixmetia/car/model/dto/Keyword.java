/*
 * Serializable pair of a keyword string and its caNum value, both kept as text.
 */
package com.ixmetia.car.model.dto;

import java.io.Serializable;

public class Keyword implements Serializable {

    private static final long serialVersionUID = 6933577749414227966L;

    public String keyword;
    public String caNum;

}
