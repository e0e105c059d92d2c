/*
 * Hosts this peer's gRPC server on the given port, exposing the election, home-base and
 * player-information services. The server is built in the constructor but accepts calls only after
 * start. blockUntilShutdown waits for termination, which follows shutdown.
 */
package com.melvoria.service;

import io.grpc.Server;
import io.grpc.ServerBuilder;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
        Service for P2P requests
 */
public class PlayerP2PServer {

    private static final Logger _log = LoggerFactory.getLogger(PlayerP2PServer.class);

    private final int port;
    private final Server server;

    public PlayerP2PServer(int port) {
        this.port = port;
        this.server = ServerBuilder.forPort(this.port)
                .addService(new ElectionServiceImpl())
                .addService(new HomeBaseServiceImpl())
                .addService(new PlayerInformationServiceImpl()).build();
    }

    public void start() throws IOException {
        this.server.start();
        _log.info("Server started on port " + port);
    }

    public void shutdown() throws InterruptedException {
        this.server.shutdown();
        _log.info("Server shut down");
    }

    public void blockUntilShutdown() throws InterruptedException {
        this.server.awaitTermination();
    }

}
