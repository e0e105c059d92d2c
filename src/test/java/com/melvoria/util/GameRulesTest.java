/*
 * Checks the election, movement and home-base rules on the one player's shared static state.
 * BeforeEach resets that player to id 3, status -1 and all flags false, and clears the players
 * map, the access requests and the election progress. Helpers place this player and others on the
 * board. The tests call PlayerUtils, PlayerP2PClient and the gRPC service classes directly, and
 * they collect the replies with a recording StreamObserver.
 */
package com.melvoria.util;

import com.melvoria.controller.MenuController;
import com.melvoria.controller.PlayerP2PController;
import com.melvoria.homebaseaccess.grpc.HomeBaseAccess;
import com.melvoria.information.grpc.PlayerInformation;
import com.melvoria.model.Player;
import com.melvoria.model.PlayerPosition;
import com.melvoria.service.HomeBaseServiceImpl;
import com.melvoria.service.PlayerInformationServiceImpl;
import com.melvoria.service.PlayerP2PClient;
import com.sun.net.httpserver.HttpServer;

import io.grpc.stub.StreamObserver;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The rules the election and the game rest on, on one player's state. */
class GameRulesTest {
    private Player me;
    /**
     * This is the controller's own map, so the entries put here are the ones the code under test
     * reads.
     */
    private Map<Integer, Player> players;

    @BeforeEach
    void game() {
        players = GameManagerUtils.getPlayerController().getPlayersInGame();
        // The state is static and lives on between tests, so each test starts from an empty map.
        players.clear();
        me = GameManagerUtils.getPlayer();
        me.setId(3);
        me.setStatus(-1);
        me.setSeeker(false);
        me.setAccessToHomeBase(false);
        me.setRequestedAccessToHomeBase(false);
        GameManagerUtils.getGameManager().getRequestsAccess().clear();
        PlayerUtils.cleanElectionProgress();
    }

    private Player player(int id, int x, int y) {
        // Each player gets port 5000 + id, the same rule the P2P server uses.
        Player player = new Player(id, "Player_" + id, 5000 + id);
        player.setPosition(new PlayerPosition(x, y));
        players.put(id, player);
        return player;
    }

    private void at(int x, int y) {
        me.setPosition(new PlayerPosition(x, y));
        // This player must also be in the map, since the rules read every player from it.
        players.put(me.getId(), me);
    }

    private static boolean same(PlayerPosition position, int x, int y) {
        return position.getX() == x && position.getY() == y;
    }

    @Test
    void nearestToHomeBaseWinsAndTheSmallerIdBreaksATie() {
        at(2, 2);
        player(5, 3, 3);
        player(6, 8, 8);
        player(2, 7, 7);
        player(4, 2, 7);
        // True marks the other player as the nearer one. Ids 2 and 4, checked against my id 3,
        // cover the tie rule, where the smaller id wins.
        assertTrue(PlayerUtils.checkDistanceFromHomeBase(5));
        assertFalse(PlayerUtils.checkDistanceFromHomeBase(6));
        assertTrue(PlayerUtils.checkDistanceFromHomeBase(2));
        assertFalse(PlayerUtils.checkDistanceFromHomeBase(4));
    }

    @Test
    void seekerStepsDiagonallyTowardTheNearestActiveHider() {
        me.setSeeker(true);
        at(2, 2);
        player(5, 4, 5);
        player(6, 2, 3).setStatus(1);
        // Hider 6 is nearer but has status 1, so the seeker heads for hider 5 at (4,5). It moves
        // one cell on both axes, from (2,2) to (3,3).
        assertTrue(same(PlayerUtils.nextSeekerPosition(), 3, 3));

        at(9, 3);
        players.remove(5);
        player(7, 9, 7);
        // Even with hider 7 at the same x, the step changes both coordinates, from (9,3) to (8,4).
        assertTrue(same(PlayerUtils.nextSeekerPosition(), 8, 4));

        players.remove(7);
        players.get(6).setStatus(0);
        // The only hider left has status 0 or 1, so with no active hider the seeker has no next
        // cell.
        assertNull(PlayerUtils.nextSeekerPosition());
    }

    @Test
    void hiderStepsTowardTheNearestHomeBaseCell() {
        at(0, 9);
        // Each step changes x and y by one, toward the nearest home-base cell.
        assertTrue(same(PlayerUtils.nextHiderPosition(), 1, 8));
        at(4, 1);
        assertTrue(same(PlayerUtils.nextHiderPosition(), 5, 2));
        at(8, 8);
        assertTrue(same(PlayerUtils.nextHiderPosition(), 7, 7));
    }

    @Test
    void maxSeekersCountsSeekersAmongParticipants() {
        PlayerP2PClient client = new PlayerP2PClient();
        for (int id = 1; id <= 5; id++) {
            player(id, id, 0).setElectionParticipant(true);
        }
        players.get(1).setSeeker(true);
        // Five participants with one seeker is not yet the maximum, and a second seeker reaches
        // it.
        assertFalse(client.checkMaxSeekers());
        players.get(2).setSeeker(true);
        assertTrue(client.checkMaxSeekers());

        players.get(2).setElectionParticipant(false);
        assertFalse(client.checkMaxSeekers(), "a seeker that is not a participant does not count");
    }

    /**
     * Records every reply and whether the call completed. Errors are ignored.
     */
    private static final class Replies<T> implements StreamObserver<T> {
        final List<T> received = new ArrayList<>();
        boolean completed;

        public void onNext(T value) {
            received.add(value);
        }

        public void onError(Throwable t) {
        }

        public void onCompleted() {
            completed = true;
        }
    }

    private static Replies<HomeBaseAccess.AckResponse> ask(int hiderId, long timestamp) {
        Replies<HomeBaseAccess.AckResponse> replies = new Replies<>();
        // A new service object each time. The decision rests only on the shared static state.
        new HomeBaseServiceImpl().requestAccess(
                HomeBaseAccess.HomeBaseRequest.newBuilder().setHiderId(hiderId).setTimestamp(timestamp).build(), replies);
        return replies;
    }

    @Test
    void homeBaseGoesToTheEarlierRequestAndTheSmallerIdOnATie() {
        // A hider that has not asked for the base grants any request right away.
        assertEquals(1, ask(5, 100).received.size(), "a hider that does not want the base grants");

        me.setRequestedAccessToHomeBase(true);
        me.setTimestampRequest(100);
        // The request at 99 is earlier than mine at 100, so it is granted, and the reply names my
        // id 3.
        assertTrue(ask(5, 99).received.get(0).getOk());
        // Asking again gives another grant, not a queued entry.
        assertEquals(3, ask(5, 99).received.get(0).getHiderId());
        // A tie at 100 goes to id 2, which is smaller than my 3.
        assertTrue(ask(2, 100).received.get(0).getOk());
        // Id 5 at 100 and id 4 at 101 both lose to me. They get no reply and are queued instead.
        assertTrue(ask(5, 100).received.isEmpty());
        assertTrue(ask(4, 101).received.isEmpty());
        // The two queued requests are the ones from ids 5 and 4.
        assertEquals(2, GameManagerUtils.getGameManager().getRequestsAccess().size());

        me.setAccessToHomeBase(true);
        assertTrue(ask(1, 1).received.isEmpty(), "the holder queues every request");
        assertEquals(1, ask(3, 200).received.size(), "its own request is always granted");
    }

    @Test
    void taggedHiderDoesNotAskAgainWhenTheBaseIsReleased() {
        // Status 0 marks a tagged hider.
        me.setStatus(0);
        Replies<HomeBaseAccess.AckResponse> release = new Replies<>();
        new HomeBaseServiceImpl().releaseAccess(
                HomeBaseAccess.ReleaseRequest.newBuilder().setHiderId(5).setOk(true).build(), release);
        // The release reaches a tagged hider, which does not request the base again.
        assertFalse(me.isRequestedAccessToHomeBase());
        assertTrue(release.completed && release.received.size() == 1, "the release is answered");
    }

    /** A unary call that gets no reply and no completion leaves its caller waiting. */
    @Test
    void hiderStatusAndQuitCallsAreAnswered() {
        GameManagerUtils.getGameManager().setMenuController(new MenuController());
        player(5, 1, 1);
        Replies<HomeBaseAccess.AckResponse> status = new Replies<>();
        new HomeBaseServiceImpl().sendHiderStatus(
                HomeBaseAccess.StatusRequest.newBuilder().setHiderId(5).setSaved(true).build(), status);
        // saved=true sets the hider's status to 1.
        assertEquals(1, players.get(5).getStatus());
        assertTrue(status.completed && status.received.size() == 1, "hider status");

        Replies<PlayerInformation.PlayerInfoAckResponse> quit = new Replies<>();
        new PlayerInformationServiceImpl().sendQuitPlayer(
                PlayerInformation.QuitPlayerRequest.newBuilder().setPlayerId(me.getId()).build(), quit);
        // Even a quit about this player itself gets one reply and a completion.
        assertTrue(quit.completed && quit.received.size() == 1, "quit");
    }

    @Test
    void noElectionOnceEnoughSeekersAreElected() {
        at(0, 0);
        // One seeker is already elected among three players.
        player(5, 4, 4).setSeeker(true);
        player(6, 9, 9);
        // Port 5999 is only passed to the constructor. The election checks the seeker count and
        // returns before anything changes.
        new PlayerP2PController(5999).startElection();
        assertFalse(me.isSeeker(), "one seeker is enough for three players");
    }

    @Test
    void electionStepsCloseOnTheLastAckOnly() throws Exception {
        PlayerP2PClient client = new PlayerP2PClient();
        // The count 3 is the number of acks expected. After two acks the counter is 2, and the
        // third ack resets it to 0.
        client.ackCleanParticipants(3);
        client.ackCleanParticipants(3);
        assertEquals(2, PlayerUtils.cleanResponses);
        client.ackCleanParticipants(3);
        assertEquals(0, PlayerUtils.cleanResponses);

        // the last end-election reply asks the server for phase 1 when all were positive, else
        // resets the election
        List<String> calls = new ArrayList<>();
        // A local HttpServer on 1337 takes the game server's place and records the paths of the
        // requests. The test fails if the port is in use.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 1337), 0);
        server.createContext("/", exchange -> {
            calls.add(exchange.getRequestURI().getPath());
            // -1 sends the 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // The number of end-election replies expected in this round.
            PlayerUtils.endElectionRequests = 3;
            client.ackEndElection(true);
            client.ackEndElection(true);
            assertTrue(calls.isEmpty());
            client.ackEndElection(true);
            // Three positive replies out of three lead to one call to ask_phase1, sent on the last
            // reply.
            assertEquals("/api/player/ask_phase1", calls.get(0));

            PlayerUtils.endElectionRequests = 2;
            // One negative reply out of two makes the last reply reset the election.
            client.ackEndElection(false);
            client.ackEndElection(true);
            assertEquals("/api/player/reset_election", calls.get(1));
            // Both reply counters go back to 0 once the round closes.
            assertEquals(0, PlayerUtils.endElectionResponses);
            assertEquals(0, PlayerUtils.endElectionOkResponses);
        } finally {
            // Stopped in finally so that port 1337 is freed even when an assertion fails.
            server.stop(0);
        }
    }
}
