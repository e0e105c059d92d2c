/*
 * Lazily builds one process-wide Jersey client, with Jackson registered to read and write JSON
 * bodies, and a WebResource rooted at BASE_URL. Both getters build them on first use, so callers
 * need not call initializeClient first.
 */
package com.melvoria.service;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;

import static com.melvoria.config.ApiEndpoints.BASE_URL;

public class AdministrativeClient {

    private static Client client;
    private static WebResource webResource;

    private AdministrativeClient() {}

    public static void initializeClient() {
        // Repeated calls return without rebuilding, so the same client and resource are shared.
        if (client == null) {
            ClientConfig clientConfig = new DefaultClientConfig();
            clientConfig.getClasses().add(JacksonJsonProvider.class);
            client = Client.create(clientConfig);
            webResource = client.resource(BASE_URL);
        }
    }

    public static Client getClient() {
        if(client == null) {
            initializeClient();
        }
        return client;
    }

    public static WebResource getWebResource() {
        if(webResource == null) {
            initializeClient();
        }
        return webResource;
    }
}
