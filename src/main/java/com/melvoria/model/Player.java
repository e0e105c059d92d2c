/*
 * Holds one player's game state as a mutable bean, which MQTTClient turns to and from JSON with
 * Gson and which carries a JAXB root-element annotation. The three-argument constructor sets the
 * in-game defaults, while the no-argument one leaves every field at its Java default, since JAXB
 * needs a no-argument constructor. The flags and the request timestamp feed the home-base access
 * and election handlers in the service package.
 */
package com.melvoria.model;

import javax.xml.bind.annotation.XmlRootElement;

import static com.melvoria.config.ApiEndpoints.SERVER_HOST;

@XmlRootElement
public class Player {

    private int id;
    private String name;
    private int listeningPort;
    private String adminServerAddress;
    private PlayerPosition position;
    private boolean isSeeker;
    private boolean resetRequested;
    private boolean requestedAccessToHomeBase;
    private boolean accessToHomeBase;
    /**
     * Time of this player's own pending home-base request; HomeBaseServiceImpl grants a peer whose
     * request timestamp is lower, or equal with a lower id.
     */
    private long timestampRequest;
    /**
     * HomeBaseServiceImpl writes 1 for a saved hider and 0 for a tagged one, and releaseAccess
     * stops starting re-requests once it is 0.
     */
    private int status;
    private boolean electionParticipant;

    public Player(int id, String name, int port) {
        this.id = id;
        this.name = name;
        this.listeningPort = port;
        this.adminServerAddress = SERVER_HOST;
        this.position = new PlayerPosition();
        this.isSeeker = false;
        this.resetRequested = false;
        this.requestedAccessToHomeBase = false;
        this.accessToHomeBase = false;
        // Long.MAX_VALUE means no request yet, so any real peer timestamp compares as earlier.
        this.timestampRequest = Long.MAX_VALUE;
        this.electionParticipant = false;
        // -1 marks a hider as neither saved nor tagged, so it differs from both values
        // sendHiderStatus writes.
        this.status = -1;
    }

    /**
     * Here status starts at 0, the tagged value, and timestampRequest at 0, until setters or
     * parsed fields overwrite them.
     */
    public Player() {}

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getListeningPort() {
        return listeningPort;
    }

    public void setListeningPort(int listeningPort) {
        this.listeningPort = listeningPort;
    }

    public String getAdminServerAddress() {
        return adminServerAddress;
    }

    public void setAdminServerAddress(String adminServerAddress) {
        this.adminServerAddress = adminServerAddress;
    }

    public PlayerPosition getPosition() {
        return position;
    }

    public void setPosition(PlayerPosition position) {
        this.position = position;
    }

    public boolean isSeeker() {
        return isSeeker;
    }

    public void setSeeker(boolean seeker) {
        isSeeker = seeker;
    }

    public boolean isResetRequested() {
        return resetRequested;
    }

    public void setResetRequested(boolean resetRequested) {
        this.resetRequested = resetRequested;
    }

    public boolean isRequestedAccessToHomeBase() {
        return requestedAccessToHomeBase;
    }

    public void setRequestedAccessToHomeBase(boolean requestedAccessToHomeBase) {
        this.requestedAccessToHomeBase = requestedAccessToHomeBase;
    }

    public boolean isAccessToHomeBase() {
        return accessToHomeBase;
    }

    public void setAccessToHomeBase(boolean accessToHomeBase) {
        this.accessToHomeBase = accessToHomeBase;
    }

    public long getTimestampRequest() {
        return timestampRequest;
    }

    public void setTimestampRequest(long timestampRequest) {
        this.timestampRequest = timestampRequest;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isElectionParticipant() {
        return electionParticipant;
    }

    public void setElectionParticipant(boolean electionParticipant) {
        this.electionParticipant = electionParticipant;
    }
}
