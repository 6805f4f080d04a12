/*
 * Reads a form submission reply with an int status, a string data field and an optional extra
 * block describing a validation rule. The registered deserializer first tries a full typed parse;
 * if that throws, it falls back to status and data only, leaving extra null.
 */
package com.app.tracker.service.api.models;

import com.app.tracker.service.constants;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class FormResV3 {
  public static class FormV3Deserializer implements JsonDeserializer<FormResV3> {
    @Override
    public FormResV3 deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
      constants.log("entramos al deserializer");
      // A fresh Gson has no deserializer registered for FormResV3, so this call binds by
      // reflection instead of recursing back into this method.
      try {
          constants.log("se vino como gorda en tobogan");
          return new Gson().fromJson(json, FormResV3.class);
        }catch (Exception e){
          // Reached when the typed parse throws, e.g. when extra is a string instead of an object;
          // status must still be numeric and data a primitive, or these reads throw in turn.
          constants.log("Deserializer","este es un formulario normal, no se evalua un resultado");
          FormResV3 formResV3 = new FormResV3();
          formResV3.status = json.getAsJsonObject().get("status").getAsInt();
          formResV3.data = json.getAsJsonObject().get("data").getAsString();
          // extra is null here, as it also is when the typed parse finds no extra key.
          formResV3.extra = null;
          return formResV3;
        }
    }
  }


  @SerializedName("status")
  public int status;

  @SerializedName("data")
  public String data = "";

  @SerializedName("extra")
  public FormExtra extra;
  
  public static class FormExtra{
    /**
     * Defaults to an empty rule, so extra.validaFormato is non-null whenever extra exists and the
     * key is absent.
     */
    @SerializedName("validaFormato")
    public validaFormato validaFormato = new validaFormato();
   }

   public static class validaFormato {
     
    @SerializedName("id")
     public String id = "";

     @SerializedName("idformato_check_list")
     public String idformato_check_list = "";

     @SerializedName("idformato_check_list_version")
     public String idformato_check_list_version = "";

     /**
      * Range bounds arrive as strings; no numeric conversion is done in this model.
      */
     @SerializedName("rango_inicio")
     public String rango_inicio = "";

     @SerializedName("rango_fin")
     public String rango_fin = "";

     @SerializedName("texto_resultado")
     public String texto_resultado = "";

     @SerializedName("mensaje")
     public String mensaje = "";

     @SerializedName("destinatarios_correos")
     public String destinatarios_correos = "";

     @SerializedName("destinatarios_usuarios")
     public String destinatarios_usuarios = "";

     @SerializedName("accion")
     public String accion = "";

     @SerializedName("last_update")
     public String last_update = "";

     @SerializedName("estado")
     public String estado = "";


   }
}
