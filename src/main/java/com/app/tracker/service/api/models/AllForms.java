/*
 * Turns the forms response JSON into an AllForms object that holds one list per form version. The
 * nested FormsDeserializer reads the top-level status, then walks data.v2 by hand, building each
 * Form's header, metadata, general and category elements and footer. It then hands every data.v3
 * entry to a plain Gson instance as a FormV3.FormStructure. Either list is left empty when its key
 * is missing from data. FormVersions is the container that both paths fill.
 */
package com.app.tracker.service.api.models;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the status string and the per-version form lists that FormsDeserializer produces.
 */
public class AllForms {

    public static class FormsDeserializer implements JsonDeserializer<AllForms> {
        /**
         * Builds an AllForms from the raw tree. The root and its data member must be JSON objects,
         * and data.v2 and data.v3, when present, must be arrays. Each v2 entry must contain
         * generales and categorias objects. Its footes member is read only when it is not JSON
         * null. Most scalar fields missing from the JSON fall back to fixed defaults such as "0"
         * or an empty string.
         */
        @Override
        public AllForms deserialize(JsonElement json, Type t, JsonDeserializationContext jdc) throws JsonParseException {
            // The forms container comes from the field initializer, so both lists can be assigned
            // below without a null check.
            AllForms result = new AllForms();

            // A missing status becomes "400". A present one is read with getAsString, so a numeric
            // status such as 200 is stored as "200".
            result.status = json.getAsJsonObject().has("status") ? json.getAsJsonObject().get("status").getAsString() : "400";

            // The presence of the v2 key decides between parsing and an empty list. If the key
            // holds a value that is not an array, getAsJsonArray throws.
            if (json.getAsJsonObject().get("data").getAsJsonObject().has("v2")) {
                JsonArray dataForms = json.getAsJsonObject().get("data").getAsJsonObject().get("v2").getAsJsonArray();

                List<Form> formsV2 = new ArrayList<>();

                // Each array element becomes one Form, appended in array order, so formsV2 keeps
                // the order the server sent.
                for (JsonElement e : dataForms) {
                    JsonObject elemet = e.getAsJsonObject();

                    Form newForm = new Form();
                    // The defaults are id "0", nombre "sinNombre", vigencia "-1", token "0" and
                    // status "0". Numeric JSON values are stored as their string form.
                    newForm.idForm = elemet.has("id") ? elemet.get("id").getAsString() : "0";
                    newForm.name = elemet.has("nombre") ? elemet.get("nombre").getAsString() : "sinNombre";
                    newForm.vigencia = elemet.has("vigencia") ? elemet.get("vigencia").getAsString() : "-1";
                    newForm.token = elemet.has("token") ? elemet.get("token").getAsString() : "0";
                    newForm.status = elemet.has("status") ? elemet.get("status").getAsString() : "0";

                    // The header is assigned only when the key exists; otherwise newForm.header
                    // keeps whatever Form gives it. Missing image keys become empty strings.
                    if (elemet.has("header")) {
                        Form.FormHeader fh = new Form.FormHeader();
                        JsonObject le = elemet.getAsJsonObject("header");

                        fh.img1 = le.has("imagen1") ? le.get("imagen1").getAsString() : "";
                        fh.img2 = le.has("imagen2") ? le.get("imagen2").getAsString() : "";

                        newForm.header = fh;
                    }

                    // The metadata follows the same rule: it is assigned only when metadatos
                    // exists.
                    if (elemet.has("metadatos")) {
                        Form.FormMetaData md = new Form.FormMetaData();
                        // url has no has() check, so any metadatos object must carry url.
                        md.url = elemet.getAsJsonObject("metadatos").get("url").getAsString();
                        md.vigencia = elemet.getAsJsonObject("metadatos").has("vigencia") ? elemet.getAsJsonObject("metadatos").get("vigencia").getAsString() : "";
                        // contador is read as an int and defaults to 0. A non-numeric value makes
                        // getAsInt throw NumberFormatException.
                        md.counter = elemet.getAsJsonObject("metadatos").has("contador") ? elemet.getAsJsonObject("metadatos").get("contador").getAsInt() : 0;

                        newForm.metadata = md;
                    }

                    // generales is required, because getAsJsonObject returns null for a missing
                    // key and the loop would then fail on it. Each member becomes a FormElement
                    // keyed by its member name.
                    JsonObject generales = elemet.getAsJsonObject("generales");
                    // A HashMap keeps no order, so iterating generals does not follow the JSON
                    // member order.
                    Map<String, Form.FormElement> generalsView = new HashMap<>();

                    for (Map.Entry<String, JsonElement> entry : generales.entrySet()) {
                        JsonObject formEntry = entry.getValue().getAsJsonObject();
                        //Element:
                        Form.FormElement formElement = new Form.FormElement();
                        // kind tags the section the element came from. Categories and the footer
                        // read the same fields but set other tags.
                        formElement.kind = "cmp-DtoGeneral";
                        // A missing respuesta defaults to "0"; missing texto and nombre default to
                        // empty strings.
                        formElement.type = formEntry.has("respuesta") ? formEntry.get("respuesta").getAsString() : "0";
                        formElement.content = formEntry.has("texto") ? formEntry.get("texto").getAsString() : "";
                        formElement.name = formEntry.has("nombre") ? formEntry.get("nombre").getAsString() : "";

                        //Items > Options
                        if (formEntry.has("items")) {
                            // items, opciones and valores share one shape. Each is either an array
                            // of strings or an object of objects, and is turned into a map of
                            // FormOption.
                            Map<String, Form.FormOption> itemViews = new HashMap<>();
                            if (formEntry.get("items").isJsonArray()) {
                                // In the array form, the keys are element positions written as
                                // strings. Example: ["Yes","No"] yields keys "0" and "1" with
                                // contents Yes and No. Each element must be a primitive, because
                                // getAsString throws on an object or an array.
                                int i = 0;
                                for (JsonElement entryO : formEntry.get("items").getAsJsonArray()) {
                                    Form.FormOption option = new Form.FormOption();
                                    option.content = entryO.getAsString();
                                    itemViews.put(String.valueOf(i), option);
                                    i++;
                                }
                            } else {
                                // In the object form, each member keeps its own key, and its
                                // content is that member's nombre, which must exist. Example:
                                // {"7":{"nombre":"Blue"}} yields key "7" with content Blue.
                                for (Map.Entry<String, JsonElement> eO : formEntry.get("items").getAsJsonObject().entrySet()) {
                                    Form.FormOption option = new Form.FormOption();
                                    option.content = eO.getValue().getAsJsonObject().get("nombre").getAsString();
                                    itemViews.put(eO.getKey(), option);
                                }
                            }
                            // Assigned only when items is present, so an element without items
                            // never receives an empty map from here.
                            formElement.items = itemViews;
                        }

                        // opciones is parsed with the same array/object rules as items and stored
                        // in options.
                        if (formEntry.has("opciones")) {
                            Map<String, Form.FormOption> opViews = new HashMap<>();
                            if (formEntry.get("opciones").isJsonArray()) {
                                int i = 0;
                                for (JsonElement entryO : formEntry.get("opciones").getAsJsonArray()) {
                                    Form.FormOption option = new Form.FormOption();
                                    option.content = entryO.getAsString();
                                    opViews.put(String.valueOf(i), option);
                                    i++;
                                }
                            } else {
                                for (Map.Entry<String, JsonElement> eO : formEntry.get("opciones").getAsJsonObject().entrySet()) {
                                    Form.FormOption option = new Form.FormOption();
                                    option.content = eO.getValue().getAsJsonObject().get("nombre").getAsString();
                                    opViews.put(eO.getKey(), option);
                                }
                            }
                            formElement.options = opViews;
                        }

                        // valores is parsed the same way again and stored in values.
                        if (formEntry.has("valores")) {
                            Map<String, Form.FormOption> viewsValue = new HashMap<>();
                            if (formEntry.get("valores").isJsonArray()) {
                                int i = 0;
                                for (JsonElement entryO : formEntry.get("valores").getAsJsonArray()) {
                                    Form.FormOption option = new Form.FormOption();
                                    option.content = entryO.getAsString();
                                    viewsValue.put(String.valueOf(i), option);
                                    i++;
                                }
                            } else {
                                for (Map.Entry<String, JsonElement> eO : formEntry.get("valores").getAsJsonObject().entrySet()) {
                                    Form.FormOption option = new Form.FormOption();
                                    option.content = eO.getValue().getAsJsonObject().get("nombre").getAsString();
                                    viewsValue.put(eO.getKey(), option);
                                }
                            }
                            formElement.values = viewsValue;
                        }

                        // Stored under the generales member name.
                        generalsView.put(entry.getKey(), formElement);
                    }

                    newForm.generals = generalsView;

                    //Categorias:
                    JsonObject categorias = elemet.getAsJsonObject("categorias");
                    // categorias is required in the same way as generales.
                    Map<String, Form.FormElement> categoriasView = new HashMap<>();

                    // Parsed with the same rules as generales; only the kind tag differs.
                    for (Map.Entry<String, JsonElement> entry : categorias.entrySet()) {
                        JsonObject formEntry = entry.getValue().getAsJsonObject();

                        Form.FormElement formElement = new Form.FormElement();
                        // This tag marks elements built from categorias.
                        formElement.kind = "cmp-DtoCategoria";
                        formElement.type = formEntry.has("respuesta") ? formEntry.get("respuesta").getAsString() : "0";
                        formElement.content = formEntry.has("texto") ? formEntry.get("texto").getAsString() : "";
                        formElement.name = formEntry.has("nombre") ? formEntry.get("nombre").getAsString() : "";

                        //Items > Options
                        if (formEntry.has("items")) {
                            Map<String, Form.FormOption> itemViews = new HashMap<>();
                            // Array entries are keyed "0", "1" and so on, in array order.
                            if (formEntry.get("items").isJsonArray()) {
                                int i = 0;
                                for (JsonElement entryO : formEntry.get("items").getAsJsonArray()) {
                                    Form.FormOption option = new Form.FormOption();
                                    option.content = entryO.getAsString();
                                    itemViews.put(String.valueOf(i), option);
                                    i++;
                                }
                            } else {
                                // In the object form, every member must be an object that holds
                                // nombre.
                                for (Map.Entry<String, JsonElement> eO : formEntry.get("items").getAsJsonObject().entrySet()) {
                                    Form.FormOption option = new Form.FormOption();
                                    option.content = eO.getValue().getAsJsonObject().get("nombre").getAsString();
                                    itemViews.put(eO.getKey(), option);
                                }
                            }
                            formElement.items = itemViews;
                        }

                        if (formEntry.has("opciones")) {
                            Map<String, Form.FormOption> opViews = new HashMap<>();
                            if (formEntry.get("opciones").isJsonArray()) {
                                int i = 0;
                                for (JsonElement entryO : formEntry.get("opciones").getAsJsonArray()) {
                                    Form.FormOption option = new Form.FormOption();
                                    option.content = entryO.getAsString();
                                    opViews.put(String.valueOf(i), option);
                                    i++;
                                }
                            } else {
                                for (Map.Entry<String, JsonElement> eO : formEntry.get("opciones").getAsJsonObject().entrySet()) {
                                    Form.FormOption option = new Form.FormOption();
                                    option.content = eO.getValue().getAsJsonObject().get("nombre").getAsString();
                                    opViews.put(eO.getKey(), option);
                                }
                            }
                            formElement.options = opViews;
                        }

                        if (formEntry.has("valores")) {
                            Map<String, Form.FormOption> viewsValue = new HashMap<>();
                            if (formEntry.get("valores").isJsonArray()) {
                                int i = 0;
                                for (JsonElement entryO : formEntry.get("valores").getAsJsonArray()) {
                                    Form.FormOption option = new Form.FormOption();
                                    option.content = entryO.getAsString();
                                    viewsValue.put(String.valueOf(i), option);
                                    i++;
                                }
                            } else {
                                for (Map.Entry<String, JsonElement> eO : formEntry.get("valores").getAsJsonObject().entrySet()) {
                                    Form.FormOption option = new Form.FormOption();
                                    option.content = eO.getValue().getAsJsonObject().get("nombre").getAsString();
                                    viewsValue.put(eO.getKey(), option);
                                }
                            }
                            formElement.values = viewsValue;
                        }

                        // Keyed by the categorias member name. This map is separate from the
                        // generals map, so the same key may appear in both.
                        categoriasView.put(entry.getKey(), formElement);
                    }

                    // Always assigned, and it is an empty map when categorias has no members.
                    newForm.categorias = categoriasView;

                    //Footer:
                    if (!elemet.get("footes").isJsonNull()) {
                        // Reached only when footes holds a non-null value. The footer is then
                        // always assigned, as an empty map when neither firmas nor txt is present.
                        JsonObject footer = elemet.getAsJsonObject("footes");
                        Map<String, Form.FormElement> footerElements = new HashMap<>();

                        //Firmas
                        if (footer.has("firmas")) {
                            // Each firmas member becomes a footer element keyed by its member
                            // name.
                            JsonObject firmas = footer.getAsJsonObject("firmas");
                            for (Map.Entry<String, JsonElement> entry : firmas.entrySet()) {
                                // The observaciones member is skipped entirely and never reaches
                                // the footer map.
                                if (entry.getKey().equals("observaciones"))
                                    continue;

                                // Every other firmas member must be an object, because
                                // getAsJsonObject throws otherwise.
                                JsonObject formEntry = entry.getValue().getAsJsonObject();

                                Form.FormElement formElement = new Form.FormElement();
                                // Footer elements built from firmas and from txt share this tag.
                                formElement.kind = "cmp-DtoPie";
                                formElement.type = formEntry.has("respuesta") ? formEntry.get("respuesta").getAsString() : "0";
                                formElement.content = formEntry.has("texto") ? formEntry.get("texto").getAsString() : "";
                                formElement.name = formEntry.has("nombre") ? formEntry.get("nombre").getAsString() : "";

                                //Items > Options
                                if (formEntry.has("items")) {
                                    // Option maps here are parsed exactly as in generales and
                                    // categorias.
                                    Map<String, Form.FormOption> itemViews = new HashMap<>();
                                    if (formEntry.get("items").isJsonArray()) {
                                        int i = 0;
                                        for (JsonElement entryO : formEntry.get("items").getAsJsonArray()) {
                                            Form.FormOption option = new Form.FormOption();
                                            option.content = entryO.getAsString();
                                            itemViews.put(String.valueOf(i), option);
                                            i++;
                                        }
                                    } else {
                                        for (Map.Entry<String, JsonElement> eO : formEntry.get("items").getAsJsonObject().entrySet()) {
                                            Form.FormOption option = new Form.FormOption();
                                            option.content = eO.getValue().getAsJsonObject().get("nombre").getAsString();
                                            itemViews.put(eO.getKey(), option);
                                        }
                                    }
                                    formElement.items = itemViews;
                                }

                                // Same handling as above, stored in options.
                                if (formEntry.has("opciones")) {
                                    Map<String, Form.FormOption> opViews = new HashMap<>();
                                    if (formEntry.get("opciones").isJsonArray()) {
                                        int i = 0;
                                        for (JsonElement entryO : formEntry.get("opciones").getAsJsonArray()) {
                                            Form.FormOption option = new Form.FormOption();
                                            option.content = entryO.getAsString();
                                            opViews.put(String.valueOf(i), option);
                                            i++;
                                        }
                                    } else {
                                        for (Map.Entry<String, JsonElement> eO : formEntry.get("opciones").getAsJsonObject().entrySet()) {
                                            Form.FormOption option = new Form.FormOption();
                                            option.content = eO.getValue().getAsJsonObject().get("nombre").getAsString();
                                            opViews.put(eO.getKey(), option);
                                        }
                                    }
                                    formElement.options = opViews;
                                }

                                // Same handling as above, stored in values.
                                if (formEntry.has("valores")) {
                                    Map<String, Form.FormOption> viewsValue = new HashMap<>();
                                    if (formEntry.get("valores").isJsonArray()) {
                                        int i = 0;
                                        for (JsonElement entryO : formEntry.get("valores").getAsJsonArray()) {
                                            Form.FormOption option = new Form.FormOption();
                                            option.content = entryO.getAsString();
                                            viewsValue.put(String.valueOf(i), option);
                                            i++;
                                        }
                                    } else {
                                        for (Map.Entry<String, JsonElement> eO : formEntry.get("valores").getAsJsonObject().entrySet()) {
                                            Form.FormOption option = new Form.FormOption();
                                            option.content = eO.getValue().getAsJsonObject().get("nombre").getAsString();
                                            viewsValue.put(eO.getKey(), option);
                                        }
                                    }
                                    formElement.values = viewsValue;
                                }

                                footerElements.put(entry.getKey(), formElement);
                            }
                        }

                        //Extras
                        if (footer.has("txt")) {
                            // txt is a single element, not a map of members. Only respuesta, texto
                            // and nombre are read from it; any items or options it holds are
                            // ignored.
                            JsonObject extra = footer.getAsJsonObject("txt");
                            Form.FormElement formElement = new Form.FormElement();

                            formElement.kind = "cmp-DtoPie";
                            formElement.type = extra.has("respuesta") ? extra.get("respuesta").getAsString() : "0";
                            formElement.content = extra.has("texto") ? extra.get("texto").getAsString() : "";
                            formElement.name = extra.has("nombre") ? extra.get("nombre").getAsString() : "";

                            // Stored under the fixed key "txt" after the firmas loop, so it
                            // replaces any firmas member that is also named txt.
                            footerElements.put("txt", formElement);
                        }

                        newForm.footer = footerElements;
                    }

                    // The form is added even when its optional sections were missing.
                    formsV2.add(newForm);
                }

                // Replaces the initializer's list with the parsed forms.
                result.forms.formsV2 = formsV2;
            } else {
                // An absent v2 key still yields an empty list, never null.
                result.forms.formsV2 = new ArrayList<>();
            }

            // v3 is handled independently of v2, so a response may carry either one, both or
            // neither.
            if (json.getAsJsonObject().get("data").getAsJsonObject().has("v3")) {
                JsonArray dataForms = json.getAsJsonObject().get("data").getAsJsonObject().get("v3").getAsJsonArray();
                List<FormV3.FormStructure> formsV3 = new ArrayList<>();

                for (JsonElement e : dataForms) {
                    // Each entry goes through a new plain Gson, so type adapters registered
                    // elsewhere do not apply here. FormStructure is mapped by Gson's default
                    // reflection over that class.
                    formsV3.add(new Gson().fromJson(e, FormV3.FormStructure.class));
                }
                result.forms.formsV3 = formsV3;
            } else {
                // As with v2, a missing key gives an empty list.
                result.forms.formsV3 = new ArrayList<>();
            }

            // At this point status is set and both lists are non-null.
            return result;
        }
    }

    // Properties
    // StringProperties
    @SerializedName("status") public String status;

    // ObjectProperties
    @SerializedName("data") public FormVersions forms = new FormVersions();

    // Class
    public static class FormVersions {
        /**
         * Filled directly by FormsDeserializer. The annotations take effect only when Gson maps
         * this class without that deserializer.
         */
        @SerializedName("v2") public List<Form> formsV2 = new ArrayList<>();
        @SerializedName("v3") public List<FormV3.FormStructure> formsV3 = new ArrayList<>();
    }

}
