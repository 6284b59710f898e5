/*
 * Represents a server account: a numeric id, a username, the current Session, a logged-in flag,
 * the ids of joined games and a salted password hash. The password itself is never stored:
 * setPassword derives a PBKDF2 hash with a fresh random salt, and checkPassword recomputes the
 * hash with the stored salt and compares the two arrays.
 */
package group42.tickettoride.server.model;

import group42.tickettoride.shared.model.Session;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class User {
    /**
     * Shared counter that only the username-only constructor reads and advances; the first user
     * built that way gets id 0.
     */
    private static int nextId = 0;

    private final int id;
    /**
     * Null until setSession is called; ServerModelRoot.addUser reads its auth token, so a session
     * must be set first.
     */
    private Session session;
    private final String username;
    private List<Integer> joinedGames;
    private boolean loggedIn;
    private byte[] passwordSalt;
    private byte[] passwordHash;

    /**
     * Constructs a unique {@code User} with the given username.
     *
     * @param username The username of the {@code User}.
     */
    public User(String username) {
        this(nextId++, username);
    }

    /**
     * Constructs a {@code User} with the given ID and username.
     *
     * @param id The ID of the {@code User}.
     * @param username The username of the {@code User}.
     */
    public User(int id, String username) {
        this.id = id;
        this.session = null;
        this.username = username;
        this.joinedGames = new ArrayList<>();
        this.loggedIn = false;
    }

    public int getId() {
        return id;
    }

    public Session getSession() {
        return session;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Sets the {@code User}'s {@code Session}.
     *
     * @param session The {@code User}'s {@code Session}.
     */
    public void setSession(Session session) {
        this.session = session;
    }

    public List<Integer> getJoinedGames() {
        return joinedGames;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Sets whether the {@code User} is logged in or not.
     *
     * @param loggedIn True if the {@code User} is logged in, and false otherwise.
     */
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * Sets the {@code User}'s password, storing only a salted hash of it.
     *
     * @param password The password of the {@code User}.
     */
    public void setPassword(String password) {
        // A null password clears both salt and hash, after which checkPassword always returns
        // false.
        if (password == null) {
            passwordSalt = null;
            passwordHash = null;
            return;
        }
        // A new 16-byte salt on every call means setting the same password twice yields different
        // stored hashes.
        passwordSalt = new byte[16];
        new SecureRandom().nextBytes(passwordSalt);
        passwordHash = hashPassword(password, passwordSalt);
    }

    /**
     * Checks whether the given password matches the {@code User}'s password.
     *
     * @param password The password to check.
     * @return True if the password matches, and false otherwise.
     */
    public boolean checkPassword(String password) {
        if (passwordHash == null || password == null) {
            return false;
        }
        // MessageDigest.isEqual compares the whole arrays without stopping at the first byte that
        // differs.
        return MessageDigest.isEqual(passwordHash, hashPassword(password, passwordSalt));
    }

    private static byte[] hashPassword(String password, byte[] salt) {
        try {
            // PBKDF2 with HMAC-SHA256, 10000 iterations and a 256-bit key, so the result is 32
            // bytes; the password and salt passed in must be non-null.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            // Both checked exceptions are rethrown unchecked, so callers of setPassword and
            // checkPassword need no try block.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds a game to the list of games that the {@code User} has joined.
     *
     * @param gameId The ID of the game that the {@code User} has joined.
     */
    public void addJoinedGame(int gameId) {
        joinedGames.add(gameId);
    }

    /**
     * Creates a formatted message for the {@code User}, returning a string consisting of the user's username
     * followed by a colon, followed by the message string.
     *
     * @param message The message.
     * @return A string consisting of the {@code User}'s username followed by a colon, followed by a message string.
     */
    public String constructFormattedMessage(String message) {
        // For example, username testuser and message hi give "testuser: hi".
        return this.username + ": " + message;
    }
}
