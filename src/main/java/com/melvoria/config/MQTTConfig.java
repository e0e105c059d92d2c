/*
 * Constants that locate the MQTT broker: plain TCP on localhost, port 1883.
 */
package com.melvoria.config;

public class MQTTConfig {
	public static final String HOST_ADDRESS = "localhost";
	public static final String BROKER_URL = "tcp://" + HOST_ADDRESS + ":1883";
}
