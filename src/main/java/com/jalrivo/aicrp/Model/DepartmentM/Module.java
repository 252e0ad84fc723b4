package com.jalrivo.aicrp.Model.DepartmentM;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One module of a department. module_type is "A" (articles), "M" (measurement) or "C"
 * (categories); image is a file name under the modules storage folder.
 */
public class Module {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("module_name")
    @Expose
    private String moduleName;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("module_type")
    @Expose
    private String moduleType;

    public Integer getId() {
        return id;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getImage() {
        return image;
    }

    public String getModuleType() {
        return moduleType;
    }

}
