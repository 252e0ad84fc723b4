package com.jalrivo.aicrp.Model.DepartmentM;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper holding the departments with their modules.
 */
public class Departments {

    /**
     * Stays null when the response has no "departments" key, so check before iterating.
     */
    @SerializedName("departments")
    @Expose
    private List<Department> departments = null;

    public List<Department> getDepartments() {
        return departments;
    }

}
