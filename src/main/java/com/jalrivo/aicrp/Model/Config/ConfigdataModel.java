/*
 * Wraps the response whose config object Gson reads into a ConfigData, exposed as items; an absent
 * config leaves it null.
 */
package com.jalrivo.aicrp.Model.Config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigdataModel {

    @Expose
    @SerializedName("config")
    private ConfigData items;

    public ConfigData getItems() {
        return items;
    }

    public void setItems(ConfigData items) {
        this.items = items;
    }
}
