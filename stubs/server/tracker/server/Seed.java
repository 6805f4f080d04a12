// The server stand-in's own data, loaded at start (TrackerServer): clients, users, devices, assets, shifts,
// forms, patrols, routes, maps, statuses and the menu a newly registered device gets. What the app
// sends is kept beside it; every answer is computed from both.
package tracker.server;

final class Seed {
    private Seed() {
    }

    static final String JSON = """
    {
      "clients": [
        {"distId": "10", "clientId": "20", "nombre": "Cliente Demo", "distribuidor": "Distribuidor Demo",
         "supervisor": "Laura Gómez"}
      ],
      "users": [
        {"user": "operador", "pass": "81dc9bdb52d04dc20036dbd8313ed055", "idcliente": "20", "iddistribuidor": "10",
         "nombre": "Juan", "apellido": "Pérez",
         "driver": {"id": "501", "conductor": "Juan Pérez", "idvehiculo": "301", "vehiculo": "Camión 1",
                    "patente": "AB123CD", "imei": "", "identificador": "CH-501"}},
        {"user": "supervisor", "pass": "81dc9bdb52d04dc20036dbd8313ed055", "idcliente": "20", "iddistribuidor": "10",
         "nombre": "Laura", "apellido": "Gómez"}
      ],
      "assets": [
        {"id": "301", "nombre": "Camión 1", "patente": "AB123CD", "estado": "1", "imei": "", "idcliente": "20",
         "turnos": ["1"],
         "sensores": {"Temperatura_1": {"nombre": "Temperatura 1", "valor": "-18.5", "unidad": "°C"},
                      "Temperatura_2": {"nombre": "Temperatura 2", "valor": "3.2", "unidad": "°C"}}},
        {"id": "302", "nombre": "Camioneta 2", "patente": "CD456EF", "estado": "1", "imei": "", "idcliente": "20",
         "turnos": ["1", "2"],
         "sensores": {"Temperatura_1": {"nombre": "Temperatura 1", "valor": "-20.1", "unidad": "°C"}}}
      ],
      "devices": [
        {"imei": "358240052222220", "registrado": true, "idcliente": "20", "iddistribuidor": "10", "nombre": "Camión 1",
         "idActivo": "301", "_activoPropio": "301", "host": "N/A", "menu": []}
      ],
      "shifts": [
        {"id": "1", "idcliente_distribuidor": "10", "idcliente_sistema": "20", "nombre": "Turno matutino", "estado": "1"},
        {"id": "2", "idcliente_distribuidor": "10", "idcliente_sistema": "20", "nombre": "Turno vespertino", "estado": "1"}
      ],
      "geofences": [
        {"id": "601", "nombre": "Planta norte", "telefono": "5550001", "email": "planta@demo.example",
         "velocidad": "40", "grupo": "Plantas", "campos_personalizados": [{"idcp_turno": "Matutino"}]}
      ],
      "sites": [
        {"id": "701", "nombre": "Almacén central", "telefono": "5550002", "email": "almacen@demo.example",
         "direccion": "Av. Central 100", "descripcion": "Almacén principal"}
      ],
      "statusGroups": [
        {"id": 1, "name": "Operación"},
        {"id": 2, "name": "Mantenimiento"}
      ],
      "statuses": [
        {"id": 11, "idgroup_status": "1", "name": "Disponible", "color": "#2ecc71", "url": "", "icon": ""},
        {"id": 12, "idgroup_status": "1", "name": "En ruta", "color": "#3498db", "url": "", "icon": ""},
        {"id": 13, "idgroup_status": "1", "name": "Detenido", "color": "#e74c3c", "url": "", "icon": ""},
        {"id": 21, "idgroup_status": "2", "name": "En taller", "color": "#f1c40f", "url": "", "icon": ""},
        {"id": 22, "idgroup_status": "2", "name": "Operativo", "color": "#1abc9c", "url": "", "icon": ""}
      ],
      "patrols": [
        {"id": "71", "nombre": "Rondín perímetro", "manual": false, "hora_inicio": "08:00:00", "hora_fin": "20:00:00",
         "horas": ["08:00", "14:00"], "dias": ["L", "M", "J", "V", "S"],
         "puntos": [{"id": "CP-71-1", "nombre": "Portón norte", "orden": "1"},
                    {"id": "CP-71-2", "nombre": "Bodega", "orden": "2"}]},
        {"id": "72", "nombre": "Rondín nocturno", "manual": true, "hora_inicio": "20:00:00", "hora_fin": "23:59:00",
         "horas": ["22:00"], "dias": ["L", "M", "J", "V"],
         "puntos": [{"id": "CP-72-1", "nombre": "Estacionamiento", "orden": "1"}]}
      ],
      "routes": [
        {"id": "81", "nombre": "Reparto centro", "es_qr": true, "hora_inicio": "09:00:00", "hora_fin": "18:00:00",
         "lugares": [{"id": "L-81-1", "orden": "1", "nombre": "Almacén central", "latLng": "19.4326,-99.1332"},
                     {"id": "L-81-2", "orden": "2", "nombre": "Tienda sur", "latLng": "19.4100,-99.1500"}]}
      ],
      "navRoutes": [
        {"idruta": "91", "nombre": "Ruta norte", "tipo": "1", "map": "demo", "version": "20240101", "idruta_padre": "0",
         "_conductores": ["501"],
         "definicion": {"velocidad": 40, "distancia": 50,
           "rutas": [{"lat": 19.4326, "lng": -99.1332}, {"lat": 19.4400, "lng": -99.1300}, {"lat": 19.4500, "lng": -99.1250}],
           "lugares": [{"idLugar": "P-1", "nombre": "Salida", "descripcion": "Almacén central", "latitud": 19.4326,
                        "longitud": -99.1332, "icono": "", "velocidad": "0", "mensaje": "Inicio de ruta", "color": "#2ecc71", "radio": 50},
                       {"idLugar": "P-2", "nombre": "Llegada", "descripcion": "Planta norte", "latitud": 19.4500,
                        "longitud": -99.1250, "icono": "", "velocidad": "0", "mensaje": "Fin de ruta", "color": "#e74c3c", "radio": 50}],
           "puntos": [], "segmentos": []}}
      ],
      "maps": [
        {"id": "1", "name": "demo", "region": "Demo", "size": "1", "version": "20240101", "file": "demo.ghz"}
      ],
      "formsV2": [
        {"id": "41", "nombre": "Inspección de unidad", "vigencia": "2030-12-31", "token": "f41", "status": "1",
         "header": {"imagen1": "", "imagen2": ""},
         "metadatos": {"url": "", "vigencia": "", "contador": 0},
         "generales": {"1": {"respuesta": "10", "texto": "Datos de la unidad", "nombre": "titulo"},
                       "2": {"respuesta": "3", "texto": "Kilometraje", "nombre": "km"}},
         "categorias": {"1": {"respuesta": "4", "texto": "Estado de la carrocería", "nombre": "carroceria"}},
         "footes": {"firmas": {"1": {"respuesta": "3", "texto": "Nombre de quien inspecciona", "nombre": "inspector"}}}}
      ],
      "formsV3": [
        {"assignedid": "5101", "id": "51", "idform": "51", "name": "Reporte de incidente", "duration": "",
         "date": "", "hour": "", "requiredLogin": false,
         "form": [
           {"type": "header", "subtype": "h2", "label": "Reporte de incidente", "name": "header-51", "required": false},
           {"type": "text", "subtype": "text", "label": "Descripción", "name": "text-51", "required": true},
           {"type": "radio-group", "label": "Gravedad", "name": "radio-51", "required": true,
            "values": [{"label": "Baja", "value": "1", "selected": false}, {"label": "Alta", "value": "2", "selected": false}]},
           {"type": "jSignature", "label": "Firma", "name": "signature-51", "required": true}]},
        {"assignedid": "5201", "id": "52", "idform": "52", "name": "Identificación de conductor", "duration": "",
         "date": "", "hour": "", "requiredLogin": false,
         "form": [
           {"type": "radio-group", "label": "¿Consumió alcohol en las últimas 12 horas?", "name": "alcohol", "required": true,
            "values": [{"label": "No", "value": "0", "selected": false}, {"label": "Sí", "value": "2", "selected": false}]},
           {"type": "radio-group", "label": "¿Descansó al menos 6 horas?", "name": "descanso", "required": true,
            "values": [{"label": "Sí", "value": "0", "selected": false}, {"label": "No", "value": "1", "selected": false}]}]},
        {"assignedid": "5501", "id": "55", "idform": "55", "name": "Revisión completa", "requiredLogin": false,
         "form": [
           {"type": "number", "label": "Pasajeros", "name": "number-55", "step": 1, "min": 0, "max": 9, "value": "2"},
           {"type": "textarea", "label": "Observaciones", "name": "textarea-55"},
           {"type": "select", "label": "Turno", "name": "select-55", "values": [{"label": "Día", "value": "D"}, {"label": "Noche", "value": "N"}]},
           {"type": "select", "subtype": "accesscontrol", "label": "Destino", "name": "IdDestino",
            "values": [{"label": "Oficinas", "value": "1"}, {"label": "Bodega", "value": "2"}]},
           {"type": "select", "subtype": "callNumber", "label": "Teléfono del destino", "name": "call-55",
            "values": [{"label": "5550001", "value": "1"}, {"label": "5550002", "value": "2"}]},
           {"type": "date", "label": "Fecha", "name": "date-55"},
           {"type": "time", "label": "Hora", "name": "time-55"},
           {"type": "customDatetime", "label": "Fecha y hora", "name": "datetime-55"},
           {"type": "checkbox-group", "label": "Revisado", "name": "checkbox-55",
            "values": [{"label": "Luces", "value": "luces"}, {"label": "Frenos", "value": "frenos"}]},
           {"type": "tableOptions", "label": "Estado", "name": "table-55",
            "columns_options": [{"label": "Bien", "value": "bien"}, {"label": "Mal", "value": "mal"}],
            "rows_options": [{"label": "Motor", "value": "motor"}, {"label": "Llantas", "value": "llantas"}]},
           {"type": "starRating", "label": "Limpieza", "name": "rating-55"},
           {"type": "multimedia", "label": "Fotos", "name": "photos-55"},
           {"type": "autocomplete", "label": "Zona", "name": "auto-55", "values": [{"label": "Norte", "value": "N"}, {"label": "Sur", "value": "S"}]},
           {"type": "FixedPosition", "label": "Ubicación", "name": "map-55"},
           {"type": "drawingArea", "label": "Croquis", "name": "draw-55", "value": "http://forms.media-host.example/plantillas/croquis.png"},
           {"type": "elementsPlatform", "subtype": "elem-activos", "label": "Vehículo", "name": "elementsPlatform-55",
            "dataElements": [{"type": "showInfo", "typeElement": "sensores", "accesorie": "Temperatura_1", "name": "Temperatura 1"},
                             {"type": "addInfo", "typeElement": "sensores", "nameCampo": "Odómetro", "parameter": "odometro"}]}]},
        {"assignedid": "5601", "id": "56", "idform": "56", "name": "Inventario en tabla", "requiredLogin": false,
         "form": [{"type": "advancedTable", "label": "Inventario", "name": "advancedTable-56"}]}
      ],
      "validations": {
        "52": [
          {"id": "1", "rango_inicio": "0", "rango_fin": "0", "accion": "APROBADA", "texto_resultado": "Apto",
           "mensaje": "Conductor apto para operar", "destinatarios_correos": "", "destinatarios_usuarios": ""},
          {"id": "2", "rango_inicio": "1", "rango_fin": "1", "accion": "EN_REVISION", "texto_resultado": "En revisión",
           "mensaje": "El supervisor revisará el resultado", "destinatarios_correos": "supervisor@demo.example",
           "destinatarios_usuarios": "supervisor"},
          {"id": "3", "rango_inicio": "2", "rango_fin": "99", "accion": "RECHAZADA", "texto_resultado": "No apto",
           "mensaje": "Conductor no apto para operar", "destinatarios_correos": "supervisor@demo.example",
           "destinatarios_usuarios": "supervisor"}
        ]
      },
      "accessForms": {
        "1": {"assignedid": "5301", "id": "53", "idform": "53", "name": "Ingreso de personas", "requiredLogin": false,
          "form": [
            {"type": "text", "subtype": "text", "label": "Nombre de la visita", "name": "Nombre_visita", "required": true},
            {"type": "text", "subtype": "text", "label": "Número de identificación", "name": "Nro_identificacion", "required": true},
            {"type": "select", "label": "Destino", "name": "IdDestino", "required": true,
             "values": [{"label": "Oficinas", "value": "1", "selected": false}, {"label": "Bodega", "value": "2", "selected": false}]},
            {"type": "select", "label": "Motivo de la visita", "name": "IdRondin_motivo_visita", "required": true,
             "values": [{"label": "Reunión", "value": "1", "selected": false}, {"label": "Entrega", "value": "2", "selected": false}]},
            {"type": "text", "subtype": "text", "label": "¿A quién visita?", "name": "Nombre_quien_visita", "required": false},
            {"type": "text", "subtype": "text", "label": "¿Quién autorizó?", "name": "Nombre_autorizo", "required": false},
            {"type": "textarea", "label": "Observaciones", "name": "Observaciones", "required": false}]},
        "2": {"assignedid": "5401", "id": "54", "idform": "54", "name": "Ingreso de vehículos", "requiredLogin": false,
          "form": [
            {"type": "text", "subtype": "text", "label": "Patente", "name": "Patente", "required": true},
            {"type": "text", "subtype": "text", "label": "Modelo", "name": "Modelo", "required": false},
            {"type": "select", "label": "Marca", "name": "IdMarca_vehiculo", "required": false,
             "values": [{"label": "Ford", "value": "1", "selected": false}, {"label": "Nissan", "value": "2", "selected": false}]},
            {"type": "select", "label": "Color", "name": "IdColor", "required": false,
             "values": [{"label": "Blanco", "value": "1", "selected": false}, {"label": "Rojo", "value": "2", "selected": false}]},
            {"type": "text", "subtype": "text", "label": "Nombre del conductor", "name": "Nombre_visita", "required": true},
            {"type": "text", "subtype": "text", "label": "Número de identificación", "name": "Nro_identificacion", "required": true},
            {"type": "select", "label": "Destino", "name": "IdDestino", "required": true,
             "values": [{"label": "Oficinas", "value": "1", "selected": false}, {"label": "Bodega", "value": "2", "selected": false}]},
            {"type": "textarea", "label": "Observaciones", "name": "Observaciones", "required": false}]}
      },
      "monnetForm": {"assignedid": "6101", "idform": "61", "name": "Control de temperatura",
        "form": [
          {"type": "select", "subtype": "turnos", "label": "Turno", "name": "turno", "required": true},
          {"type": "select", "subtype": "placas", "label": "Vehículo", "name": "vehiculo", "required": true},
          {"type": "text", "subtype": "number", "label": "Refrigerado", "name": "refrigerado", "required": true},
          {"type": "text", "subtype": "number", "label": "Congelado", "name": "congelado", "required": true},
          {"type": "text", "subtype": "number", "label": "Termómetro refrigerado", "name": "termometro_refrigerado", "required": true},
          {"type": "text", "subtype": "number", "label": "Termómetro congelado", "name": "termometro_congelado", "required": true},
          {"type": "jSignature", "label": "Firma", "name": "firma", "required": true},
          {"type": "file", "label": "Foto de la carga", "name": "foto", "required": false}]},
      "menu": [
        {"type": "146", "title": "OnPatrol", "subtitle": "Comienza ahora tus rondines", "icon": "onpatrol", "color": "#9dddf9", "action": "module_onpatrol"},
        {"type": "370", "title": "Streaming", "subtitle": "Transmite video ahora", "icon": "streaming", "color": "#2ecc71", "action": "module_streaming"},
        {"type": "576", "title": "Formularios", "subtitle": "Responde un formulario", "icon": "pdf", "color": "#f1c40f", "action": "module_forms"},
        {"type": "268", "title": "Check-in", "subtitle": "Registra tu llegada", "icon": "check-in", "color": "#27ae60", "action": "check"},
        {"type": "1435", "title": "Check-out", "subtitle": "Registra tu salida", "icon": "check-out", "color": "#c0392b", "action": "check", "showCamera": true},
        {"type": "2701", "title": "Fotografías", "subtitle": "Envía fotografías", "icon": "file", "color": "#8e44ad", "action": "image", "multiplePictures": true},
        {"type": "2702", "title": "Nota de voz", "subtitle": "Graba y envía una nota de voz", "icon": "vol-up", "color": "#16a085", "action": "audio"},
        {"type": "1568", "title": "Firma", "subtitle": "Firma y envía", "icon": "fingerprint-reader", "color": "#34495e", "action": "signature"},
        {"type": "152", "idButton": "152", "title": "Identificar conductor", "subtitle": "Identifícate para operar", "icon": "acitve", "color": "#e67e22", "action": "auth_driver",
         "actions_driver": {"loginRequired": true, "list_vehicles": true, "only_assigned": false, "identifyByQR": true, "pictureDriver": false}},
        {"type": "1436", "title": "Rutas", "subtitle": "Tus rutas de hoy", "icon": "onrouting", "color": "#2980b9", "action": "module_onrouting"},
        {"type": "210", "title": "Navegación", "subtitle": "Navega tus rutas asignadas", "icon": "navigation", "color": "#2c3e50", "action": "module_onnavigate"},
        {"type": "1335", "title": "Estatus", "subtitle": "Cambia el estatus del activo", "icon": "ic_check_round", "color": "#7f8c8d", "action": "onStatus"},
        {"type": "1", "title": "Bitácora", "subtitle": "Eventos enviados", "icon": "ic_waiting", "color": "#95a5a6", "action": "module_logger"},
        {"type": "1", "title": "Mapa", "subtitle": "Tu recorrido", "icon": "ic_destination", "color": "#3498db", "action": "module_map"},
        {"type": "576", "title": "OnDash", "subtitle": "Control de temperatura", "icon": "ic_forms", "color": "#d35400", "action": "module_monnet"},
        {"type": "1", "idplantilla": "53", "title": "Ingreso de personas", "subtitle": "Registra quién entra", "icon": "ic_aut_driver", "color": "#1abc9c", "action": "person_income"},
        {"type": "1", "idplantilla": "53", "title": "Salida de personas", "subtitle": "Registra quién sale", "icon": "ic_aut_driver", "color": "#1abc9c", "action": "person_output"},
        {"type": "2", "idplantilla": "54", "title": "Ingreso de vehículos", "subtitle": "Registra qué vehículo entra", "icon": "ic_ruteo", "color": "#16a085", "action": "vehicle_income"},
        {"type": "2", "idplantilla": "54", "title": "Salida de vehículos", "subtitle": "Registra qué vehículo sale", "icon": "ic_ruteo", "color": "#16a085", "action": "vehicle_output"},
        {"type": "1", "title": "Enviar ubicación", "subtitle": "Envía tu posición actual", "icon": "ic_gps", "color": "#2980b9", "action": "location"},
        {"type": "2703", "idButton": "91", "title": "Llegada a cliente", "subtitle": "Avisa que llegaste", "icon": "ic_checked", "color": "#27ae60", "action": "event"},
        {"type": "146", "idButton": "92", "title": "Escanear QR", "subtitle": "Escanea un código QR", "icon": "qr", "color": "#8e44ad", "action": "qr"},
        {"type": "576", "idButton": "93", "idplantilla": "51", "title": "Reporte de incidente", "subtitle": "Llena el reporte", "icon": "ic_forms", "color": "#f39c12", "action": "form"},
        {"type": "4", "title": "Pánico", "subtitle": "Envía una alerta de pánico", "icon": "onalert", "color": "#e74c3c", "action": "panic_location"},
        {"type": "1911", "title": "Llamada de pánico", "subtitle": "Alerta y llama a la central", "icon": "ic_alert", "color": "#c0392b", "action": "panic_call", "number": "5550100"}
      ]
    }
    """;
}
