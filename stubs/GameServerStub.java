/*
 * STAND-IN: the game's administration server is not part of this project. This is a plain
 * stand-in for it, so that the player program can run: it answers the player's REST calls on
 * http://localhost:1337/api/player/... and announces the game phases through the project's own
 * ServerConfig (http://localhost:1338/), RestClient_Server, PlayerRestServer and MQTTController.
 */

import com.melvoria.config.MQTTConfig;
import com.melvoria.config.ServerConfig;
import com.melvoria.config.TopicEndpoints;
import com.melvoria.model.GameBoard;
import com.melvoria.model.Measurement;
import com.melvoria.model.Player;
import com.melvoria.model.PlayerPosition;
import com.melvoria.service.RestClient_Server;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.container.httpserver.HttpServerFactory;
import com.sun.jersey.api.core.DefaultResourceConfig;
import com.sun.jersey.api.json.JSONConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.jaxrs.JacksonJsonProvider;
import org.codehaus.jackson.map.ObjectMapper;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GameServerStub {
    private static final Logger _log = LoggerFactory.getLogger(GameServerStub.class);

    enum Phase { LOBBY, ELECTION, GAME }

    public static void main(String[] args) throws IOException, MqttException {
        PlayerApi playerApi = new PlayerApi();
        // Players publish their moves and hider statuses; late joiners read them from find_all.
        MqttClient mqtt = new MqttClient(MQTTConfig.BROKER_URL, MqttClient.generateClientId(), new MemoryPersistence());
        mqtt.connect();
        mqtt.subscribe(TopicEndpoints.PLAYER_SENDPOSITION, 2,
                (topic, message) -> playerApi.move(new String(message.getPayload())));
        mqtt.subscribe(TopicEndpoints.PLAYER_STATUS, 2,
                (topic, message) -> playerApi.result(new String(message.getPayload())));

        DefaultResourceConfig api = new DefaultResourceConfig();
        api.getFeatures().put(JSONConfiguration.FEATURE_POJO_MAPPING, Boolean.TRUE);
        api.getClasses().add(JacksonJsonProvider.class);
        api.getSingletons().add(playerApi);
        HttpServerFactory.create("http://localhost:1337/", api).start();
        HttpServerFactory.create("http://" + ServerConfig.SERVER_HOST + ":" + ServerConfig.SERVER_PORT + "/",
                new ServerConfig()).start();
        _log.info("Game server stand-in listening on 1337, phases announced through 1338");
    }

    @Path("api/player")
    public static class PlayerApi {
        private final Map<Integer, Player> players = new TreeMap<>();
        private final GameBoard board = new GameBoard();
        private final List<Measurement> measurements = new ArrayList<>();
        private final Random random = new Random();
        private final ObjectMapper mapper = new ObjectMapper();
        private Phase phase = Phase.LOBBY;
        private int lastId = 0;
        private int quitCallsExpected = 0;
        private int quitCalls = 0;

        @GET
        @Path("generate_id")
        @Produces(MediaType.TEXT_PLAIN)
        public synchronized String generateId() {
            return Integer.toString(++lastId);
        }

        /** Stores the player on a free cell that is not home base and answers that cell. */
        @POST
        @Path("add")
        @Consumes(MediaType.APPLICATION_JSON)
        @Produces(MediaType.APPLICATION_JSON)
        public synchronized Response add(Player player) {
            int x;
            int y;
            do {
                x = random.nextInt(board.getWidth());
                y = random.nextInt(board.getHeight());
            } while (board.isHomeBase(x, y) || !board.isCellEmpty(x, y));
            PlayerPosition position = new PlayerPosition(x, y);
            player.setPosition(position);
            board.setPlayerOnBoard(x, y, player);
            players.put(player.getId(), player);
            _log.info("Player {} added at ({}, {})", player.getId(), x, y);
            return Response.ok(position, MediaType.APPLICATION_JSON).build();
        }

        @GET
        @Path("find_all")
        @Produces(MediaType.APPLICATION_JSON)
        public synchronized Map<Integer, Player> findAll() {
            return new TreeMap<>(players);
        }

        /** playersLeft players will each call quit_reset_election once. */
        @DELETE
        @Path("remove/{id}")
        public synchronized Response remove(@PathParam("id") int id, @QueryParam("playersLeft") int playersLeft) {
            Player player = players.remove(id);
            if (player == null) {
                return Response.status(Response.Status.NOT_FOUND).build();
            }
            clearCell(player);
            quitCallsExpected = playersLeft;
            quitCalls = 0;
            _log.info("Player {} removed, {} players left", id, playersLeft);
            return Response.ok().build();
        }

        @POST
        @Path("ask_start")
        public synchronized Response askStart() {
            if (phase == Phase.GAME) {
                return refuse(2);
            }
            if (phase == Phase.ELECTION) {
                return refuse(0);
            }
            if (players.size() < 3) {
                return refuse(-1);
            }
            phase = Phase.ELECTION;
            _log.info("Election started");
            announce("player/start_game", firstNonSeeker());
            return Response.ok().build();
        }

        @POST
        @Path("send_participant")
        @Consumes(MediaType.APPLICATION_JSON)
        public synchronized Response sendParticipant(int id) {
            Player player = players.get(id);
            if (player == null) {
                return Response.status(Response.Status.NOT_FOUND).build();
            }
            player.setElectionParticipant(true);
            return Response.ok().build();
        }

        @POST
        @Path("add_seeker")
        @Consumes(MediaType.APPLICATION_JSON)
        public synchronized Response addSeeker(int id) {
            Player player = players.get(id);
            if (player == null) {
                return Response.status(Response.Status.NOT_FOUND).build();
            }
            player.setSeeker(true);
            _log.info("Player {} is a seeker", id);
            return Response.ok().build();
        }

        @POST
        @Path("ask_elector")
        public synchronized Response askElector() {
            if (seekers() >= players.size() / 2) {
                return refuse(-1);
            }
            for (Player player : players.values()) {
                player.setElectionParticipant(false);
            }
            announce("player/send_elector", firstNonSeeker());
            return Response.ok().build();
        }

        @POST
        @Path("ask_phase1")
        public synchronized Response askPhase1() {
            if (phase == Phase.GAME) {
                return Response.ok().build();
            }
            if (seekers() > 0 && seekers() >= players.size() / 2) {
                phase = Phase.GAME;
                _log.info("Election complete, game started");
                announce("player/start_phase_1", "Phase 1 Started");
                return Response.ok().build();
            }
            restartElection();
            return refuse(-1);
        }

        @POST
        @Path("reset_election")
        public synchronized Response resetElection() {
            restartElection();
            return Response.ok().build();
        }

        /** After a remove in the election, the last of the remaining players' calls restarts it. */
        @POST
        @Path("quit_reset_election")
        public synchronized Response quitResetElection() {
            if (phase == Phase.ELECTION && ++quitCalls == quitCallsExpected) {
                restartElection();
            }
            return Response.ok().build();
        }

        /** The body is a JSON array of {id, value, timestamp} averages. */
        @POST
        @Path("send_measurements")
        @Consumes(MediaType.APPLICATION_JSON)
        public synchronized Response sendMeasurements(String body) throws IOException {
            for (JsonNode node : mapper.readTree(body)) {
                measurements.add(new Measurement(node.get("id").getTextValue(),
                        node.get("timestamp").getLongValue(), node.get("value").getDoubleValue()));
            }
            _log.debug("{} averages stored", measurements.size());
            return Response.ok().build();
        }

        /** A move {id, posX, posY}. */
        synchronized void move(String json) throws IOException {
            JsonNode node = mapper.readTree(json);
            Player player = players.get(node.get("id").getIntValue());
            if (player == null) {
                return;
            }
            clearCell(player);
            PlayerPosition to = new PlayerPosition(node.get("posX").getIntValue(), node.get("posY").getIntValue());
            player.setPosition(to);
            if (onBoard(to)) {
                board.setPlayerOnBoard(to.getX(), to.getY(), player);
            }
        }

        /** A hider's result {hiderId, status}. */
        synchronized void result(String json) throws IOException {
            JsonNode node = mapper.readTree(json);
            Player player = players.get(node.get("hiderId").getIntValue());
            if (player != null) {
                player.setStatus(node.get("status").getIntValue());
            }
        }

        /** The seeker may step on row or column 9, past the 9 x 9 board. */
        private boolean onBoard(PlayerPosition at) {
            return at.getX() < board.getWidth() && at.getY() < board.getHeight();
        }

        private void clearCell(Player player) {
            PlayerPosition at = player.getPosition();
            if (onBoard(at) && board.getBoard()[at.getX()][at.getY()].getPlayer() == player) {
                board.setPlayerOnBoard(at.getX(), at.getY(), null);
            }
        }

        private void restartElection() {
            for (Player player : players.values()) {
                player.setSeeker(false);
                player.setElectionParticipant(false);
            }
            if (!players.isEmpty()) {
                _log.info("Election restarted");
                announce("player/reset_election", firstNonSeeker());
            }
        }

        private int seekers() {
            int seekers = 0;
            for (Player player : players.values()) {
                if (player.isSeeker()) {
                    seekers++;
                }
            }
            return seekers;
        }

        private int firstNonSeeker() {
            for (Player player : players.values()) {
                if (!player.isSeeker()) {
                    return player.getId();
                }
            }
            return -1;
        }

        private static Response refuse(int code) {
            return Response.status(Response.Status.CONFLICT).entity(Integer.toString(code)).build();
        }

        /** Server -> players: PlayerRestServer on 1338 hands the body to MQTTController. */
        private static void announce(String path, Object body) {
            ClientResponse response = RestClient_Server.getWebResource().path(path)
                    .type(MediaType.APPLICATION_JSON).post(ClientResponse.class, body);
            _log.info("{} {} -> {}", path, body, response.getStatus());
        }
    }
}
