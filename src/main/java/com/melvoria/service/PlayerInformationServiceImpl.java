/*
 * Handles a peer's gRPC notice that a player quit: unless the id is this player's own, the entry
 * is removed from the players-in-game map and the controller is asked to reset the election. The
 * reply is an empty ack in every case.
 */
package com.melvoria.service;

import com.melvoria.information.grpc.PlayerInformation;
import com.melvoria.information.grpc.PlayerInformationServiceGrpc;
import com.melvoria.util.GameManagerUtils;

import io.grpc.stub.StreamObserver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlayerInformationServiceImpl extends PlayerInformationServiceGrpc.PlayerInformationServiceImplBase {

    private static final Logger _log = LoggerFactory.getLogger(PlayerInformationServiceImpl.class);

    @Override
    public void sendQuitPlayer(PlayerInformation.QuitPlayerRequest request, StreamObserver<PlayerInformation.PlayerInfoAckResponse> responseObserver) {
        int playerId = request.getPlayerId();
        // A notice about this player itself changes nothing here but is still acknowledged.
        if (playerId != GameManagerUtils.getPlayer().getId()) {
            _log.info("Player {} quit the game, removing e ask to reset election", playerId);
            GameManagerUtils.getPlayerController().getPlayersInGame().remove(Integer.valueOf(playerId));
            GameManagerUtils.getPlayerController().quitResetElection();
        }
        responseObserver.onNext(PlayerInformation.PlayerInfoAckResponse.newBuilder().build());
        responseObserver.onCompleted();
    }
}
