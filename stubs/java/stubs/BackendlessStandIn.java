/*
 * STAND-IN for the Backendless cloud, which cannot be reached here. A small in-memory server on
 * the loopback address that answers the real Backendless SDK (AMF3 over HTTP, decoded and encoded
 * with the weborb classes the SDK jar bundles): users, data tables with where clauses and paging,
 * counters, device registration and publishing. Its seed data is stubs/seed.json. Not part of the
 * app.
 */
package stubs;

import com.backendless.DeviceRegistration;
import com.backendless.messaging.MessageStatus;
import com.backendless.messaging.PublishStatusEnum;
import com.backendless.persistence.BackendlessDataQuery;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import weborb.config.ORBConfig;
import weborb.message.Body;
import weborb.message.Header;
import weborb.message.Message;
import weborb.reader.AnonymousObject;
import weborb.reader.MessageDataReader;
import weborb.reader.NamedObject;
import weborb.types.IAdaptingType;
import weborb.util.io.Serializer;
import weborb.v3types.AckMessage;
import weborb.v3types.ErrMessage;

public class BackendlessStandIn {

    /** A failed call: its code and message reach the app as the BackendlessFault's. */
    public static class Fault extends Exception {
        final String code;

        Fault(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    public final List<Map<String, Object>> users = new ArrayList<>();
    public final Map<String, Integer> counters = new HashMap<>();
    public final Map<String, Map<String, Object>> devices = new HashMap<>();
    /** channel to the messages published on it; handing them to the devices is Google's part */
    public final Map<String, List<Object>> published = new HashMap<>();
    /** user-token to the logged-in user's objectId */
    private final Map<String, String> sessions = new HashMap<>();

    private final HttpServer server;

    public BackendlessStandIn() throws Exception {
        ORBConfig.getORBConfig();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        seed(new File("stubs/seed.json"));
    }

    /** The address to hand to Backendless.setUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void seed(File file) throws Exception {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        JSONArray constants = seed.getJSONArray("BK_CONSTANTS");
        for (int i = 0; i < constants.length(); i++) {
            save("BK_CONSTANTS", strings(constants.getJSONObject(i)));
        }
        JSONArray seedUsers = seed.getJSONArray("users");
        for (int i = 0; i < seedUsers.length(); i++) {
            register(strings(seedUsers.getJSONObject(i)));
        }
    }

    /** A seed object as text values: a nested JSON value (a questionnaire) as its JSON text. */
    private static Map<String, Object> strings(JSONObject object) throws Exception {
        Map<String, Object> result = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            result.put(key, object.get(key).toString());
        }
        return result;
    }

    // ------------------------------------------------------------------ HTTP and AMF

    private void handle(HttpExchange exchange) {
        Object result;
        try {
            Message request = new MessageDataReader().readMessage(exchange.getRequestBody());
            Object data = request.getRequestBodyData();
            Object first = data instanceof Object[] ? ((Object[]) data)[0] : data;
            Map<?, ?> remoting = ((AnonymousObject) ((NamedObject) first).getTypedObject()).properties;
            String service = (String) ((IAdaptingType) remoting.get("source")).defaultAdapt();
            String operation = (String) ((IAdaptingType) remoting.get("operation")).defaultAdapt();
            Object[] args = (Object[]) ((IAdaptingType) remoting.get("body")).defaultAdapt();
            Map<?, ?> headers = (Map<?, ?>) ((IAdaptingType) remoting.get("headers")).defaultAdapt();
            String userToken = headers == null ? null : (String) headers.get("user-token");
            try {
                result = new AckMessage(null, null, call(service.substring(service.lastIndexOf('.') + 1), operation, args, userToken), new Hashtable<>());
            } catch (Fault fault) {
                result = error(fault.code, fault.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = error("-1", String.valueOf(e));
        }
        try {
            Message response = new Message(3, new Header[0], new Body[]{new Body("/1/onResult", null, -1, result)});
            byte[] bytes = Serializer.toBytes(response, 1);
            exchange.getResponseHeaders().add("Content-Type", "application/x-amf");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        exchange.close();
    }

    private static ErrMessage error(String code, String message) {
        ErrMessage err = new ErrMessage();
        err.faultCode = code;
        err.faultString = message;
        err.faultDetail = message;
        err.headers = new Hashtable<>();
        return err;
    }

    private synchronized Object call(String service, String operation, Object[] args, String userToken) throws Exception {
        switch (service + "." + operation) {
            case "UserService.register":
                return register(toMap(args[args.length - 1]));
            case "UserService.login":
                return login((String) args[0], (String) args[1]);
            case "UserService.logout":
                sessions.remove(userToken);
                return null;
            case "UserService.restorePassword":
                // Only checks that the email belongs to a user and answers nothing, while
                // Backendless also sends that user a password-recovery email.
                if (findUser((String) args[0]) == null) throw new Fault("3020", "User not found");
                return null;
            case "AtomicOperationService.get":
                return counters.getOrDefault((String) args[0], 0);
            case "AtomicOperationService.getAndIncrement":
                return addToCounter((String) args[0], 1);
            case "AtomicOperationService.getAndDecrement":
                return addToCounter((String) args[0], -1);
            case "PersistenceService.find":
                return find((String) args[0], (BackendlessDataQuery) args[1]);
            case "PersistenceService.create":
            case "PersistenceService.save":
            case "PersistenceService.update":
                return save(tableName(args[0]), toRow(args[1]), sessions.get(userToken));
            case "DeviceRegistrationService.registerDevice":
                return registerDevice((DeviceRegistration) args[0]);
            case "MessagingService.publish":
                return publish((String) args[0], args[1]);
            default:
                throw new Fault("-1", "Not served by the stand-in: " + service + "." + operation);
        }
    }

    // ------------------------------------------------------------------ users

    public Map<String, Object> register(Map<String, Object> user) throws Fault {
        String email = (String) user.get("email");
        if (findUser(email) != null) throw new Fault("3033", "User already exists.");
        user.put("objectId", UUID.randomUUID().toString());
        users.add(user);
        return publicUser(user);
    }

    private Map<String, Object> login(String email, String password) throws Fault {
        Map<String, Object> user = findUser(email);
        if (user == null || !user.get("password").equals(password)) {
            throw new Fault("3003", "Invalid login or password.");
        }
        Map<String, Object> result = publicUser(user);
        String token = UUID.randomUUID().toString();
        sessions.put(token, (String) user.get("objectId"));
        result.put("user-token", token);
        return result;
    }

    private Map<String, Object> findUser(String email) {
        for (Map<String, Object> user : users) {
            if (user.get("email").equals(email)) return user;
        }
        return null;
    }

    private static Map<String, Object> publicUser(Map<String, Object> user) {
        Map<String, Object> result = new HashMap<>(user);
        result.remove("password");
        return result;
    }

    private int addToCounter(String name, int delta) {
        int before = counters.getOrDefault(name, 0);
        counters.put(name, before + delta);
        return before;
    }

    private String registerDevice(DeviceRegistration registration) {
        Map<String, Object> device = new HashMap<>();
        device.put("deviceToken", registration.getDeviceToken());
        device.put("channels", registration.getChannels());
        device.put("expiration", registration.getExpiration());
        devices.put(registration.getDeviceToken(), device);
        return registration.getDeviceToken();
    }

    private MessageStatus publish(String channel, Object message) {
        published.computeIfAbsent(channel, c -> new ArrayList<>()).add(message);
        return new MessageStatus(UUID.randomUUID().toString(), PublishStatusEnum.SCHEDULED);
    }

    // ------------------------------------------------------------------ tables

    public Map<String, Object> save(String table, Map<String, Object> values) {
        return save(table, values, null);
    }

    /** Inserts a row without objectId, owned by the caller; updates the row with that objectId. */
    private Map<String, Object> save(String table, Map<String, Object> values, String owner) {
        List<Map<String, Object>> rows = tables.computeIfAbsent(table, t -> new ArrayList<>());
        Date now = new Date();
        values = new HashMap<>(values);
        Object objectId = values.get("objectId");
        // the server alone sets these
        values.keySet().removeAll(SYSTEM_COLUMNS);
        for (Map<String, Object> row : rows) {
            if (objectId != null && objectId.equals(row.get("objectId"))) {
                row.putAll(values);
                row.put("updated", now);
                return new HashMap<>(row);
            }
        }
        Map<String, Object> row = new HashMap<>(values);
        row.put("objectId", UUID.randomUUID().toString());
        row.put("created", now);
        row.put("updated", null);
        row.put("ownerId", owner);
        rows.add(row);
        return new HashMap<>(row);
    }

    private List<Map<String, Object>> find(String table, BackendlessDataQuery query) throws Fault {
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> row : tables.getOrDefault(table, new ArrayList<>())) {
            if (query.getWhereClause() == null || matches(row, query.getWhereClause())) {
                matching.add(new HashMap<>(row));
            }
        }
        // The query's sort order and requested properties are ignored: rows come back in stored
        // order with all columns, whereas Backendless applies both.
        int offset = Math.min(query.getOffset(), matching.size());
        int end = Math.min(offset + query.getPageSize(), matching.size());
        return new ArrayList<>(matching.subList(offset, end));
    }

    private static final Pattern TERM = Pattern.compile("\\s*(\\w+)\\s*(=|>|<)\\s*'((?:[^']|'')*)'\\s*");

    /** The where clauses the app sends: terms column op 'value', AND binding tighter than OR. */
    static boolean matches(Map<String, Object> row, String where) throws Fault {
        for (String alternative : where.split("(?i)\\s+OR\\s+")) {
            boolean all = true;
            for (String term : alternative.split("(?i)\\s+AND\\s+")) {
                Matcher m = TERM.matcher(term);
                // Only terms of the form column = > < 'quoted literal', joined by AND and OR
                // without parentheses, are understood; LIKE, IN, unquoted numbers and the like get
                // fault 1017 here, though Backendless's SQL-like where clause accepts them.
                if (!m.matches()) throw new Fault("1017", "Invalid where clause: " + where);
                all &= compare(column(row, m.group(1)), m.group(2), m.group(3).replace("''", "'"));
            }
            if (all) return true;
        }
        return false;
    }

    private static boolean compare(Object value, String op, String literal) throws Fault {
        if (value == null) return false;
        int c;
        if (value instanceof Date) {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                c = ((Date) value).compareTo(format.parse(literal));
            } catch (ParseException e) {
                throw new Fault("1017", "Invalid date: " + literal);
            }
        } else {
            // Values other than dates are compared as text, so '10' counts as less than '9' here,
            // while Backendless compares numeric columns as numbers.
            c = value.toString().compareTo(literal);
        }
        return op.equals("=") ? c == 0 : op.equals(">") ? c > 0 : c < 0;
    }

    /** Column names arrive from the app's classes with a lower-case first letter: no case here. */
    private static Object column(Map<String, Object> row, String name) {
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return null;
    }

    private static String tableName(Object object) {
        if (object instanceof String) return (String) object;
        String name = object instanceof Map && ((Map<?, ?>) object).get("___class") != null
                ? (String) ((Map<?, ?>) object).get("___class") : object.getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private static final List<String> SYSTEM_COLUMNS = java.util.Arrays.asList("objectId", "created", "updated", "ownerId");

    /**
     * A saved object as a row: a map as it is, a typed object field by field. The tables' own
     * columns start with a capital letter (TestID, UserID), as the app reads them back.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> toRow(Object object) throws IllegalAccessException {
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> e : toMap(object).entrySet()) {
            String key = e.getKey();
            if (!SYSTEM_COLUMNS.contains(key)) key = Character.toUpperCase(key.charAt(0)) + key.substring(1);
            result.put(key, e.getValue());
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> toMap(Object object) throws IllegalAccessException {
        Map<String, Object> result = new HashMap<>();
        if (object instanceof Map) {
            for (Map.Entry<Object, Object> e : ((Map<Object, Object>) object).entrySet()) {
                if (!"___class".equals(e.getKey())) result.put(String.valueOf(e.getKey()), e.getValue());
            }
            return result;
        }
        for (Class<?> c = object.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                Object value = f.get(object);
                if (value != null && !(value instanceof Collection && ((Collection<?>) value).isEmpty())) {
                    result.put(f.getName(), value);
                }
            }
        }
        return result;
    }
}
