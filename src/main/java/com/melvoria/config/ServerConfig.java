/*
 * Jersey resource configuration that scans com.melvoria.service for resource classes and turns on
 * Jackson-based JSON mapping of plain Java objects.
 */
package com.melvoria.config;

import com.sun.jersey.api.core.PackagesResourceConfig;
import com.sun.jersey.api.json.JSONConfiguration;

import org.codehaus.jackson.jaxrs.JacksonJaxbJsonProvider;

public class ServerConfig extends PackagesResourceConfig {

    public static final String SERVER_HOST = "localhost";
    public static final String SERVER_PORT = "1338";

    public ServerConfig() {
        // Registers every resource class found in com.melvoria.service.
        super("com.melvoria.service");
        // Lets resource methods accept plain ints, strings or objects as JSON bodies without
        // JAXB-annotated wrapper types.
        getFeatures().put(JSONConfiguration.FEATURE_POJO_MAPPING, Boolean.TRUE);
        getClasses().add(JacksonJaxbJsonProvider.class);
    }

}
