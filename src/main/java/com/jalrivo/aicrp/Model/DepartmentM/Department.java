/*
 * Holds one department name with its modules, read by Gson from department_name and modules; the
 * modules list stays null when that key is absent.
 */
package com.jalrivo.aicrp.Model.DepartmentM;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Department {

    @SerializedName("department_name")
    @Expose
    private String departmentName;
    @SerializedName("modules")
    @Expose
    private List<Module> modules = null;

    public String getDepartmentName() {
        return departmentName;
    }

    public List<Module> getModules() {
        return modules;
    }

}
