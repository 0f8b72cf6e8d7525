/*
 * Wraps the option strings for a salary picker. The constructor always replaces the initial empty
 * list, so passing null leaves getSalaryList returning null.
 */
package com.main.world.job.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 薪酬选择Model
 */

public class SalaryModel {

    List<String> salaryList = new ArrayList<>();


    public SalaryModel(List<String> salaryList) {
        setSalaryList(salaryList);
    }

    public List<String> getSalaryList() {
        return salaryList;
    }

    public void setSalaryList(List<String> salaryList) {
        this.salaryList = salaryList;
    }
}
