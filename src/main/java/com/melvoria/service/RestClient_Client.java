/*
 * Lazily builds one shared Jersey client with Jackson JSON support and a WebResource rooted at
 * BASE_URL. Either getter triggers the build on first use, so callers need not call
 * initializeClient first.
 */
package com.melvoria.service;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;

import static com.melvoria.config.ApiEndpoints.BASE_URL;

public class RestClient_Client {
    private static Client client;
    private static WebResource webResource;

    /**
     * Private so the class is used only through its static members.
     */
    private RestClient_Client() {
    }

    public static void initializeClient() {
        // Guarding on client makes repeat calls reuse the existing client and resource.
        if (client == null) {
            ClientConfig clientConfig = new DefaultClientConfig();
            clientConfig.getClasses().add(JacksonJsonProvider.class);
            client = Client.create(clientConfig);
            webResource = client.resource(BASE_URL);
        }
    }

    public static Client getClient() {
        if (client == null) {
            initializeClient();
        }
        return client;
    }

    public static WebResource getWebResource() {
        // Checks webResource separately, but a null here rebuilds nothing if client already
        // exists.
        if (webResource == null) {
            initializeClient();
        }
        return webResource;
    }

}
