/*
 * Answers the gRPC election calls that peers send to this player, each by changing shared state
 * held by GameManagerUtils' controllers and replying with an ack. An election request is
 * acknowledged first and then run on a separate thread, and victory records the winner as seeker.
 * The participant calls set, broadcast and clear the election-participant flags on this player and
 * on the entries of the players-in-game map. endElection reports this player's own flag, and
 * resetElection clears progress in the controller and in PlayerUtils.
 */
package com.melvoria.service;

import com.melvoria.election.grpc.Election;
import com.melvoria.election.grpc.ElectionServiceGrpc;
import com.melvoria.util.GameManagerUtils;
import com.melvoria.util.PlayerUtils;

import io.grpc.stub.StreamObserver;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ElectionServiceImpl extends ElectionServiceGrpc.ElectionServiceImplBase {

    private static final Logger _log = LoggerFactory.getLogger(ElectionServiceImpl.class);

    @Override
    public void election(Election.ElectionRequest request, StreamObserver<Election.ElectionResponse> responseObserver) {

        // The ack goes out before the election starts, so the caller is not held for the whole
        // election, which runs on its own thread.
        Election.ElectionResponse response = Election.ElectionResponse.newBuilder().setAck(true).build();
        responseObserver.onNext(response);
        responseObserver.onCompleted();

        new Thread(() -> GameManagerUtils.getPlayerP2PController().startElection()).start();

    }

    @Override
    public void victory(Election.VictoryRequest request, StreamObserver<Election.VictoryResponse> responseObserver) {
        _log.info("[PHASE 0 - Election] : Player {} is the new Seeker", request.getId());
        GameManagerUtils.addNewSeeker(request.getId());
        Election.VictoryResponse response = Election.VictoryResponse.newBuilder().setMessage("ok").build();
        responseObserver.onNext(response);
        responseObserver.onCompleted();
    }

    @Override
    public void markAsParticipant(Election.ParticipantRequest request, StreamObserver<Election.ParticipateResponse> responseObserver) {
        // The flag is set on this player's own object and again on its entry in the
        // players-in-game map, so both views read the same value.
        GameManagerUtils.getPlayerController().getPlayer().setElectionParticipant(request.getParticipate());
        GameManagerUtils.getPlayerController().getPlayersInGame().get(GameManagerUtils.getPlayer().getId()).setElectionParticipant(request.getParticipate());
        _log.info("SENDING NEW PARTICIPANT REQUEST");
        // Announced to peers after both copies are updated, then snapshotted: the HashMap copy
        // shares the Player objects but not the map, so later adds or removals in playersInGame do
        // not reach playersInGameTmp.
        GameManagerUtils.getPlayerController().sendParticipant(GameManagerUtils.getPlayer().getId());
        _log.info("NEW PARTICIPANT REQUEST ENDED");
        GameManagerUtils.getPlayerController().setPlayersInGameTmp(new HashMap<>(GameManagerUtils.getPlayerController().getPlayersInGame()));
        GameManagerUtils.getPlayerP2PController().setElectionInProgress(false);
        Election.ParticipateResponse response = Election.ParticipateResponse.newBuilder().setAck(true).build();
        responseObserver.onNext(response);
        responseObserver.onCompleted();
    }

    @Override
    public void cleanParticipants(Election.CleanParticipantsRequest request, StreamObserver<Election.ElectionAckResponse> responseObserver) {
        GameManagerUtils.getPlayerController().cleanParticipants();
        Election.ElectionAckResponse response = Election.ElectionAckResponse.newBuilder().setAck(true).build();
        responseObserver.onNext(response);
        responseObserver.onCompleted();
    }

    @Override
    public void sendAllParticipants(Election.ParticipantsRequest request, StreamObserver<Election.ElectionAckResponse> responseObserver) {
        // Every listed id must be a key of playersInGame; an unknown id makes get return null, and
        // the call fails before the ack is sent.
        for (int id : request.getIdList()) {
            GameManagerUtils.getPlayerController().getPlayersInGame().get(id).setElectionParticipant(true);
        }
        Election.ElectionAckResponse response = Election.ElectionAckResponse.newBuilder().setAck(true).build();
        responseObserver.onNext(response);
        responseObserver.onCompleted();
    }

    @Override
    public void endElection(Election.EndElectionRequest request, StreamObserver<Election.ElectionAckResponse> responseObserver) {
        Election.ElectionAckResponse response;
        // The ack carries this player's participant flag: true if it joined the election, false
        // otherwise.
        if (GameManagerUtils.getPlayer().isElectionParticipant()) {
            response = Election.ElectionAckResponse.newBuilder().setAck(true).build();
        } else {
            response = Election.ElectionAckResponse.newBuilder().setAck(false).build();
        }
        responseObserver.onNext(response);
        responseObserver.onCompleted();
    }

    @Override
    public void resetElection(Election.ResetElectionRequest request, StreamObserver<Election.ElectionAckResponse> responseObserver) {
        // Progress is cleared in the controller and in PlayerUtils, and the in-progress flag last,
        // all before the ack.
        GameManagerUtils.getPlayerController().resetElectionProgress();
        PlayerUtils.cleanElectionProgress();
        GameManagerUtils.getPlayerP2PController().setElectionInProgress(false);
        Election.ElectionAckResponse response = Election.ElectionAckResponse.newBuilder().setAck(true).build();
        responseObserver.onNext(response);
        responseObserver.onCompleted();
    }
}
