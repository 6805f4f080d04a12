/*
 * Gson model for a single-form response: a status string plus a FormStructure holding form
 * metadata and a list of FormElement entries. Each element may carry choice values, data-element
 * descriptors, or table row and column options. Most fields start with non-null defaults such as
 * empty strings and empty lists, so a key missing from the JSON leaves a usable value rather than
 * null. Only status, the form object and the validation flag have no initializer; the two objects
 * stay null when their key is absent.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FormV3 {
    @SerializedName("status")  public String status;
    /**
     * Stays null if the response has no "data" key, because this field has no initializer.
     */
    @SerializedName("data") public FormStructure form;

    public static class FormStructure{
        @SerializedName("assignedid") public String assigned = "";
        @SerializedName("id") public String id = "";
        @SerializedName("idform") public String idform = "";
        @SerializedName("name") public String name = "";
        @SerializedName("duration") public String duration = "";
        /**
         * Read as a JSON number here, whereas FormsV3.Comp reads the same "answered" key as a
         * string.
         */
        @SerializedName("answered") public int answered = 0;
        @SerializedName("date") public String date = "";
        @SerializedName("hour") public String hour = "";
        @SerializedName("requiredLogin") public boolean requiredLogin = false;
        @SerializedName("form") public List<FormElement> elements = new ArrayList<>();
    }

    public static class FormElement{
        @SerializedName("validation") public boolean validation;
        @SerializedName("type") public String type = "";
        /**
         * Defaults to true, so an element whose JSON omits "required" counts as required.
         */
        @SerializedName("required") public boolean required = true;
        @SerializedName("label") public String label = "";
        @SerializedName("name") public String name = "";
        @SerializedName("subtype") public String subtype = "";
        @SerializedName("typeElement") public String typeElement = "";
        @SerializedName("limited") public boolean limited = false;
        @SerializedName("values") public List<FormValues> values = new ArrayList<>();
        @SerializedName("dataElements") public List<DataElements> dataElements = new ArrayList<>();
        @SerializedName("source") public String source = "";
        @SerializedName("keys") public String keys = "";
        @SerializedName("placeholder") public String placeholder = "";
        /**
         * The annotation fixes the JSON key as "maxlength", so renaming this field does not change
         * parsing; it is 0 when the key is absent.
         */
        @SerializedName("maxlength") public int maxLenght = 0;
        /**
         * Filled from the JSON "description" key, not from a "tooltip" key.
         */
        @SerializedName("description") public String tooltip = "";
        @SerializedName("eventToRegister") public String eventToRegister = "";
        @SerializedName("min") public int min = 0;
        @SerializedName("max") public int max  = 0;
        @SerializedName("step") public int step  = 0;
        /**
         * String default "0", unlike the numeric min, max and step fields.
         */
        @SerializedName("value") public String value = "0";

        /**
         * Column and row options are kept as two separate lists of label/value pairs.
         */
        @SerializedName("columns_options") public List<TableOption> columns = new ArrayList<>();
        @SerializedName("rows_options") public List<TableOption> rows = new ArrayList<>();
    }

    public static class DataElements {
        @SerializedName("order") public int order;
        @SerializedName("type") public String type = "";
        @SerializedName("typeElement") public String typeElement = "";
        @SerializedName("accesorie") public String accesorie = "";
        @SerializedName("name") public String name = "";
        @SerializedName("nameCampo") public String nameCampo = "";
        @SerializedName("parameter") public String parameter = "";
    }
    public static class FormValues {
        @SerializedName("selected") public boolean selected;
        @SerializedName("label") public String label = "";
        @SerializedName("value") public String value = "";
    }

    public static class TableOption {
        @SerializedName("label") public String label = "";
        @SerializedName("value") public String value = "";
    }
}
