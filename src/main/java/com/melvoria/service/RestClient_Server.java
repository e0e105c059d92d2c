/*
 * Holds one lazily built Jersey client, with Jackson registered for JSON bodies, and a WebResource
 * pointing at the local REST API base URL; both are static and created together.
 */
package com.melvoria.service;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;

public class RestClient_Server {
  // Singleton
  private static Client client;
  private static WebResource webResource;

  /**
   * Private constructor: the class is only used through its static methods.
   */
  private RestClient_Server() {
  }

  public static void initializeClient() {
    if (client == null) {
      ClientConfig clientConfig = new DefaultClientConfig();
      clientConfig.getClasses().add(JacksonJsonProvider.class);
      client = Client.create(clientConfig);
      webResource = client.resource("http://localhost:1338/api");
    }
  }

  /**
   * Either getter builds both objects on first use.
   */
  public static Client getClient() {
    if (client == null) {
      initializeClient();
    }
    return client;
  }

  public static WebResource getWebResource() {
    if (webResource == null) {
      initializeClient();
    }
    return webResource;
  }

}
