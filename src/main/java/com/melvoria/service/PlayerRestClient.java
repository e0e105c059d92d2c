/*
 * Sends each request the player makes to the game server and returns the raw ClientResponse
 * without checking its status. Every method starts from the WebResource of RestClient_Client
 * through resource(). Calls that carry a body go through json() to get a JSON content type, and
 * the rest send no body. The class keeps no state apart from one ObjectMapper, which callers get
 * from getObjectMapper.
 */
package com.melvoria.service;

import com.melvoria.model.Player;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import javax.ws.rs.core.MediaType;

import org.codehaus.jackson.map.ObjectMapper;

import static com.melvoria.config.ApiEndpoints.ADD_PLAYER;
import static com.melvoria.config.ApiEndpoints.ADD_SEEKER;
import static com.melvoria.config.ApiEndpoints.ASK_ELECTOR;
import static com.melvoria.config.ApiEndpoints.ASK_PHASE1;
import static com.melvoria.config.ApiEndpoints.ASK_START;
import static com.melvoria.config.ApiEndpoints.FIND_ALL_PLAYER;
import static com.melvoria.config.ApiEndpoints.GENERATE_PLAYER_ID;
import static com.melvoria.config.ApiEndpoints.QUIT_RESET_ELECTION;
import static com.melvoria.config.ApiEndpoints.REMOVE_PLAYER;
import static com.melvoria.config.ApiEndpoints.RESET_ELECTION;
import static com.melvoria.config.ApiEndpoints.SEND_MEASUREMENTS;
import static com.melvoria.config.ApiEndpoints.SEND_PARTICIPANT;

/**
 * The player's calls to the game server. Each returns the server's ClientResponse; the caller
 * reads its status and body.
 */
public class PlayerRestClient {

    /**
     * Nothing in this class uses the mapper; getObjectMapper hands this one instance to callers.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();

    public ClientResponse getNewPlayerId() {
        return resource(GENERATE_PLAYER_ID).get(ClientResponse.class);
    }

    public ClientResponse addPlayer(Player player) {
        return json(ADD_PLAYER).post(ClientResponse.class, player);
    }

    public ClientResponse getPlayersInformation() {
        return resource(FIND_ALL_PLAYER).accept(MediaType.APPLICATION_JSON).get(ClientResponse.class);
    }

    /**
     * playersLeft is how many players stay in the game; each of them asks quit_reset_election once.
     */
    public ClientResponse deletePlayer(int id, int playersLeft) {
        // REMOVE_PLAYER is a format pattern that takes the id. For id 4 with 2 players staying,
        // the DELETE goes to that path with ?playersLeft=2 added.
        return resource(String.format(REMOVE_PLAYER, id))
                .queryParam("playersLeft", Integer.toString(playersLeft))
                .delete(ClientResponse.class);
    }

    public ClientResponse askStartGame() {
        // A POST with no body; the server acts on the path alone.
        return resource(ASK_START).post(ClientResponse.class);
    }

    public ClientResponse askNewElector() {
        return resource(ASK_ELECTOR).post(ClientResponse.class);
    }

    public ClientResponse addSeeker(int idSeeker) {
        // The int is the whole JSON body, so addSeeker(3) posts the bare value 3 and not an
        // object.
        return json(ADD_SEEKER).post(ClientResponse.class, idSeeker);
    }

    public ClientResponse sendParticipant(int idParticipant) {
        return json(SEND_PARTICIPANT).post(ClientResponse.class, idParticipant);
    }

    public ClientResponse resetElection() {
        return resource(RESET_ELECTION).post(ClientResponse.class);
    }

    public ClientResponse quitResetElection() {
        return resource(QUIT_RESET_ELECTION).post(ClientResponse.class);
    }

    public ClientResponse askPhase1() {
        return resource(ASK_PHASE1).post(ClientResponse.class);
    }

    /**
     * measurements is a JSON array of {id, value, timestamp} averages.
     */
    public ClientResponse sendMeasurements(String measurements) {
        // The string is posted unchanged as the JSON body, with no mapping on the way.
        return json(SEND_MEASUREMENTS).post(ClientResponse.class, measurements);
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    private WebResource resource(String path) {
        // Each call appends its path to the WebResource from RestClient_Client, so all the
        // endpoints share that base.
        return RestClient_Client.getWebResource().path(path);
    }

    /**
     * The JSON type is set only for requests that carry a body. Calls without a body use
     * resource() directly.
     */
    private WebResource.Builder json(String path) {
        return resource(path).type(MediaType.APPLICATION_JSON);
    }
}
