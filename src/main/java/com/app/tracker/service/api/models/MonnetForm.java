/*
 * Gson response model whose structure holds an assigned id, a form id, a name and a list of
 * FormV3.FormElement entries, so each element is parsed with FormV3's defaults. The data object
 * defaults to an empty structure, while status stays null when absent.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MonnetForm {
    @SerializedName("status")  public String status;
    @SerializedName("data") public MonnetStructure data = new MonnetStructure();

    public static class MonnetStructure{
        @SerializedName("assignedid") public String assignedID = "";
        @SerializedName("idform") public String idForm = "";
        @SerializedName("name") public String name = "";
        @SerializedName("form") public List<FormV3.FormElement> form = new ArrayList<>();
    }
}
