/*
 * Grid movement and game-rule helpers for the local player, built on the player controller's map
 * of players in the game, plus static counters and lock objects shared by the election steps. A
 * seeker steps one cell on each axis toward the nearest non-seeker whose status is -1. A hider
 * steps toward the nearest of four home-base cells around the point 4.5,4.5.
 * checkDistanceFromHomeBase decides which of two players is closer to that point and breaks ties
 * by the lower id. eliminateHider changes the local status under GameManagerUtils.statusLock.
 */
package com.melvoria.util;

import com.melvoria.model.Player;
import com.melvoria.model.PlayerPosition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.melvoria.util.GameManagerUtils.getMovementController;
import static com.melvoria.util.GameManagerUtils.getPlayer;
import static com.melvoria.util.GameManagerUtils.getPlayerController;

public class PlayerUtils {
    private static final Logger _log = LoggerFactory.getLogger(PlayerUtils.class);


    /**
     * Returns true when the other player is strictly closer to the centre than the local player,
     * false when farther, and on a tie true only if the other id is lower. An id missing from the
     * map makes get return null, and the next call then throws.
     */
    public static boolean checkDistanceFromHomeBase(int otherPlayerId) {
        /**
         * Possible position in the center:
         * x-> 5 y->5
         * x-> 5 y->4
         * x-> 4 y->4
         * x-> 4 y->5
         */

        PlayerPosition posCurrent = getPlayer().getPosition();
        PlayerPosition posTarget = getPlayerController().getPlayersInGame().get(otherPlayerId).getPosition();

        int x0 = posCurrent.getX();
        int y0 = posCurrent.getY();

        int x1 = posTarget.getX();
        int y1 = posTarget.getY();

        // The centre lies between cells, so each of the four home cells (4,4), (4,5), (5,4) and
        // (5,5) is about 0.707 away from it.
        double centerX = 4.5;
        double centerY = 4.5;

        // Mirror-image positions tie exactly. Example: (0,0) and (9,9) are both about 6.364 from
        // the centre, so the player with the lower id wins.
        double distanceCurrentPeer = calculateEuclideanDistance(x0, y0, centerX, centerY);
        double distanceOtherPeer = calculateEuclideanDistance(x1, y1, centerX, centerY);

        // TODO: verify this condition -> if equal distance, AND if other player ID is smaller than current player ID,
        // then enter the game
        if (distanceOtherPeer < distanceCurrentPeer) {
            return true;
        } else if (distanceOtherPeer > distanceCurrentPeer) {
            return false;
        } else {
            // Enter the game if the other player has a smaller ID and is equidistant
            return otherPlayerId < getPlayer().getId();
        }
    }



    /**
     * Straight-line distance; int coordinates passed in are widened to double.
     */
    public static double calculateEuclideanDistance(double x0, double y0, double x1, double y1) {
        return Math.sqrt(Math.pow(x1 - x0, 2) + Math.pow(y1 - y0, 2));
    }

    /**
     * Returns the seeker's next cell. It returns null when fewer than two players are in the game,
     * when no non-seeker has status -1, or when an exception is logged and swallowed.
     */
    public static PlayerPosition nextSeekerPosition() {
        Player nearPlayer = null;
        double initialDistance = Double.MAX_VALUE;
        PlayerPosition nextPosition = null;

        try {
            PlayerPosition currentPlayerPos = getPlayer().getPosition();

            if (getPlayerController().getPlayersInGame().size() > 1) {  //at least two players
                for (Map.Entry<Integer, Player> entry : getPlayerController().getPlayersInGame().entrySet()) {
                    Player player = entry.getValue();
                    if (player != null) {
                        PlayerPosition playerPosition = player.getPosition();

                        // Check if the player is not a seeker and has status "IN"
                        if (!player.isSeeker() && player.getStatus() == -1) {
                            double distance = calculateEuclideanDistance(
                                    currentPlayerPos.getX(), currentPlayerPos.getY(),
                                    playerPosition.getX(), playerPosition.getY()
                            );

                            // Because of <=, among equally near candidates the one met last in the
                            // map's iteration order is chosen.
                            if (distance <= initialDistance) {
                                nearPlayer = player;
                                initialDistance = distance;
                            }
                        }
                    }
                }

                if (nearPlayer != null) {
                    /**
                     * Determine the next position for the seeker based on the nearest player
                     * So for example, the player is at (x = 5, y = 6) and the current seeker position is at
                     * (x = 4, y = 4) then the next position of the seeker has to be (x = 5, y = 5)
                     */
                    PlayerPosition playerPosition = nearPlayer.getPosition();
                    int newX = currentPlayerPos.getX();
                    int newY = currentPlayerPos.getY();

                    // The seeker moves one cell on each axis, so every step is diagonal. On an
                    // axis the seeker shares with the target, it still moves: +1 unless the
                    // target's coordinate plus one exceeds 9, otherwise -1. Example: seeker (4,4)
                    // and target (5,6) give (5,5); seeker (9,3) and target (9,7) give (8,4).
                    if (playerPosition.getX() > currentPlayerPos.getX()) {
                        newX += 1;
                    } else if (playerPosition.getX() < currentPlayerPos.getX()) {
                        newX -= 1;
                    } else {
                        if (playerPosition.getX() + 1 <= 9) {
                            newX += 1;
                        } else {
                            newX -= 1;
                        }
                    }

                    if (playerPosition.getY() > currentPlayerPos.getY()) {
                        newY += 1;
                    } else if (playerPosition.getY() < currentPlayerPos.getY()) {
                        newY -= 1;
                    } else {
                        if (playerPosition.getY() + 1 <= 9) {
                            newY += 1;
                        } else {
                            newY -= 1;
                        }
                    }

                    nextPosition = new PlayerPosition(newX, newY);
                    _log.debug("nextSeekerPosition: " + nextPosition.getX() + " : " + nextPosition.getY());
                }
            }
        } catch (Exception e) {
            // Only the stack-trace array is logged, without the exception message, and the method
            // then returns nextPosition, which is normally still null.
            _log.error("Error: " + Arrays.toString(e.getStackTrace()));
        }
        return nextPosition;
    }



     /**
      * A new list is built on each call, so a caller that changes it affects no other caller.
      */
     public static List<PlayerPosition> getHomeBasePositions() {
         List<PlayerPosition> homeBasePositions = new ArrayList<>();
         homeBasePositions.add(new PlayerPosition(4, 4));
         homeBasePositions.add(new PlayerPosition(4, 5));
         homeBasePositions.add(new PlayerPosition(5, 4));
         homeBasePositions.add(new PlayerPosition(5, 5));
         return homeBasePositions;
     }

    /**
     * Returns the hider's next cell, one step on each axis toward the nearest home cell. The
     * result is null only if every home cell is farther than 10000 away.
     */
    public static PlayerPosition nextHiderPosition() {
        PlayerPosition currentPlayerPos = getPlayer().getPosition();
        List<PlayerPosition> homeBasePositions = getHomeBasePositions();
        double initialDistance = 10000;
        PlayerPosition nextPosition = null;
        PlayerPosition nearHomePosition = null;

        // Find the nearest position between the hider and the home base center. We need just to go inside center
        for (PlayerPosition homeBasePos : homeBasePositions) {
            double distance = calculateEuclideanDistance(
                    currentPlayerPos.getX(), currentPlayerPos.getY(),
                    homeBasePos.getX(), homeBasePos.getY()
            );

            // Because of <=, a tie goes to the home cell that comes later in list order.
            if (distance <= initialDistance) {
                initialDistance = distance;
                nearHomePosition = homeBasePos;
            }
        }

        // Determine the next position for the hider based on the nearest home base center
        if (nearHomePosition != null) {
            int newX = currentPlayerPos.getX();
            int newY = currentPlayerPos.getY();

            if (nearHomePosition.getX() > currentPlayerPos.getX()) {
                newX += 1;
            } else if (nearHomePosition.getX() < currentPlayerPos.getX()) {
                newX -= 1;
            } else {
                // The hider shares this column with the target. It steps to x+1 if some home cell
                // has that column, otherwise to x-1, so column 4 leads to 5 and column 5 leads to
                // 4.
                int nextX = nearHomePosition.getX() + 1;
                if (PlayerUtils.checkPosX(homeBasePositions, nextX))
                    newX += 1;
                else
                    newX -= 1;
            }

            if (nearHomePosition.getY() > currentPlayerPos.getY()) {
                newY += 1;
            } else if (nearHomePosition.getY() < currentPlayerPos.getY()) {
                newY -= 1;
            } else {
                int nextY = nearHomePosition.getY() + 1;
                if (PlayerUtils.checkPosY(homeBasePositions, nextY))
                    newY += 1;
                else
                    newY -= 1;
            }

            // Example: a hider at (4,0) targets (4,4) and moves to (5,1). A hider already on (4,4)
            // moves to (5,5), and one on (5,5) moves back to (4,4).
            nextPosition = new PlayerPosition(newX, newY);
            _log.debug("nextHiderPosition: " + nextPosition.getX() + " : " + nextPosition.getY());
        }

        return nextPosition;
    }

    /**
     * True when any of the given positions has this column; checkPosY below does the same for
     * rows.
     */
    private static boolean checkPosX(List<PlayerPosition> positions, int posX) {
        for (PlayerPosition position : positions) {
            if (position.getX() == posX)
                return true;
        }
        return false;
    }

    private static boolean checkPosY(List<PlayerPosition> positions, int posY) {
        for (PlayerPosition position : positions) {
            if (position.getY() == posY)
                return true;
        }
        return false;
    }

    /**
     * Returns true and changes nothing when the local status is already 1. Otherwise it sets
     * status 0, tells the movement controller and returns false. hiderId is used only in the log
     * message; the status change applies to the local player.
     */
    public static boolean eliminateHider(int hiderId) {
        synchronized (GameManagerUtils.statusLock) {
            if (getPlayer().getStatus() == 1) {
                return true;
            } else {
                _log.info("[PHASE 1 - GAME] : Hider {} is tagged ", hiderId);
                getPlayerController().getPlayer().setStatus(0);
                // The map entry is updated as well as the controller's player, so code reading
                // either one sees 0. This lookup throws if the local id is not in the map.
                getPlayerController().getPlayersInGame().get(getPlayer().getId()).setStatus(0);
                getMovementController().eliminateHider();
            }
        }
        return false;
    }

    /**
     * Zeroes the election counters declared below, ready for the next election. resetResponses is
     * left alone: this runs in every player's resetElection handler while the elector is still
     * counting that round's acks, and ackResetElection zeroes it at the end of the round.
     */
    public static void cleanElectionProgress() {
        participantResponses = 0;
        allParticipantResponses = 0;
        victoryResponses = 0;
        cleanResponses = 0;
        endElectionRequests = 0;
        endElectionResponses = 0;
        endElectionOkResponses = 0;
    }

    /**
     * Monitors shared by the player, election and seeker steps; newSeekerLock is the one
     * GameManagerUtils.addNewSeeker holds.
     */
    public static final Object newPlayerLock = new Object();
    public static final Object removePlayerLock = new Object();
    public static final Object electionLock = new Object();
    public static final Object newSeekerLock= new Object();
    public static final Object electionAckLock = new Object();
    /**
     * Reply counters for the election rounds, public and non-final so handlers elsewhere update
     * them directly.
     */
    public static int participantResponses = 0;
    public static int allParticipantResponses = 0;
    public static int victoryResponses = 0;
    public static int resetResponses = 0;
    public static int cleanResponses = 0;
    public static final Object participantLock = new Object();
    public static final Object allParticipantsLock = new Object();
    public static final Object endElectionLock = new Object();
    public static final Object resetElectionLock = new Object();
    public static final Object cleanNextElectionLock = new Object();
    public static int endElectionRequests = 0;
    public static int endElectionResponses = 0;
    public static int endElectionOkResponses = 0;

}
