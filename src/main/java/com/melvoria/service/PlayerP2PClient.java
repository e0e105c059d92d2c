/*
 * Makes this peer's outgoing gRPC calls to the other players, each reached at localhost on its
 * listening port, for the seeker election and for home-base access during the game. The election
 * runs as a chain of broadcasts gated by reply counters: cleanParticipants leads to
 * markAllAsParticipate, then sendAllParticipants, then the controller's startElection. Replies to
 * announceVictory feed nextElectionPhase, which either asks for a new elector or calls
 * endElection. The acks to endElection either start phase 1 or trigger resetElection, which loops
 * back to markAllAsParticipate. The counters and their locks are static fields in PlayerUtils,
 * updated from gRPC callback threads. Home-base access sends a timestamped request to every hider
 * and is granted once hiderAckMap holds true for each hider.
 */
package com.melvoria.service;

import com.melvoria.controller.GameManager;
import com.melvoria.election.grpc.Election;
import com.melvoria.election.grpc.ElectionServiceGrpc;
import com.melvoria.homebaseaccess.grpc.HomeBaseAccess;
import com.melvoria.homebaseaccess.grpc.HomeBaseAccessServiceGrpc;
import com.melvoria.information.grpc.PlayerInformation;
import com.melvoria.information.grpc.PlayerInformationServiceGrpc;
import com.melvoria.model.Player;
import com.melvoria.util.GameManagerUtils;
import com.melvoria.util.PlayerUtils;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.StatusRuntimeException;
import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
        Service for P2P requests
 */
public class PlayerP2PClient {

    private static final Logger _log = LoggerFactory.getLogger(PlayerP2PClient.class);
    /**
     * Maps each hider id to whether that hider has acknowledged the current home-base request.
     * requestAccessToHomeBase replaces the map on each request, and gRPC callback threads update
     * it through accessToHomeBase under homeBaseLock.
     */
    private Map<Integer, Boolean> hiderAckMap;

    // ELECTION TO FIND SEEKER

    /* contact hosts that are closer to the base, if there is no one elect himself */
    public boolean startElection() {

        // Candidates come from getPlayersInGameTmp, while the seeker flag set below and the later
        // broadcasts use getPlayersInGame.
        Map<Integer,Player> peers = GameManagerUtils.getPlayerController().getPlayersInGameTmp();
        Player currentPeer = GameManagerUtils.getPlayer();
        boolean imTheClosest = true;

        for (Map.Entry<Integer,Player> entry: peers.entrySet()) {
            Player peer = entry.getValue();
            // Only other non-seeker election participants are compared. If there are none, the
            // loop leaves imTheClosest true and this peer elects itself.
            if (currentPeer.getId() != peer.getId() && !peer.isSeeker() && peer.isElectionParticipant()) {

                // The comparison is made from the peer id alone. Every peer found closer is sent
                // an election message, not just the nearest one.
                boolean closestThanMe = PlayerUtils.checkDistanceFromHomeBase(peer.getId());
                _log.info("Peer: " + peer.getId() + ", closestThanMe: " + closestThanMe);

                if(closestThanMe) {

                    // I'm not the closest
                    imTheClosest = false;

                    // open connection with the closest player
                    _log.info("[PHASE 0 - ELECTION] : Sending election to host: localhost:{}", peer.getListeningPort());
                    // A new plaintext channel is built per peer; every target is on localhost and
                    // differs only by port.
                    ManagedChannel channel = ManagedChannelBuilder.forTarget("localhost:" + peer.getListeningPort()).usePlaintext().build();
                    ElectionServiceGrpc.ElectionServiceBlockingStub stub = ElectionServiceGrpc.newBlockingStub(channel);

                    // create request
                    Election.ElectionRequest request = Election.ElectionRequest.newBuilder()
                            .setId(currentPeer.getId()).build();

                    // send request; an unreachable peer counts as a negative reply
                    Election.ElectionResponse response;
                    try {
                        // This is a blocking call, so the closer peers are contacted one after
                        // another and this method waits for each reply.
                        response = stub.election(request);
                    } catch (StatusRuntimeException e) {
                        _log.error(e.getMessage());
                        // The default response has ack false, so a failed call is logged as a
                        // failed election and the loop goes on to the next peer.
                        response = Election.ElectionResponse.getDefaultInstance();
                    }
                    // The ack affects only logging. imTheClosest is already false, so a closer
                    // peer stops this peer from electing itself even when it does not answer.
                    if (response.getAck())
                        _log.debug("successfully established election");
                    else
                        _log.debug("failed to establish election");

                    // shutdown the channel
                    channel.shutdown();
                }
            }
        }

        // if I'm the closest i'm elected
        if(imTheClosest){

            _log.info("[PHASE 0 - ELECTION] : Im the closest to the home base, elected to seekers.");
            GameManagerUtils.getPlayer().setSeeker(true);
            // The flag is set both on the local player object and on this peer's entry in the
            // shared game map, because checkMaxSeekers and createHiderAckMap read seeker status
            // from the map.
            GameManagerUtils.getPlayerController().getPlayersInGame().get(GameManagerUtils.getPlayer().getId()).setSeeker(true);
            return true;
        }

        // False means at least one closer peer was contacted, so this peer is not the seeker for
        // this round.
        return false;
    }


    /*
        Notify the other election participants that this peer is a new seeker
     */
    public void announceVictory() {

        Player actualPeer = GameManagerUtils.getPlayer();
        // Create request
        Election.VictoryRequest request = Election.VictoryRequest.newBuilder().setId(actualPeer.getId()).build();
        // A HashMap copy fixes the set of entries that is iterated. The same copy is passed to
        // nextElectionPhase, which counts participants in it to know how many victory replies to
        // expect.
        Map<Integer,Player> peers = new HashMap<>(GameManagerUtils.getPlayerController().getPlayersInGame());

        for (Map.Entry<Integer,Player> peer: peers.entrySet()) {
            // Unlike startElection, this has no seeker check, so every other participant is
            // notified, including existing seekers.
            if (actualPeer.getId() != peer.getValue().getId() && peer.getValue().isElectionParticipant()) {

                Player otherPeer = peer.getValue();
                _log.info("[PHASE 0 - ELECTION] : Sending new seeker to host: localhost:{}", otherPeer.getListeningPort());

                ManagedChannel channel = ManagedChannelBuilder.forTarget("localhost:" + otherPeer.getListeningPort()).usePlaintext().build();
                ElectionServiceGrpc.ElectionServiceStub stub = ElectionServiceGrpc.newStub(channel);


                // The call is asynchronous: the loop returns at once, and each reply is handled on
                // a gRPC thread.
                stub.victory(request, new StreamObserver<Election.VictoryResponse>() {
                    @Override
                    public void onNext(Election.VictoryResponse victoryResponse) {
                        // receive OK from other peers
                        nextElectionPhase(victoryResponse.getMessage(), peers);

                    }

                    // A peer that errors never calls nextElectionPhase, so it adds nothing to the
                    // victory count.
                    @Override
                    public void onError(Throwable throwable) {
                        // if anyone didn't confirm the connection
                        _log.error(throwable.getMessage());
                        channel.shutdown();
                    }

                    @Override
                    public void onCompleted() {
                        channel.shutdown();
                    }
                });
            }
        }
    }

    /**
     * First step of the election chain. Every player, this peer included, is asked to clear its
     * participation state. Each reply goes to ackCleanParticipants, and the last one moves on to
     * markAllAsParticipate.
     */
    public void cleanParticipants() {
        Map<Integer,Player> players = new HashMap<>(GameManagerUtils.getPlayerController().getPlayersInGame());
        Election.CleanParticipantsRequest request = Election.CleanParticipantsRequest.newBuilder().build();
        for (Map.Entry<Integer,Player> player : players.entrySet()) {
            Player peer = player.getValue();
            ManagedChannel channel = ManagedChannelBuilder.forTarget("localhost:" + peer.getListeningPort()).usePlaintext().build();
            ElectionServiceGrpc.ElectionServiceStub stub = ElectionServiceGrpc.newStub(channel);
            stub.cleanParticipants(request, new StreamObserver<Election.ElectionAckResponse>() {
                @Override
                public void onNext(Election.ElectionAckResponse electionAckResponse) {
                    // The size of the copy is the number of replies expected. For example, with 4
                    // players the fourth reply advances the chain.
                    ackCleanParticipants(players.size());
                }

                @Override
                public void onError(Throwable throwable) {
                    channel.shutdown();
                }

                @Override
                public void onCompleted() {
                    channel.shutdown();
                }
            });
        }
    }

    /**
     * Counts the clean acknowledgements in the shared PlayerUtils.cleanResponses under its lock.
     * With cleanRequests 3, the third call resets the counter to 0 and then calls
     * markAllAsParticipate. The reset comes first so that the next round starts from zero.
     */
    public void ackCleanParticipants(int cleanRequests) {
        synchronized (PlayerUtils.cleanNextElectionLock) {
            PlayerUtils.cleanResponses += 1;
            if(cleanRequests == PlayerUtils.cleanResponses) {
                _log.info("[ackCleanParticipants] All seeds have cleaned their participation");
                PlayerUtils.cleanResponses = 0;
                markAllAsParticipate();
            }
        }
    }

    /**
     * Tells every player, this peer included, to set its participation to true. The same map copy
     * goes to each ack, and its size is the number of replies to wait for.
     */
    public void markAllAsParticipate(){

        Map<Integer,Player> peers = new HashMap<>(GameManagerUtils.getPlayerController().getPlayersInGame());
        Election.ParticipantRequest request = Election.ParticipantRequest.newBuilder().setParticipate(true).build();
        for (Map.Entry<Integer,Player> player : peers.entrySet()) {

            Player peer = player.getValue();
            ManagedChannel channel = ManagedChannelBuilder.forTarget("localhost:" + peer.getListeningPort()).usePlaintext().build();
            ElectionServiceGrpc.ElectionServiceStub stub = ElectionServiceGrpc.newStub(channel);

            stub.markAsParticipant(request, new StreamObserver<Election.ParticipateResponse>() {
                @Override
                public void onNext(Election.ParticipateResponse participateResponse) {
                    ackMarkAllAsParticipant(peers);
                }

                @Override
                public void onError(Throwable throwable) {
                    // if anyone didn't confirm the connection
                    _log.error(throwable.getMessage());
                    channel.shutdown();
                }

                @Override
                public void onCompleted() {
                    channel.shutdown();
                }
            });
        }

    }

    /**
     * Counts participation replies under participantLock. When the count equals peers.size(), it
     * resets the counter and broadcasts that same map's ids through sendAllParticipants.
     */
    public void ackMarkAllAsParticipant(Map<Integer,Player> peers){
        synchronized (PlayerUtils.participantLock) {
            PlayerUtils.participantResponses += 1;
            int participantRequests = peers.size();
            if (participantRequests == PlayerUtils.participantResponses){
                _log.info("[ackMarkAllAsParticipant] All seeds have marked their participation");
                PlayerUtils.participantResponses = 0;
                sendAllParticipants(peers);
            }

        }
    }

    /**
     * ackRequests is the size of the participant map. The last ack resets the counter and starts
     * the election through the controller rather than by calling this class's startElection
     * directly.
     */
    public void ackSendAllParticipants(int ackRequests) {
        synchronized (PlayerUtils.allParticipantsLock) {
            PlayerUtils.allParticipantResponses += 1;
            if (ackRequests == PlayerUtils.allParticipantResponses) {
                _log.info("[ackSendAllParticipants] All seeds know all the player participants");
                PlayerUtils.allParticipantResponses = 0;
                GameManagerUtils.getPlayerP2PController().startElection();
            }
        }
    }

    public void sendAllParticipants(Map<Integer,Player> participants) {

        // The ids come from the map keys, so every peer receives the same list, in this map's
        // iteration order.
        List<Integer> ids = new ArrayList<>(participants.keySet());
        Election.ParticipantsRequest request = Election.ParticipantsRequest.newBuilder().addAllId(ids).build();
        for (Map.Entry<Integer,Player> player : participants.entrySet()) {
            Player participant = player.getValue();
            ManagedChannel channel = ManagedChannelBuilder.forTarget("localhost:" + participant.getListeningPort()).usePlaintext().build();
            ElectionServiceGrpc.ElectionServiceStub stub = ElectionServiceGrpc.newStub(channel);
            stub.sendAllParticipants(request, new StreamObserver<Election.ElectionAckResponse>() {
                @Override
                public void onNext(Election.ElectionAckResponse electionAckResponse) {

                    // Each reply reports the same expected count, the map size, so the election
                    // starts only after every recipient has acked.
                    ackSendAllParticipants(participants.size());
                }

                @Override
                public void onError(Throwable throwable) {
                    channel.shutdown();
                }

                @Override
                public void onCompleted() {
                    channel.shutdown();
                }
            });
        }
    }

    /**
     * Counts the players whose election-participant flag is set. For example, 5 players of which 1
     * has left the election gives 4.
     */
    int countParticipants(Map<Integer,Player> participants) {
        int counter = 0;

        for(Player player : participants.values()) {
            if (player.isElectionParticipant())
                counter++;
        }
        return counter;
    }

    public void nextElectionPhase(String ok, Map<Integer,Player> peers) {
        synchronized (PlayerUtils.electionAckLock) {

            // The count is taken on every call, from the map passed in by announceVictory.
            int victoryRequests = countParticipants(peers);

            // Only a message equal to "ok" is counted. Any other reply still takes the lock but
            // changes nothing.
            if (ok.equals("ok"))
                PlayerUtils.victoryResponses += 1;

            // One is subtracted because the count includes this peer, which sends itself no
            // victory. With 5 participants, the fourth "ok" completes the round; the check uses
            // equality, so it fires once per round.
            if( victoryRequests - 1 == PlayerUtils.victoryResponses) {
                _log.info("[nextElectionPhase] All seeds have received new seeker");

                // Registers this peer as a seeker with the controller before the counter is reset
                // and the seeker total is checked.
                GameManagerUtils.getPlayerController().addSeeker(GameManagerUtils.getPlayer().getId());
                PlayerUtils.victoryResponses = 0;

                // check seeker
                if (checkMaxSeekers()) {
                    _log.info("[nextElectionPhase] Max seekers reached - Asking for end election");
                    endElection();
                }else{
                    _log.info("[nextElectionPhase] Election not complete - Asking for new elector");
                    GameManagerUtils.getPlayerController().askNewElector();
                }
            }
        }
    }



    public boolean checkMaxSeekers() {
        int nSeeker = 0;
        int nParticipants = 0;
        for (Map.Entry<Integer,Player> player: GameManagerUtils.getPlayerController().getPlayersInGame().entrySet()) {
            if (player.getValue().isSeeker() && player.getValue().isElectionParticipant())
                nSeeker += 1;
            if (player.getValue().isElectionParticipant())
                nParticipants += 1;
        }
        // The division is integer division, so 5 or 4 participants need 2 seekers, 3 participants
        // need 1, and 1 participant needs 0, which any count satisfies.
        return nSeeker >= (nParticipants / 2);
    }


    /* ----- GAME ------ */

    private final Object homeBaseLock = new Object();

    /**
     * Broadcasts this hider's saved status and id to every player in the game, this peer included.
     * Replies are ignored, and each channel is closed on completion or error.
     */
    public void sendHiderStatus(boolean status) {

        _log.info("[PHASE 1 - GAME] : Sending hider id {} status {} to all host", GameManagerUtils.getPlayer().getId(), status);
        HomeBaseAccess.StatusRequest request = HomeBaseAccess.StatusRequest.newBuilder().setSaved(status).setHiderId(GameManagerUtils.getPlayer().getId()).build();
        // Unlike the election broadcasts, this iterates the live map rather than a copy.
        Map<Integer, Player> peers = GameManagerUtils.getPlayerController().getPlayersInGame();

        // iterate players
        for (Map.Entry<Integer, Player> entry: peers.entrySet()) {
            Player peer = entry.getValue();

            // OPEN CONNECTION
            ManagedChannel channel = ManagedChannelBuilder.forTarget("localhost:" + peer.getListeningPort()).usePlaintext().build();
            HomeBaseAccessServiceGrpc.HomeBaseAccessServiceStub stub = HomeBaseAccessServiceGrpc.newStub(channel);

            stub.sendHiderStatus(request, new StreamObserver<HomeBaseAccess.AckResponse>() {
                @Override
                public void onNext(HomeBaseAccess.AckResponse ackResponse) {

                }

                @Override
                public void onError(Throwable throwable) {
                    channel.shutdown();
                }

                @Override
                public void onCompleted() {
                    channel.shutdown();
                }

            });
        }
    }

    /**
     * Sends saved=false for hiderId to that hider alone. If the reply's ok is false, the hider
     * named in the reply is set to status 0 in the local map, and requestAccessToHomeBase refuses
     * access to a player in status 0.
     */
    public void sendSeekerStatus(int hiderId) {

        // Create request, to notify the hider to eliminate
        HomeBaseAccess.StatusRequest request = HomeBaseAccess.StatusRequest.newBuilder().setSaved(false).setHiderId(hiderId).build();
        // The hider must be in the game map; if it is missing, get returns null and the call
        // throws a NullPointerException.
        int portHiderToEliminate = GameManagerUtils.getPlayerController().getPlayersInGame().get(hiderId).getListeningPort();

        ManagedChannel channel = ManagedChannelBuilder.forTarget("localhost:" + portHiderToEliminate).usePlaintext().build();
        HomeBaseAccessServiceGrpc.HomeBaseAccessServiceStub stub = HomeBaseAccessServiceGrpc.newStub(channel);

        stub.sendSeekerStatus(request, new StreamObserver<HomeBaseAccess.AckResponse>() {
            @Override
            public void onNext(HomeBaseAccess.AckResponse ackResponse) {
                if (!ackResponse.getOk())
                    GameManagerUtils.getPlayerController().getPlayersInGame().get(ackResponse.getHiderId()).setStatus(0);
            }

            @Override
            public void onError(Throwable throwable) {
                channel.shutdown();
            }

            @Override
            public void onCompleted() {
                channel.shutdown();
            }
        });
    }

    /**
     * Drains the GameManager's pending access requests and sends each requester a release carrying
     * ok=true and this hider's id. Holding queueLock makes the drain exclusive with any other code
     * that synchronizes on the same lock.
     */
    public void releaseAccessToHomeBase() {

        synchronized (GameManagerUtils.queueLock) {

            _log.info("[PHASE 1 - GAME] : Starting release access to home base");
            int hiderId = GameManagerUtils.getPlayer().getId();

            HomeBaseAccess.ReleaseRequest releaseRequest = HomeBaseAccess.ReleaseRequest.newBuilder()
                    .setHiderId(hiderId)
                    .setOk(true)
                    .build();
            // The loop runs until the queue is empty. A null from poll is logged and skipped
            // rather than ending the loop.
            while (!GameManager.getInstance().getRequestsAccess().isEmpty()) {
                HomeBaseAccess.HomeBaseRequest accessRequest = GameManager.getInstance().getRequestsAccess().poll();
                if (accessRequest != null) {
                    _log.info("[PHASE 1 - GAME] : Sending release to hider Id: " + accessRequest.getHiderId());

                    // The requester's port is looked up by its hider id in the current game map.
                    int portHiderAccess = GameManagerUtils.getPlayerController().getPlayersInGame().get(accessRequest.getHiderId()).getListeningPort();

                    ManagedChannel channel = ManagedChannelBuilder.forTarget("localhost:" + portHiderAccess).usePlaintext().build();
                    HomeBaseAccessServiceGrpc.HomeBaseAccessServiceStub stub = HomeBaseAccessServiceGrpc.newStub(channel);
                    stub.releaseAccess(releaseRequest, new StreamObserver<HomeBaseAccess.AckResponse>() {
                        @Override
                        public void onNext(HomeBaseAccess.AckResponse ackResponse) {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            channel.shutdown();
                        }

                        @Override
                        public void onCompleted() {
                            channel.shutdown();
                        }
                    });
                } else
                    _log.info("Error accessRequest NULL");
            }
        }
    }

    /**
     * Asks every hider for access to the home base. Access is granted once each hider in
     * hiderAckMap has replied, provided this player's status is not 0. On a grant it clears the
     * request flag, pushes the timestamp to the maximum and starts movement.
     */
    public void requestAccessToHomeBase() {

        _log.info("[PHASE 1 - GAME] : Starting request access to home base.");

        // Create request for access to the home base
        int hiderId = GameManagerUtils.getPlayer().getId();
        Map<Integer, Player> peers = GameManagerUtils.getPlayerController().getPlayersInGame();

        // The same wall-clock value, in milliseconds, goes into the request and onto the local
        // player.
        long timestampRequest = System.currentTimeMillis();
        HomeBaseAccess.HomeBaseRequest request = HomeBaseAccess.HomeBaseRequest.newBuilder().setHiderId(hiderId).setTimestamp(timestampRequest).build();

        hiderAckMap = createHiderAckMap();
        // An empty map, where every player is a seeker, returns before the request flag is set or
        // anything is sent.
        if(hiderAckMap.isEmpty()) {
            _log.debug("Hider map empty");
            return;
        }
        // The request flag and timestamp are set before any message is sent, so they are in place
        // before the first reply arrives.
        GameManagerUtils.getPlayer().setRequestedAccessToHomeBase(true);
        GameManagerUtils.getPlayer().setTimestampRequest(timestampRequest);

        // iterate players
        for (Map.Entry<Integer, Player> entry: peers.entrySet()) {
            Player peer = entry.getValue();

            // send the request only to hiders
            if (!peer.isSeeker()) {

                ManagedChannel channel = ManagedChannelBuilder.forTarget("localhost:" + peer.getListeningPort()).usePlaintext().build();
                HomeBaseAccessServiceGrpc.HomeBaseAccessServiceStub stub = HomeBaseAccessServiceGrpc.newStub(channel);

                _log.info("[PHASE 1 - GAME] : Sending request to host: localhost:" + peer.getListeningPort());

                stub.requestAccess(request, new StreamObserver<HomeBaseAccess.AckResponse>() {
                    @Override
                    public void onNext(HomeBaseAccess.AckResponse ackResponse) {
                        // receive OK from other peers
                        if(hiderAckMap.containsKey(ackResponse.getHiderId())){
                            if(accessToHomeBase(ackResponse.getHiderId())){
                                // all hiders acked: access granted unless eliminated
                                synchronized (GameManagerUtils.statusLock) {
                                    if (GameManagerUtils.getPlayer().getStatus() != 0) {
                                        GameManagerUtils.getPlayer().setRequestedAccessToHomeBase(false);
                                        // Long.MAX_VALUE makes the stored timestamp compare later
                                        // than any real request time.
                                        GameManagerUtils.getPlayer().setTimestampRequest(Long.MAX_VALUE);
                                        GameManagerUtils.getPlayer().setAccessToHomeBase(true);
                                        _log.info("[PHASE 1 - GAME] : Access to home base granted.");
                                        _log.info("[PHASE 1 - GAME] : Started Movement...");
                                        GameManagerUtils.getMovementController().startMovement();
                                    }
                                }
                            }
                        }


                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // if anyone didn't confirm the connection
                        channel.shutdown();
                    }

                    @Override
                    public void onCompleted() {
                        channel.shutdown();
                    }
                });
            }
        }
    }

    /**
     * Broadcasts this player's id as quitting to every player in the game, this peer included.
     * This is fire-and-forget: replies are ignored, and each channel is closed on completion or
     * error.
     */
    public void sendQuitPlayer() {

        Map<Integer, Player> peers = GameManagerUtils.getPlayerController().getPlayersInGame();
        PlayerInformation.QuitPlayerRequest request = PlayerInformation.QuitPlayerRequest.newBuilder().setPlayerId(GameManagerUtils.getPlayer().getId()).build();

        for (Map.Entry<Integer, Player> entry: peers.entrySet()) {
            Player peer = entry.getValue();
            // create connection
            _log.info("Sending quit event to host: {}", peer.getListeningPort());
            ManagedChannel channel = ManagedChannelBuilder.forTarget("localhost:" + peer.getListeningPort()).usePlaintext().build();
            PlayerInformationServiceGrpc.PlayerInformationServiceStub stub = PlayerInformationServiceGrpc.newStub(channel);
            stub.sendQuitPlayer(request, new StreamObserver<PlayerInformation.PlayerInfoAckResponse>() {
                @Override
                public void onNext(PlayerInformation.PlayerInfoAckResponse playerInfoAckResponse) {
                }

                @Override
                public void onError(Throwable throwable) {
                    channel.shutdown();
                }

                @Override
                public void onCompleted() {
                    channel.shutdown();
                }
            });
        }
    }

    /**
     * Marks hiderId as acknowledged and reports whether every hider has now acknowledged. replace
     * changes only an existing key, so an unknown id adds nothing. For example, with hiders
     * {1,2,3}, acks from 1 and 3 return false and the ack from 2 returns true.
     */
    public boolean accessToHomeBase(int hiderId) {
        synchronized (homeBaseLock) {
            hiderAckMap.replace(hiderId, true);
            for(Map.Entry<Integer, Boolean> entry: hiderAckMap.entrySet()) {
                // all answers true
                if (!entry.getValue()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds a new map with every non-seeker in the game set to false. The local variable shadows
     * the field, which the caller assigns from the return value.
     */
    public Map<Integer, Boolean> createHiderAckMap() {
        Map<Integer, Boolean> hiderAckMap = new HashMap<>();
        Map<Integer, Player> peers = GameManagerUtils.getPlayerController().getPlayersInGame();
        for (Map.Entry<Integer, Player> entry: peers.entrySet()) {
            if(!entry.getValue().isSeeker()) {
                hiderAckMap.put(entry.getKey(), false);
            }
        }
        return hiderAckMap;
    }


    /* ----- END GAME ------ */

    public void resetElection() {

        // setup the request
        Election.ResetElectionRequest request = Election.ResetElectionRequest.newBuilder().build();

        // get list of players
        Map<Integer, Player> players = new HashMap<>(GameManagerUtils.getPlayerController().getPlayersInGame());

        // send the request to every player
        for (Map.Entry<Integer, Player> player : players.entrySet()) {
            Player peer = player.getValue();

            // The map is copied before the loop, so every ack compares against the same player
            // count even if the game map changes meanwhile.
            ManagedChannel channel = ManagedChannelBuilder.forTarget("localhost:" + peer.getListeningPort()).usePlaintext().build();
            ElectionServiceGrpc.ElectionServiceStub stub = ElectionServiceGrpc.newStub(channel);
            stub.resetElection(request, new StreamObserver<Election.ElectionAckResponse>() {
                @Override
                public void onNext(Election.ElectionAckResponse electionAckResponse) {
                    // The last reset ack calls markAllAsParticipate, restarting the chain without
                    // the clean step.
                    ackResetElection(players.size());
                }

                @Override
                public void onError(Throwable throwable) {
                    channel.shutdown();
                }

                @Override
                public void onCompleted() {
                    channel.shutdown();
                }
            });
        }
    }

    /**
     * Counts reset acknowledgements under resetElectionLock. With resetRequests 4, the fourth call
     * resets the counter to 0 and calls markAllAsParticipate.
     */
    public void ackResetElection(int resetRequests) {
        synchronized (PlayerUtils.resetElectionLock) {
            PlayerUtils.resetResponses += 1;
            if (PlayerUtils.resetResponses == resetRequests) {
                _log.info("[ackResetElection] All seeds have reset responses");
                PlayerUtils.resetResponses = 0;

                markAllAsParticipate();
            }
        }
    }

    public void endElection() {

        // newPlayerLock is held while the expected count is set and the requests are sent.
        synchronized (PlayerUtils.newPlayerLock) {
            // setup the request
            Election.EndElectionRequest request = Election.EndElectionRequest.newBuilder().build();

            // get list of players
            Map<Integer, Player> players = GameManagerUtils.getPlayerController().getPlayersInGame();

            // The expected reply count is stored before any request goes out, so acks arriving on
            // callback threads compare against the right total.
            PlayerUtils.endElectionRequests = players.size();

            // send the request to every player
            for (Map.Entry<Integer, Player> player : players.entrySet()) {
                Player peer = player.getValue();

                ManagedChannel channel = ManagedChannelBuilder.forTarget("localhost:" + peer.getListeningPort()).usePlaintext().build();
                ElectionServiceGrpc.ElectionServiceStub stub = ElectionServiceGrpc.newStub(channel);
                stub.endElection(request, new StreamObserver<Election.ElectionAckResponse>() {
                    @Override
                    public void onNext(Election.ElectionAckResponse electionAckResponse) {
                        ackEndElection(electionAckResponse.getAck());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        channel.shutdown();
                    }

                    @Override
                    public void onCompleted() {
                        channel.shutdown();
                    }
                });
            }
        }
    }

    /**
     * Counts every end-election reply, and separately the ones with ack true. When all replies are
     * in, all three counters end at zero. If every reply was OK, phase 1 starts through the
     * controller; otherwise the controller resets the election. For example, 4 requests with 3 OK
     * replies leads to a reset.
     */
    public void ackEndElection(boolean ack) {
        synchronized (PlayerUtils.endElectionLock) {
            if (ack) {
                PlayerUtils.endElectionOkResponses += 1;
            }
            PlayerUtils.endElectionResponses += 1;

            if (PlayerUtils.endElectionResponses == PlayerUtils.endElectionRequests) {
                _log.info("[ackEndElection] All seeds have acked END Election responses");
                PlayerUtils.endElectionResponses = 0;

                if (PlayerUtils.endElectionRequests == PlayerUtils.endElectionOkResponses) {
                    _log.info("[ackEndElection] All seeds have acked OK for end Election responses");
                    PlayerUtils.endElectionOkResponses = 0;
                    PlayerUtils.endElectionRequests = 0;

                    _log.info("STARTING PHASE 1");
                    GameManagerUtils.getPlayerController().askPhase1();
                } else {
                    _log.info("[ackEndElection] Some seeds have acked KO for end Election responses");
                    _log.info("RESET ELECTION");
                    PlayerUtils.endElectionOkResponses = 0;
                    PlayerUtils.endElectionRequests = 0;
                    GameManagerUtils.getPlayerController().resetElection();
                }
            }
        }
    }
}
