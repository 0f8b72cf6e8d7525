/*
 * Holds one quota package's name, count and surplus, which LixianQuotaModel.parseData fills for
 * each element of its packages array.
 */
package com.main.disk.file.lixian.model;

public class QuotaPackage {

    private int surplus;
    private int count;
    private String name;
    /**
     * Back-reference to the owning model; it is fixed at construction and visible only within the
     * package.
     */
    final LixianQuotaModel quotaModel;

    public QuotaPackage(LixianQuotaModel quotaModel) {
        this.quotaModel = quotaModel;
    }

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
