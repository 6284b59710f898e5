package group42.tickettoride.shared.communication;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import group42.tickettoride.Client.Communication.Request;
import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.shared.command.CommandData;
import group42.tickettoride.shared.command.CommandDataDeserializer;

/**
 * Supplies a default JSON serializer
 * @pre none
 */
public class Serializer {
    /**
     * Registers CommandDataDeserializer so any CommandData field inside the Request is built by
     * that adapter instead of Gson's default reflection.
     */
    public static Request deserializeRequest(String serial) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(CommandData.class, new CommandDataDeserializer());
        Gson gson = builder.create();
        return gson.fromJson(serial, Request.class);
    }

    /**
     * Same adapter as for requests, so CommandData inside a Result is built the same way.
     */
    public static Result deserializeResult(String serial) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(CommandData.class, new CommandDataDeserializer());
        Gson gson = builder.create();
        return gson.fromJson(serial, Result.class);
    }

    /**
     * Takes an object and serializes it.
     * @pre None.
     * @post Returns a JSON serialized representation of the object.
     */
    public static String serialize(Object o) {
        // Serializing needs no adapter; only reading CommandData back does.
        return new Gson().toJson(o);
    }
}
