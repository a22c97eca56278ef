/*
 * Holds one row of a status list: the label text, a status code that the adapters turn into a
 * button caption and label color (1, 2 or 3), a hint string and an image URL.
 */
package com.ixmetia.car.finance.providloans.adapter.item;

public class StatusItem {

    private String label;

    /**
     * The adapters act on 1, 2 and 3 only; other values are stored but give no styling.
     */
    private int status;

    private String hint;

    private String imageUrl;

    public StatusItem(String label, int status, String hint, String imageUrl) {

        this.label = label;
        this.hint = hint;
        this.status = status;
        this.imageUrl = imageUrl;
    }

    /**
     * Leaves imageUrl null.
     */
    public StatusItem(String label, int status, String hint) {
        this.label = label;
        this.hint = hint;
        this.status = status;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
