/*
 * Stores one user's preference selections: strings for sex, age, price, gearbox, brand and tag,
 * some parameter strings, an array of checked tag ids, and per-group checked state. Checked items
 * and counts go in and come out as Android sparse arrays but are kept as HashMaps, converted at
 * each setter and getter. Each getter builds a fresh sparse copy, so edits to that copy persist
 * only when passed back through the matching setter.
 */
package com.ixmetia.car.bean;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserPrefer implements Serializable {

    private static final long serialVersionUID = 3293349712777628657L;

    private int preferType;

    private String sex;
    private String age;
    private String price;
    private String gearbox;
    private String brand;
    private String tag;

    private long[] checkedTags;
    /**
     * The outer key is a group and the inner map goes from item key to checked flag. HashMap is
     * Serializable and SparseArray is not, so this form can be written with the object.
     */
    private HashMap<Integer, HashMap<Integer, Boolean>> checkedItems;
    private HashMap<Integer, Integer> checkedCounts;
    private HashMap<Integer, String> checkedIds;

    public HashMap<Integer, String> getCheckedIds() {
        return checkedIds;
    }

    public void setCheckedIds(HashMap<Integer, String> checkedIds) {
        this.checkedIds = checkedIds;
    }

    public long[] getCheckedTags() {
        return checkedTags;
    }

    public void setCheckedTags(long[] checkedTags) {
        this.checkedTags = checkedTags;
    }

    public int getPreferType() {
        return preferType;
    }

    public void setPreferType(int preferType) {
        this.preferType = preferType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getAge() {
        return age;
    }

    /**
     * Builds a new SparseArray on every call by copying each inner map into a fresh
     * SparseBooleanArray. For example, a stored {2:{5:true,7:false}} comes back as key 2 mapped to
     * {5:true,7:false}. Throws NullPointerException if checkedItems was never set.
     */
    public SparseArray<SparseBooleanArray> getCheckedItems() {
        SparseArray<SparseBooleanArray> items = new SparseArray<SparseBooleanArray>();
        for (Map.Entry<Integer, HashMap<Integer, Boolean>> kv : checkedItems.entrySet()) {
            SparseBooleanArray sb = new SparseBooleanArray();
            for (Map.Entry<Integer, Boolean> kv2 : kv.getValue().entrySet()) {
                sb.put(kv2.getKey(), kv2.getValue());
            }
            items.put(kv.getKey(), sb);
        }
        return items;
    }

    /**
     * Copies the stored map into a new SparseIntArray. Throws if no counts were ever set, and a
     * null value in the map fails when it is unboxed.
     */
    public SparseIntArray getCheckedCounts() {
        SparseIntArray counts = new SparseIntArray();
        for (Map.Entry<Integer, Integer> kv : checkedCounts.entrySet()) {
            counts.put(kv.getKey(), kv.getValue());
        }
        return counts;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Replaces any previous selection with a copy built by index: for each outer position it reads
     * the group key and its SparseBooleanArray, then copies every key and flag into a new HashMap.
     * A null argument throws at size().
     */
    public void setCheckedItems(SparseArray<SparseBooleanArray> checkedItems) {
        this.checkedItems = new HashMap<Integer, HashMap<Integer, Boolean>>();
        for (int i = 0; i < checkedItems.size(); i++) {
            HashMap<Integer, Boolean> items = new HashMap<Integer, Boolean>();
            for (int j = 0; j < checkedItems.valueAt(i).size(); j++) {
                items.put(checkedItems.valueAt(i).keyAt(j), checkedItems.valueAt(i).valueAt(j));
            }
            this.checkedItems.put(checkedItems.keyAt(i), items);
        }

    }

    /**
     * Copies the key and value pairs into a new HashMap, so later changes to the passed array are
     * not seen here.
     */
    public void setCheckedCounts(SparseIntArray checkedCounts) {
        this.checkedCounts = new HashMap<Integer, Integer>();
        for (int i = 0; i < checkedCounts.size(); i++) {
            this.checkedCounts.put(checkedCounts.keyAt(i), checkedCounts.valueAt(i));
        }
    }

    /**
     * Unlike the SparseIntArray overload, this stores the given map itself, so the caller and this
     * object share it.
     */
    public void setCheckedCounts(HashMap<Integer, Integer> checkedCounts) {
        this.checkedCounts = checkedCounts;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGearbox() {
        return gearbox;
    }

    public void setGearbox(String gearbox) {
        this.gearbox = gearbox;
    }

    public String priceParam;
    public String ageParam;
    public String sexParam;
    public String gearbox_type;
    public String chexi_str;
    public String tagid;

    public String getChexi_str() {
        return chexi_str;
    }

    public void setChexi_str(String chexi_str) {
        this.chexi_str = chexi_str;
    }

    public String getGearbox_type() { return gearbox_type;}

    public void setGearbox_type(String gearbox_type) {this.gearbox_type = gearbox_type;}

    public String getTagid() { return tagid; }

    public void setTagid(String tagid) { this.tagid = tagid; }

    /**
     * Lists only sex, age, price and gearbox; every other field is left out.
     */
    @Override
    public String toString() {
        return "UserPrefer{" +
                "sex='" + sex + '\'' +
                ", age='" + age + '\'' +
                ", price='" + price + '\'' +
                ", gearbox='" + gearbox + '\'' +
                '}';
    }
}
