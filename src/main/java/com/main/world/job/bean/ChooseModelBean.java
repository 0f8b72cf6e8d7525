package com.main.world.job.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The resume templates to choose from, as Gson reads them from the reply.
 */
public class ChooseModelBean extends JobResponseModel {

    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
