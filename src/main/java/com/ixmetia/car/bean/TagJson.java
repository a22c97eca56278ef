/*
 * Groups Tag lists in a grid keyed by a gender prefix (man, woman, secrecy) and a suffix (60, 70,
 * 80, 85, 90, secrecy), giving 18 lists, plus one list named all. Each list stays null until it is
 * filled.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.List;

public class TagJson implements Serializable {

    public List<Tag> man_60;
    public List<Tag> man_70;
    public List<Tag> man_80;
    public List<Tag> man_90;
    public List<Tag> man_85;
    public List<Tag> man_secrecy;
    public List<Tag> woman_60;
    public List<Tag> woman_70;
    public List<Tag> woman_80;
    public List<Tag> woman_90;
    public List<Tag> woman_85;
    public List<Tag> woman_secrecy;
    public List<Tag> secrecy_60;
    public List<Tag> secrecy_70;
    public List<Tag> secrecy_80;
    public List<Tag> secrecy_90;
    public List<Tag> secrecy_85;
    public List<Tag> secrecy_secrecy;
    public List<Tag> all;

}
