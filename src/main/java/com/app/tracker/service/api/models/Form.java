/*
 * Turns the form-list response into Form objects: FormDeserializer walks each entry of the data
 * array by hand, copying scalar fields with fallback defaults and rebuilding three sections of
 * questions as FormElement maps tagged with a section kind. Each question's items, opciones and
 * valores become maps of FormOption, whether the JSON gives a plain array or an object keyed by
 * id. The @SerializedName annotations govern Gson's own reflective binding of these classes; the
 * deserializer reads the same keys through string literals and does not consult them.
 */
package com.app.tracker.service.api.models;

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

public class Form {

    /**
     * The deserializer reads this with getAsString, so a numeric id 5 arrives as the string "5".
     */
    @SerializedName("id")
    public String idForm = "";

    @SerializedName("nombre")
    public String name = "";

    /**
     * Keyed by the question keys of the generales object; the deserializer replaces this map with
     * a freshly built one.
     */
    @SerializedName("generales")
    public Map<String, FormElement> generals = new HashMap<>();

    @SerializedName("categorias")
    public Map<String, FormElement> categorias = new HashMap<>();

    /**
     * JSON key is footes; when the deserializer finds it absent or null, this stays the empty map
     * from the initializer.
     */
    @SerializedName("footes")
    public Map<String, FormElement> footer = new HashMap<>();

    @SerializedName("vigencia")
    public String vigencia = "";

    @SerializedName("token")
    public String token = "";

    @SerializedName("status")
    public String status = "";

    /**
     * No initializer: header and metadata stay null unless the JSON entry carries header or
     * metadatos.
     */
    @SerializedName("header")
    public FormHeader header;

    @SerializedName("metadatos")
    public FormMetaData metadata;

    /* DESERIALIZER */
    public static class FormDeserializer implements JsonDeserializer<Forms> {
        /**
         * Registered for the Forms wrapper rather than for Form itself; it returns one Forms whose
         * status and forms list come from the top-level object. The top-level JSON and each data
         * element must be objects, since getAsJsonObject throws otherwise.
         */
        @Override
        public Forms deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject object = json.getAsJsonObject();

            Forms form = new Forms();
            // Missing status becomes the string 500; a numeric status such as 200 is read back as
            // the string "200" by getAsString.
            form.status = object.has("status") ? object.get("status").getAsString() : "500";

            List<Form> formData = new ArrayList<>();
            // A missing data key gives an empty array, so the result holds zero forms instead of
            // failing.
            JsonArray formDataArray = object.has("data") ? object.getAsJsonArray("data") : new JsonArray();

            for (JsonElement data : formDataArray) {
                JsonObject dataObject = data.getAsJsonObject();

                Form aForm = new Form();

                // Each scalar gets its own fallback when absent: id 0, nombre sinNombre, vigencia
                // -1, token 0, status 0.
                aForm.idForm = dataObject.has("id") ? dataObject.get("id").getAsString() : "0";
                aForm.name = dataObject.has("nombre") ? dataObject.get("nombre").getAsString() : "sinNombre";
                aForm.vigencia = dataObject.has("vigencia") ? dataObject.get("vigencia").getAsString() : "-1";
                aForm.token = dataObject.has("token") ? dataObject.get("token").getAsString() : "0";
                aForm.status = dataObject.has("status") ? dataObject.get("status").getAsString() : "0";

                /* Header */
                if (dataObject.has("header")) {
                    // Both images fall back to empty strings; the header object itself is only
                    // created when the key exists.
                    FormHeader aHeader = new FormHeader();

                    JsonObject jsonHeader = dataObject.getAsJsonObject("header");
                    aHeader.img1 = jsonHeader.has("imagen1") ? jsonHeader.get("imagen1").getAsString() : "";
                    aHeader.img2 = jsonHeader.has("imagen2") ? jsonHeader.get("imagen2").getAsString() : "";

                    aForm.header = aHeader;
                }

                /* MetaData */
                if (dataObject.has("metadatos")) {
                    FormMetaData meta = new FormMetaData();
                    // url is read without a presence check, so a metadatos object must carry it.
                    meta.url = dataObject.getAsJsonObject("metadatos").get("url").getAsString();
                    // This vigencia is separate from the form-level one read above and falls back
                    // to an empty string rather than -1.
                    meta.vigencia = dataObject.getAsJsonObject("metadatos").has("vigencia") ? dataObject.getAsJsonObject("metadatos").get("vigencia").getAsString() : "";
                    // A missing contador yields 0 here; noFinalizar is not read, so finalized
                    // keeps its -1 initializer on every form this method builds.
                    meta.counter = dataObject.getAsJsonObject("metadatos").has("contador") ? dataObject.getAsJsonObject("metadatos").get("contador").getAsInt() : 0;

                    aForm.metadata = meta;
                }

                /* Start deserialize sections - GENERALES*/
                JsonObject generalsObject = dataObject.getAsJsonObject("generales");

                // generales and categorias are read without a presence check, so every data entry
                // must carry both as objects. The result map reuses each JSON key, e.g. a question
                // under key "3" lands at newGenerals.get("3").
                Map<String, FormElement> newGenerals = new HashMap<>();

                // Declared once outside the loop but reassigned to a new FormElement on every
                // pass, so no question shares state with another.
                FormElement questionElement;

                for (Map.Entry<String, JsonElement> elementGeneral : generalsObject.entrySet()){

                    JsonObject generalObj = elementGeneral.getValue().getAsJsonObject();

                    questionElement = new FormElement();
                    // Tags the question with its section; categorias entries get cmp-DtoCategoria
                    // and footer entries cmp-DtoPie, so the tag alone tells which section an
                    // element came from.
                    questionElement.kind = "cmp-DtoGeneral";

                    // respuesta falls back to the string 0 when absent, matching the FormElement
                    // field default.
                    questionElement.type = generalObj.has("respuesta") ? generalObj.get("respuesta").getAsString() : "0";

                    questionElement.content = generalObj.has("texto") ? generalObj.get("texto").getAsString() : ""; // Pregunta

                    // nombre is stored on the element but is not the map key; the key comes from
                    // the enclosing JSON object.
                    questionElement.name = generalObj.has("nombre") ? generalObj.get("nombre").getAsString() : "";
                    /* ITEMS */
                    if(generalObj.has("items")) {
                        Map<String, FormOption> newItems = new HashMap<>();
                        /* Para el tipo de llaves (modelo) */
                        if (generalObj.get("items").isJsonArray()) {
                            // Array form: each element must be a JSON primitive and is keyed by
                            // its zero-based position, e.g. ["Si","No"] becomes {"0": Si, "1":
                            // No}. The map is a HashMap, so iteration order is not array order;
                            // recover it from the numeric keys.
                            int position = 0;
                            for (JsonElement itemCheckB : generalObj.get("items").getAsJsonArray()) {
                                FormOption item = new FormOption();
                                item.content = itemCheckB.getAsString();
                                newItems.put(String.valueOf(position), item);
                                position++;
                            }
                        } else {
                            // Object form: the original keys are kept and each value must be an
                            // object whose nombre becomes the option text, e.g.
                            // {"12":{"nombre":"Rojo"}} gives key 12 with content Rojo. Any other
                            // fields of the value are dropped.
                            for (Map.Entry<String, JsonElement> itemCheckB : generalObj.get("items").getAsJsonObject().entrySet()) {
                                FormOption item = new FormOption();
                                item.content = itemCheckB.getValue().getAsJsonObject().get("nombre").getAsString();
                                newItems.put(itemCheckB.getKey(), item);
                            }
                        }

                        // Assigned only when items exists; otherwise the empty map from the
                        // FormElement initializer remains, so items is not null on any element
                        // built here.
                        questionElement.items = newItems;
                    }

                    /* OPCIONES */
                    if(generalObj.has("opciones")) {
                        // Same array-or-object rule as items, applied to opciones.
                        Map<String, FormOption> newOptions = new HashMap<>();
                        /* Para el tipo de llaves (modelo) */
                        if (generalObj.get("opciones").isJsonArray()) {
                            int position = 0;
                            for (JsonElement options : generalObj.get("opciones").getAsJsonArray()) {
                                FormOption option = new FormOption();
                                option.content = options.getAsString();
                                newOptions.put(String.valueOf(position), option);
                                position++;
                            }
                        } else {
                            for (Map.Entry<String, JsonElement> options : generalObj.get("opciones").getAsJsonObject().entrySet()) {
                                FormOption option = new FormOption();
                                option.content = options.getValue().getAsJsonObject().get("nombre").getAsString();
                                newOptions.put(options.getKey(), option);
                            }
                        }

                        questionElement.options = newOptions;
                    }

                    /* VALORES */
                    if(generalObj.has("valores")) {
                        // Same rule again for valores; an empty JSON array or object yields an
                        // empty map.
                        Map<String, FormOption> newValues = new HashMap<>();
                        /* Para el tipo de llaves (modelo) */
                        if (generalObj.get("valores").isJsonArray()) {
                            int position = 0;
                            for (JsonElement values : generalObj.get("valores").getAsJsonArray()) {
                                FormOption value = new FormOption();
                                value.content = values.getAsString();
                                newValues.put(String.valueOf(position), value);
                                position++;
                            }
                        } else {
                            for (Map.Entry<String, JsonElement> options : generalObj.get("valores").getAsJsonObject().entrySet()) {
                                FormOption value = new FormOption();
                                value.content = options.getValue().getAsJsonObject().get("nombre").getAsString();
                                newValues.put(options.getKey(), value);
                            }
                        }

                        questionElement.values = newValues;
                    }

                    newGenerals.put(elementGeneral.getKey(), questionElement);
                }

                aForm.generals = newGenerals;

                /* Start deserialize sections - CATEGORIAS */
                JsonObject categoriaObject = dataObject.getAsJsonObject("categorias");

                // Parsed with the same rules as generales; only the kind tag and the source key
                // differ, so the two blocks are kept in step by hand.
                Map<String, FormElement> newCategories = new HashMap<>();

                FormElement categoryQuestion;

                for (Map.Entry<String, JsonElement> elementCategory : categoriaObject.entrySet()){

                    JsonObject categoryObj = elementCategory.getValue().getAsJsonObject();

                    categoryQuestion = new FormElement();
                    categoryQuestion.kind = "cmp-DtoCategoria";

                    categoryQuestion.type = categoryObj.has("respuesta") ? categoryObj.get("respuesta").getAsString() : "0";

                    categoryQuestion.content = categoryObj.has("texto") ? categoryObj.get("texto").getAsString() : ""; // Pregunta

                    categoryQuestion.name = categoryObj.has("nombre") ? categoryObj.get("nombre").getAsString() : "";
                    /* ITEMS */
                    if(categoryObj.has("items")) {
                        Map<String, FormOption> newItems = new HashMap<>();
                        /* Para el tipo de llaves (modelo) */
                        if (categoryObj.get("items").isJsonArray()) {
                            int position = 0;
                            for (JsonElement itemCheckB : categoryObj.get("items").getAsJsonArray()) {
                                FormOption item = new FormOption();
                                item.content = itemCheckB.getAsString();
                                newItems.put(String.valueOf(position), item);
                                position++;
                            }
                        } else {
                            for (Map.Entry<String, JsonElement> itemCheckB : categoryObj.get("items").getAsJsonObject().entrySet()) {
                                FormOption item = new FormOption();
                                item.content = itemCheckB.getValue().getAsJsonObject().get("nombre").getAsString();
                                newItems.put(itemCheckB.getKey(), item);
                            }
                        }

                        categoryQuestion.items = newItems;
                    }

                    /* OPCIONES */
                    if(categoryObj.has("opciones")) {
                        Map<String, FormOption> newOptions = new HashMap<>();
                        /* Para el tipo de llaves (modelo) */
                        if (categoryObj.get("opciones").isJsonArray()) {
                            int position = 0;
                            for (JsonElement options : categoryObj.get("opciones").getAsJsonArray()) {
                                FormOption option = new FormOption();
                                option.content = options.getAsString();
                                newOptions.put(String.valueOf(position), option);
                                position++;
                            }
                        } else {
                            for (Map.Entry<String, JsonElement> options : categoryObj.get("opciones").getAsJsonObject().entrySet()) {
                                FormOption option = new FormOption();
                                option.content = options.getValue().getAsJsonObject().get("nombre").getAsString();
                                newOptions.put(options.getKey(), option);
                            }
                        }

                        categoryQuestion.options = newOptions;
                    }

                    /* VALORES */
                    if(categoryObj.has("valores")) {
                        Map<String, FormOption> newValues = new HashMap<>();
                        /* Para el tipo de llaves (modelo) */
                        if (categoryObj.get("valores").isJsonArray()) {
                            int position = 0;
                            for (JsonElement values : categoryObj.get("valores").getAsJsonArray()) {
                                FormOption value = new FormOption();
                                value.content = values.getAsString();
                                newValues.put(String.valueOf(position), value);
                                position++;
                            }
                        } else {
                            for (Map.Entry<String, JsonElement> options : categoryObj.get("valores").getAsJsonObject().entrySet()) {
                                FormOption value = new FormOption();
                                value.content = options.getValue().getAsJsonObject().get("nombre").getAsString();
                                newValues.put(options.getKey(), value);
                            }
                        }

                        categoryQuestion.values = newValues;
                    }

                    newCategories.put(elementCategory.getKey(), categoryQuestion);
                }

                aForm.categorias = newCategories;
                /* FOOTER */
                if(dataObject.has("footes") && !dataObject.get("footes").isJsonNull()) {
                    JsonObject footerObject = dataObject.getAsJsonObject("footes");
                    Map<String, FormElement> newFooter = new HashMap<>();

                    // Only the firmas and txt children are read; any other key under footes is
                    // ignored.
                    if(footerObject.has("firmas")) {
                        for (Map.Entry<String, JsonElement> elementFooter : footerObject.getAsJsonObject("firmas").entrySet()) {
                            // The observaciones entry of firmas is skipped and does not become a
                            // footer element.
                            if(elementFooter.getKey().equals("observaciones")) continue;

                            JsonObject footObj = elementFooter.getValue().getAsJsonObject();
                            FormElement footElement = new FormElement();
                            // Footer signatures reuse the same field and option parsing as the
                            // other sections, under the cmp-DtoPie tag.
                            footElement.kind = "cmp-DtoPie";

                            footElement.type = footObj.has("respuesta") ? footObj.get("respuesta").getAsString() : "0";

                            footElement.content = footObj.has("texto") ? footObj.get("texto").getAsString() : ""; // Pregunta

                            footElement.name = footObj.has("nombre") ? footObj.get("nombre").getAsString() : "";
                            /* ITEMS */
                            if (footObj.has("items")) {
                                Map<String, FormOption> newItems = new HashMap<>();
                                /* Para el tipo de llaves (modelo) */
                                if (footObj.get("items").isJsonArray()) {
                                    int position = 0;
                                    for (JsonElement itemCheckB : footObj.get("items").getAsJsonArray()) {
                                        FormOption item = new FormOption();
                                        item.content = itemCheckB.getAsString();
                                        newItems.put(String.valueOf(position), item);
                                        position++;
                                    }
                                } else {
                                    for (Map.Entry<String, JsonElement> itemCheckB : footObj.get("items").getAsJsonObject().entrySet()) {
                                        FormOption item = new FormOption();
                                        item.content = itemCheckB.getValue().getAsJsonObject().get("nombre").getAsString();
                                        newItems.put(itemCheckB.getKey(), item);
                                    }
                                }

                                footElement.items = newItems;
                            }

                            /* OPCIONES */
                            if (footObj.has("opciones")) {
                                Map<String, FormOption> newOptions = new HashMap<>();
                                /* Para el tipo de llaves (modelo) */
                                if (footObj.get("opciones").isJsonArray()) {
                                    int position = 0;
                                    for (JsonElement options : footObj.get("opciones").getAsJsonArray()) {
                                        FormOption option = new FormOption();
                                        option.content = options.getAsString();
                                        newOptions.put(String.valueOf(position), option);
                                        position++;
                                    }
                                } else {
                                    for (Map.Entry<String, JsonElement> options : footObj.get("opciones").getAsJsonObject().entrySet()) {
                                        FormOption option = new FormOption();
                                        option.content = options.getValue().getAsJsonObject().get("nombre").getAsString();
                                        newOptions.put(options.getKey(), option);
                                    }
                                }

                                footElement.options = newOptions;
                            }

                            /* VALORES */
                            if (footObj.has("valores")) {
                                Map<String, FormOption> newValues = new HashMap<>();
                                /* Para el tipo de llaves (modelo) */
                                if (footObj.get("valores").isJsonArray()) {
                                    int position = 0;
                                    for (JsonElement values : footObj.get("valores").getAsJsonArray()) {
                                        FormOption value = new FormOption();
                                        value.content = values.getAsString();
                                        newValues.put(String.valueOf(position), value);
                                        position++;
                                    }
                                } else {
                                    for (Map.Entry<String, JsonElement> options : footObj.get("valores").getAsJsonObject().entrySet()) {
                                        FormOption value = new FormOption();
                                        value.content = options.getValue().getAsJsonObject().get("nombre").getAsString();
                                        newValues.put(options.getKey(), value);
                                    }
                                }

                                footElement.values = newValues;
                            }
                            // Keyed by the firmas key, so these share one map with the txt entry
                            // added below.
                            newFooter.put(elementFooter.getKey(), footElement);
                        }
                    }

                    /* TXT */
                    if(footerObject.has("txt")) {
                        // txt becomes a single element stored under the fixed key txt, after the
                        // firmas loop, so it replaces any firmas entry that also used that key.
                        // Its items, opciones and valores are not read and stay empty.
                        JsonObject observObj = footerObject.getAsJsonObject("txt");
                        FormElement observ = new FormElement();
                        observ.kind = "cmp-DtoPie";

                        observ.type = observObj.has("respuesta") ? observObj.get("respuesta").getAsString() : "0";

                        observ.content = observObj.has("texto") ? observObj.get("texto").getAsString() : ""; // Pregunta

                        observ.name = observObj.has("nombre") ? observObj.get("nombre").getAsString() : "";

                        newFooter.put("txt", observ);
                    }
                    // Assigned only inside this branch, after both children are processed.
                    aForm.footer = newFooter;
                }

                // Forms are appended in data-array order, so forms.get(i) matches the i-th JSON
                // entry.
                formData.add(aForm);
            }

            form.forms = formData;

            return form;
        }
    }

    /* INNER CLASSES AND INTERFACES */
    public static class FormElement {
        /**
         * Serialized under section; the deserializer fills it with one of the cmp- tags, while a
         * freshly constructed element has it null.
         */
        @SerializedName("section")
        public String kind;

        @SerializedName("respuesta")
        public String type = "0";

        @SerializedName("texto")
        public String content = "";

        @SerializedName("nombre")
        public String name = "";

        /**
         * All three maps start empty, so elements built by the deserializer can be iterated
         * without a null check.
         */
        @SerializedName("opciones")
        public Map<String, FormOption> options = new HashMap<>();

        @SerializedName("items")
        public Map<String, FormOption> items = new HashMap<>();

        @SerializedName("valores")
        public Map<String, FormOption> values = new HashMap<>();

        /**
         * Plain setter and getter for kind; setValues below replaces the values map wholesale
         * rather than merging into it.
         */
        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getKind() {
            return kind;
        }

        public void setValues(Map<String, FormOption> values) {
            this.values = values;
        }
    }

    /**
     * Holds only the display text; content has no initializer, so an option built outside the
     * deserializer starts null.
     */
    public static class FormOption {
        @SerializedName("nombre")
        public String content;
    }

    /**
     * Image references from the header block, empty when the JSON omits them.
     */
    public static class FormHeader {
        @SerializedName("imagen1")
        public String img1 = "";

        @SerializedName("imagen2")
        public String img2 = "";
    }

    public static class FormMetaData {
        @SerializedName("url")
        public String url = "";

        /**
         * Bound to noFinalizar by plain Gson; -1 remains when that key is not supplied.
         */
        @SerializedName("noFinalizar")
        public int finalized = -1;

        @SerializedName("vigencia")
        public String vigencia = "";

        /**
         * -1 survives only through plain Gson binding; FormDeserializer writes 0 when contador is
         * missing.
         */
        @SerializedName("contador")
        public int counter = -1;
    }
}
