/*
 * Arbitrates access to the home base between hiders over gRPC and relays hider and seeker status.
 * requestAccess answers a peer at once unless this player holds the base or asked earlier; in
 * those cases the request is stored in GameManager's queue under queueLock and the call gets no
 * reply here. releaseAccess is the other half: when a peer sends it with ok set, this player
 * reruns requestHomeBaseAccess to ask again. The status calls update the players-in-game map,
 * publish the change over MQTT and refresh the grid, or ask PlayerUtils whether a hider is
 * eliminated.
 */
package com.melvoria.service;

import com.google.gson.JsonObject;
import com.melvoria.controller.GameManager;
import com.melvoria.homebaseaccess.grpc.HomeBaseAccess;
import com.melvoria.homebaseaccess.grpc.HomeBaseAccessServiceGrpc;
import com.melvoria.util.GameManagerUtils;
import com.melvoria.util.PlayerUtils;

import io.grpc.stub.StreamObserver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HomeBaseServiceImpl extends HomeBaseAccessServiceGrpc.HomeBaseAccessServiceImplBase {

    private static final Logger _log = LoggerFactory.getLogger(HomeBaseServiceImpl.class);

    @Override
    public void requestAccess(HomeBaseAccess.HomeBaseRequest request, StreamObserver<HomeBaseAccess.AckResponse> responseObserver) {

        // This player's id goes into every ack, so the caller knows which peer answered.
        int hiderId = GameManagerUtils.getPlayer().getId();

        // A request carrying this player's own id is granted at once, since it cannot wait on
        // itself.
        if(request.getHiderId() == GameManagerUtils.getPlayer().getId()) {
            HomeBaseAccess.AckResponse response = HomeBaseAccess.AckResponse.newBuilder().setOk(true).setHiderId(hiderId).build();
            responseObserver.onNext(response);
            responseObserver.onCompleted();
        } else if (GameManagerUtils.getPlayer().isAccessToHomeBase()) {
            addToRequestQueue(request);
            _log.info("[PHASE 1 - GAME] : Access denied for player " + request.getHiderId() + ", taken by player : " + GameManagerUtils.getPlayer().getId());
        } else if (GameManagerUtils.getPlayer().isRequestedAccessToHomeBase()) {
            long currentTimestamp = GameManagerUtils.getPlayer().getTimestampRequest();
            // This player's own id, compared with the requester's id only when both timestamps are
            // equal.
            int currentHiderId = GameManagerUtils.getPlayer().getId();
            long requestTimestamp = request.getTimestamp();
            int requestHiderId = request.getHiderId();

            // The earlier timestamp wins, and on a tie the lower id wins. Example: own request at
            // 100 with id 3; a request at 100 from id 2 is granted, while one from id 5 is queued.
            boolean shouldGrantAccess = (requestTimestamp < currentTimestamp) || (requestTimestamp == currentTimestamp && requestHiderId < currentHiderId);

            if (shouldGrantAccess) {
                _log.info("[PHASE 1 - GAME] : Access granted for player: " + request.getHiderId());
                HomeBaseAccess.AckResponse response = HomeBaseAccess.AckResponse.newBuilder().setOk(true).setHiderId(hiderId).build();
                responseObserver.onNext(response);
                responseObserver.onCompleted();
            } else {
                _log.info("[PHASE 1 - GAME] : Access denied for player " + request.getHiderId() + ", requested before by player : " + GameManagerUtils.getPlayer().getId());
                addToRequestQueue(request);
            }

        } else {
            // Neither holding nor requesting, this player has no claim and grants at once.
            _log.info("[PHASE 1 - GAME] : Access granted for player: " + request.getHiderId());
            HomeBaseAccess.AckResponse response = HomeBaseAccess.AckResponse.newBuilder().setOk(true).setHiderId(hiderId).build();
            responseObserver.onNext(response);
            responseObserver.onCompleted();
        }
    }

    @Override
    public void releaseAccess(HomeBaseAccess.ReleaseRequest request, StreamObserver<HomeBaseAccess.AckResponse> responseObserver) {
        // Only acts when the ok flag is set, and then calls requestHomeBaseAccess. A tagged hider
        // asks no more: its request would stay open and queue every later one.
        if (request.getOk() && GameManagerUtils.getPlayer().getStatus() != 0) {
            _log.info("[PHASE 1 - GAME] : Release access request received from player {}", request.getHiderId());
            // Asked on its own thread: calls started on this handler's thread are cancelled once the
            // reply below completes this call.
            new Thread(() -> GameManagerUtils.getPlayerP2PController().requestHomeBaseAccess()).start();
        }
        // Acknowledged with ok true whether or not a re-request was started.
        HomeBaseAccess.AckResponse response = HomeBaseAccess.AckResponse.newBuilder().setOk(true).setHiderId(GameManagerUtils.getPlayer().getId()).build();
        responseObserver.onNext(response);
        responseObserver.onCompleted();
    }

    @Override
    public void sendHiderStatus(HomeBaseAccess.StatusRequest request, StreamObserver<HomeBaseAccess.AckResponse> responseObserver) {
        // Status 1 means saved and 0 means tagged. Both branches write the value to the hider's
        // map entry, publish it as JSON with hiderId and status, and redraw the grid. The hider id
        // must be a key of playersInGame, or get returns null and the call fails before the ack.
        if (request.getSaved()) {
            GameManagerUtils.getPlayerController().getPlayersInGame().get(request.getHiderId()).setStatus(1);
            _log.info("[PHASE 1 - GAME] : Hider {} is safe", request.getHiderId());
            JsonObject json = new JsonObject();
            json.addProperty("hiderId", request.getHiderId());
            json.addProperty("status", 1);
            GameManagerUtils.getMQTTController().sendPlayerStatus(json);
            GameManagerUtils.getMenuController().refreshGrid();
        } else {
            _log.info("[PHASE 1 - GAME] : Hider {} is tagged", request.getHiderId());
            GameManagerUtils.getPlayerController().getPlayersInGame().get(request.getHiderId()).setStatus(0);
            JsonObject json = new JsonObject();
            json.addProperty("hiderId", request.getHiderId());
            json.addProperty("status", 0);
            GameManagerUtils.getMQTTController().sendPlayerStatus(json);
            GameManagerUtils.getMenuController().refreshGrid();
        }
        HomeBaseAccess.AckResponse response = HomeBaseAccess.AckResponse.newBuilder().setOk(true).setHiderId(GameManagerUtils.getPlayer().getId()).build();
        responseObserver.onNext(response);
        responseObserver.onCompleted();
    }

    @Override
    public void sendSeekerStatus(HomeBaseAccess.StatusRequest request, StreamObserver<HomeBaseAccess.AckResponse> responseObserver) {
        // Here ok carries eliminateHider's result instead of a constant true.
        boolean saved = PlayerUtils.eliminateHider(request.getHiderId());
        HomeBaseAccess.AckResponse response = HomeBaseAccess.AckResponse.newBuilder().setOk(saved).setHiderId(GameManagerUtils.getPlayer().getId()).build();
        responseObserver.onNext(response);
        responseObserver.onCompleted();
    }

    public void addToRequestQueue(HomeBaseAccess.HomeBaseRequest request) {
        // Every other access to the requests queue must lock the same queueLock, since requests
        // from several gRPC calls can be added at once.
        synchronized (GameManagerUtils.queueLock) {
            GameManager.getInstance().getRequestsAccess().add(request);
        }
    }
}
