package com.jalrivo.aicrp.Model;

import java.util.ArrayList;

/** One titled record of the multi-level list, with the records one level below it. */
public class ModelRecord {

    private String id;
    private String name;
    private ArrayList<ModelRecord> children;

    public ModelRecord(String id, String name, ArrayList<ModelRecord> children) {
        this.id = id;
        this.name = name;
        this.children = children;
    }

    public String getName() {
        return name;
    }

    public ArrayList<ModelRecord> getChildren() {
        return children;
    }
}
