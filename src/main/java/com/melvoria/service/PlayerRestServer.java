/*
 * Exposes POST endpoints under api/player that forward the request body to the shared game
 * manager's MQTT controller. Each one returns 200 OK once that call returns, with no check of the
 * value or of any result from the controller.
 */
package com.melvoria.service;

import com.melvoria.controller.GameManager;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("api/player")
public class PlayerRestServer {

    private static final Logger _log = LoggerFactory.getLogger(PlayerRestServer.class);

    @POST
    @Path("start_game")
    @Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public Response startGamePub(int electorId) {
        _log.info("[START GAME] Elector id: {}", electorId);
        GameManager.getInstance().getMqttController().sendStartGamePub(electorId);
        return Response.ok().build();
    }

    @POST
    @Path("send_elector")
    @Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public Response sendElector(int electorId) {
        _log.info("[SEND ELECTOR] Elector id {}", electorId);
        GameManager.getInstance().getMqttController().sendElector(electorId);
        return Response.ok().build();
    }

    /**
     * The body is taken as a raw string and handed on without parsing or validation.
     */
    @POST
    @Path("start_phase_1")
    @Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public Response startPhase1(String started) {
        GameManager.getInstance().getMqttController().startPhase1(started);
        return Response.ok().build();
    }

    /**
     * The path says reset while the handler calls restartElection, and the body is read as an
     * election id rather than an elector id.
     */
    @POST
    @Path("reset_election")
    @Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public Response restartElection(int electionId) {
        GameManager.getInstance().getMqttController().restartElection(electionId);
        return Response.ok().build();
    }
}
