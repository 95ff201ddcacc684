/*
 * A stand-in for the golf league's servers, for tests and local runs. It serves the app's
 * endpoints on 127.0.0.1:80, computes every answer from the request parameters and the data in
 * stubs/league/league.json, and records each call so tests can check what the app sent.
 */
package league;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class LeagueServer {

    private static final String APP = "http://app.example/event2024/";
    private static final String SCORES = "http://scores.example/tour2024/";
    private static final Map<String, List<Map<String, String>>> CALLS = new LinkedHashMap<>();
    private static volatile Map<String, Object> data;
    private static boolean started;

    /** Loads the data if needed and starts serving once; a port already bound is taken as running. */
    public static synchronized void start() {
        data();
        if (started) {
            return;
        }
        started = true;
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            server.createContext("/", LeagueServer::handle);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "league-server");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread takes its daemon flag from the thread that starts the server.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (BindException e) {
            // Port 80 is taken: assume the server is already running.
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Reloads league.json and forgets the recorded calls. */
    public static synchronized void reset() {
        data = load();
        synchronized (CALLS) {
            CALLS.clear();
        }
    }

    /** The live data; changes made here are seen by the next request. */
    public static synchronized Map<String, Object> data() {
        if (data == null) {
            data = load();
        }
        return data;
    }

    /** The parameters of each call to one endpoint file name, oldest first. */
    public static List<Map<String, String>> calls(String endpoint) {
        synchronized (CALLS) {
            return new ArrayList<>(CALLS.getOrDefault(endpoint, List.of()));
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("League server listening on http://127.0.0.1:80/");
        Thread.currentThread().join();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> load() {
        Path file = Path.of(System.getProperty("league.data", "stubs/league/league.json"));
        try {
            return (Map<String, Object>) new Json(Files.readString(file, UTF_8)).parse();
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read league data " + file.toAbsolutePath(), e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(new String(ex.getRequestBody().readAllBytes(), UTF_8), params);
            synchronized (CALLS) {
                CALLS.computeIfAbsent(name, k -> new ArrayList<>()).add(Collections.unmodifiableMap(params));
            }
            Object reply;
            synchronized (LeagueServer.class) {
                reply = route(name, params);
            }
            if (reply == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Json.write(reply).getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
    }

    private static Object route(String name, Map<String, String> p) {
        Map<String, Object> app = map(data.get("app"));
        return switch (name) {
            case "show_app_version.php" -> obj("process_status", "YES",
                    "current_app_version", s(app.get("current_app_version")), "mandatory", s(app.get("mandatory")),
                    "app_live_score_view_type", s(app.get("app_live_score_view_type")));
            case "sql_tracking_log.php" -> trackingLog(p, app);
            case "ws_live_score_status.php" -> liveScore(p, app, false);
            case "ws_live_score_status_final.php" -> liveScore(p, app, true);
            case "ws_main_login_v3.php" -> login(p, app);
            case "show_sponsors_details.php" -> sponsors();
            case "show_team_and_participants_details.php" -> teamsAndParticipants();
            case "sql_team_member_and_schedule.php" -> teamMembersAndSchedule(p.getOrDefault("team_id", ""));
            case "ws_get_points_list_against_hole_for_non_score.php" -> pointsList(p);
            case "ws_i_am_waiting_api.php" -> obj("process_status", "yes",
                    "process_msg", "Marshal informed: waiting at hole " + p.getOrDefault("hole", ""));
            default -> null;
        };
    }

    // ---- endpoints ----------------------------------------------------------------------------

    private static Object trackingLog(Map<String, String> p, Map<String, Object> app) {
        String deviceId = p.getOrDefault("device_id", p.getOrDefault("deviceid", ""));
        List<Object> devices = list(data.computeIfAbsent("devices", k -> new ArrayList<>()));
        if (devices.stream().noneMatch(d -> deviceId.equals(s(map(d).get("device_id"))))) {
            devices.add(obj("device_id", deviceId, "reg_id", p.getOrDefault("reg_id", ""),
                    "device_type", p.getOrDefault("devicetype", "")));
        }
        return obj("process_status", "YES", "banner_image", s(app.get("banner_image")));
    }

    private static Object liveScore(Map<String, String> p, Map<String, Object> app, boolean finals) {
        Map<String, Object> member = findMember("phone", p.get("username"));
        List<Object> shown = new ArrayList<>();
        for (Map<String, Object> m : maps(data.get("matches"))) {
            if (!finals && is(m, "live")) {
                shown.add(pick(matchInfo(m), "id", "teams", "date", "time", "score_board", "winner_name", "results",
                        "image_name", "team1_image_url", "team2_image_url", "team1", "team2", "text1", "text2",
                        "live_score_text", "result_data", "match_status_text"));
            } else if (finals && "Final".equalsIgnoreCase(s(m.get("group")))) {
                for (String side : List.of("team1", "team2")) {
                    Map<String, Object> t = team(s(m.get(side)));
                    shown.add(obj("team_id", s(t.get("id")), "team_image_url", s(t.get("image")), "webview_link",
                            APP + "final/final_view.php?match_id=" + s(m.get("id")) + "&team_id=" + s(t.get("id"))));
                }
            }
        }
        return obj("process_status", "YES",
                "username_exist_status", member.isEmpty() ? s(app.get("guest_greeting"))
                        : "Welcome, " + s(member.get("name")),
                "live_score_status", shown.isEmpty() ? "NO" : "YES",
                "show_current_match_details", shown,
                "leaderboard_image", s(app.get("leaderboard_image")));
    }

    private static Object login(Map<String, String> p, Map<String, Object> app) {
        Map<String, Object> member = findMember("phone", p.get("username"));
        if (member.isEmpty()) {
            return obj("process_status", "NO",
                    "process_message", "The number " + p.getOrDefault("username", "") + " is not registered");
        }
        String id = s(member.get("member_id"));
        Map<String, Object> team = teamOf(id);
        Map<String, Object> match = Map.of();
        Map<String, Object> game = Map.of();
        for (Map<String, Object> m : maps(data.get("matches"))) {
            boolean today = is(m, "live") || s(m.get("date")).equals(s(data.get("today"))) && !is(m, "completed");
            for (Map<String, Object> g : maps(m.get("games"))) {
                if (today && game.isEmpty() && (ids(g, "team1").contains(id) || ids(g, "team2").contains(id))) {
                    match = m;
                    game = g;
                }
            }
        }
        boolean playing = !game.isEmpty();
        boolean bothSet = playing && maps(match.get("games")).stream()
                .allMatch(g -> !ids(g, "team1").isEmpty() && !ids(g, "team2").isEmpty());
        String type = s(member.get("member_type"));
        String admin = s(member.get("admin_status"));
        String matchId = s(match.get("id"));
        String gameId = s(game.get("game_id"));
        Map<String, Object> who = obj("member_name", s(member.get("name")), "member_id", id,
                "team_id", s(team.get("id")), "team_name", s(team.get("name")), "team_image", s(team.get("image")),
                "game_id", gameId, "match_id", matchId, "todays_match", playing ? "YES" : "NO");
        Map<String, Object> reply = obj("process_status", "YES", "process_message", "Login successful",
                "member_type", type, "admin_status", admin, "playing_today", playing ? "YES" : "NO",
                "score_update_weblink", playing ? SCORES + "score_update/update_score.php?match_id=" + matchId
                        + "&game_id=" + gameId + "&member_id=" + id : "",
                "accessible_message", s(app.get("accessible_message")),
                "both_team_participant_set", bothSet ? "YES" : "NO");
        // Owners and admins get captain_data; the app itself reads it only with admin "Y", so an
        // owner without admin rights gets participant_data as well.
        if (type.equalsIgnoreCase("O") || admin.equalsIgnoreCase("Y")) {
            reply.put("captain_data", who);
        }
        if (!admin.equalsIgnoreCase("Y")) {
            reply.put("participant_data", who);
        }
        return reply;
    }

    private static Object sponsors() {
        List<Map<String, Object>> all = maps(data.get("sponsors"));
        if (all.isEmpty()) {
            return obj("process_sts", "NO", "process_msg", "No sponsors found", "sponsors_details", List.of());
        }
        all.sort(Comparator.comparingInt(x -> n(x.get("ordering"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> sp : all) {
            Map<String, Object> e = pick(sp, "id", "ordering", "sponsor", "image", "thumbnail", "website",
                    "contact_no", "description", "contact_name", "company_profile", "phone", "designation");
            e.replaceAll((k, v) -> s(v));
            out.add(e);
        }
        return obj("process_sts", "YES", "process_msg", "", "sponsors_details", out);
    }

    private static Object teamsAndParticipants() {
        Map<String, Object> byTeam = new LinkedHashMap<>();
        for (Map<String, Object> t : maps(data.get("teams"))) {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> mem : maps(t.get("members"))) {
                rows.add(obj("team_id", s(t.get("id")), "team_name", s(t.get("name")),
                        "team_popup_image_link", s(t.get("popup_image")),
                        "member_name", s(mem.get("name")), "member_id", s(mem.get("member_id"))));
            }
            byTeam.put(s(t.get("name")), rows);
        }
        return obj("process_sts", byTeam.isEmpty() ? "NO" : "YES",
                "process_msg", byTeam.isEmpty() ? "No teams found" : "", "team_and_participants_details", byTeam);
    }

    private static Object teamMembersAndSchedule(String teamId) {
        Map<String, Object> team = team(teamId);
        List<Object> members = new ArrayList<>();
        List<Object> schedule = new ArrayList<>();
        List<Object> results = new ArrayList<>();
        for (Map<String, Object> mem : maps(team.get("members"))) {
            String id = s(mem.get("member_id"));
            long played = maps(data.get("matches")).stream().filter(m -> is(m, "completed"))
                    .filter(m -> maps(m.get("games")).stream()
                            .anyMatch(g -> ids(g, "team1").contains(id) || ids(g, "team2").contains(id)))
                    .count();
            members.add(obj("member_id", id, "member_name", s(mem.get("name")), "handicap", s(mem.get("handicap")),
                    "total_played", String.valueOf(played), "player_type", s(mem.get("player_type")),
                    "colour_code", s(mem.get("colour_code")), "team_name", s(team.get("name"))));
        }
        for (Map<String, Object> m : maps(data.get("matches"))) {
            if (team.isEmpty() || !teamId.equals(s(m.get("team1"))) && !teamId.equals(s(m.get("team2")))) {
                continue;
            }
            Map<String, Object> info = matchInfo(m);
            if (is(m, "completed")) {
                results.add(pick(info, "id", "teams", "date", "time", "score_board", "winner_name", "results",
                        "image_name", "team1", "team2", "text1", "text2", "group", "result_data",
                        "team1_image_url", "team2_image_url"));
            } else {
                Map<String, Object> e = pick(info, "id", "date", "time", "teams", "image_name", "team1", "team2",
                        "team1_id", "team2_id", "text1", "text2", "team1_image_url", "team2_image_url", "group",
                        "button_status", "show_participants_name", "result_data", "results");
                e.put("result_data", info.get("result_object"));
                schedule.add(e);
            }
        }
        return obj("the_team_details_link", team.isEmpty() ? "" : APP + "team_details/team.php?team_id=" + teamId,
                "member_data", members, "schedule_data", schedule, "final_result_data", results);
    }

    private static Object pointsList(Map<String, String> p) {
        Map<String, Object> m = findIn(maps(data.get("matches")), "id", p.get("match_id"));
        Map<String, Object> g = findIn(maps(m.get("games")), "game_id", p.get("game_id"));
        if (g.isEmpty()) {
            return obj("process_status", "NO", "process_msg", "No score card for this match");
        }
        boolean mineIsTeam2 = s(m.get("team2")).equals(p.get("my_team_id"));
        String mine = mineIsTeam2 ? "team2" : "team1";
        String theirs = mineIsTeam2 ? "team1" : "team2";
        Map<String, Object> myTeam = team(s(m.get(mine)));
        Map<String, Object> oppTeam = team(s(m.get(theirs)));
        int played = played(g);
        int up = mineIsTeam2 ? -up(g) : up(g);
        List<Map<String, Object>> holes = holes();
        Map<String, Object> holeStatus = new LinkedHashMap<>();
        Map<String, Object> pace = new LinkedHashMap<>();
        List<Object> log = new ArrayList<>();
        for (int h = 0; h < holes.size(); h++) {
            int r = h < played ? (mineIsTeam2 ? -holeResult(g, h) : holeResult(g, h)) : 0;
            holeStatus.put(String.valueOf(h + 1), obj(
                    "my_team_wining_status_result", h >= played ? "" : r > 0 ? "W" : r < 0 ? "L" : "H",
                    "opponent_team_wining_status_result", h >= played ? "" : r > 0 ? "L" : r < 0 ? "W" : "H"));
            pace.put(String.valueOf(h + 1), obj(
                    "pace_of_play_text",
                    h < played ? "Completed" : h == played && is(m, "live") ? "Playing" : "Yet to play",
                    "par", s(holes.get(h).get("par")), "stroke", s(holes.get(h).get("stroke"))));
            if (h < played) {
                log.add("Hole " + (h + 1) + ": "
                        + (r == 0 ? "halved" : s((r > 0 ? myTeam : oppTeam).get("name")) + " won"));
            }
        }
        return obj("process_status", "yes",
                "process_msg", "Score card for " + names(m, false) + ", " + s(g.get("game_id")),
                "my_team_id", s(myTeam.get("id")), "my_team_name", s(myTeam.get("name")),
                "oponent_team_id", s(oppTeam.get("id")), "oponent_team_name", s(oppTeam.get("name")),
                "my_current_hole_no", String.valueOf(Math.min(played + 1, holes.size())),
                "last_scored_hole_number", played,
                "my_team_winning_status", upText(up), "opponent_team_winning_status", upText(-up),
                "final_game_result_text1", gameText(m, g),
                "final_game_result_text2", played == 0 ? "Not started"
                        : played >= holes.size() ? "Completed" : "Thru " + played,
                "final_game_result_text3", names(m, true),
                "my_team_points_data", teamPoints(g, mine, "my_points_against_hole"),
                "oponent_team_points_data", teamPoints(g, theirs, "oponent_points_against_hole"),
                "hole_wise_winning_status", holeStatus,
                "pace_of_play_data_arr", pace,
                "last_update_final_text", played == 0 ? "" : "Last update: hole " + played,
                "score_update_final_log", log);
    }

    // ---- scoring: Stableford points per player, better ball per team, match play per game -----

    private static Map<String, Object> teamPoints(Map<String, Object> g, String side, String holesKey) {
        Map<String, Object> out = new LinkedHashMap<>();
        List<Map<String, Object>> holes = holes();
        for (String id : ids(g, side)) {
            Map<String, Object> perHole = new LinkedHashMap<>();
            for (int h = 0; h < holes.size(); h++) {
                boolean scored = h < played(g);
                perHole.put(String.valueOf(h + 1), obj("hole", String.valueOf(h + 1),
                        "points", scored ? String.valueOf(points(g, id, h)) : "",
                        "net_score", scored ? String.valueOf(net(g, id, h)) : "",
                        "stroke_hole", strokeHole(id, h) ? "Y" : "N"));
            }
            out.put(String.valueOf(out.size() + 1), obj("participant_id", id,
                    "participant_name", s(findMember("member_id", id).get("name")), holesKey, perHole));
        }
        return out;
    }

    /** Holes every participant of the game has scored. */
    private static int played(Map<String, Object> g) {
        List<String> all = new ArrayList<>(ids(g, "team1"));
        all.addAll(ids(g, "team2"));
        return all.stream().mapToInt(id -> list(map(g.get("strokes")).get(id)).size()).min().orElse(0);
    }

    /** A player gets a stroke on a hole whose stroke index is within the handicap. */
    private static boolean strokeHole(String id, int h) {
        return n(holes().get(h).get("stroke")) <= n(findMember("member_id", id).get("handicap"));
    }

    private static int net(Map<String, Object> g, String id, int h) {
        return n(list(map(g.get("strokes")).get(id)).get(h)) - (strokeHole(id, h) ? 1 : 0);
    }

    /** Stableford: two points for a net par, one more per stroke under, never below zero. */
    private static int points(Map<String, Object> g, String id, int h) {
        return Math.max(0, n(holes().get(h).get("par")) - net(g, id, h) + 2);
    }

    /** 1 when team1's best points beat team2's on hole h, -1 the other way, 0 halved. */
    private static int holeResult(Map<String, Object> g, int h) {
        int[] best = new int[2];
        for (int side = 0; side < 2; side++) {
            for (String id : ids(g, "team" + (side + 1))) {
                best[side] = Math.max(best[side], points(g, id, h));
            }
        }
        return Integer.compare(best[0], best[1]);
    }

    /** Holes won by team1 minus holes won by team2 so far. */
    private static int up(Map<String, Object> g) {
        int up = 0;
        for (int h = 0; h < played(g); h++) {
            up += holeResult(g, h);
        }
        return up;
    }

    /** Games won (or led, while live) by team1 and by team2. */
    private static int[] tally(Map<String, Object> m) {
        int[] t = new int[2];
        for (Map<String, Object> g : maps(m.get("games"))) {
            int up = up(g);
            t[up > 0 ? 0 : 1] += up == 0 ? 0 : 1;
        }
        return t;
    }

    private static String upText(int up) {
        return up > 0 ? up + " UP" : up < 0 ? -up + " DOWN" : "All Square";
    }

    private static String gameText(Map<String, Object> m, Map<String, Object> g) {
        int played = played(g);
        int up = up(g);
        String lead = s(team(s(m.get(up > 0 ? "team1" : "team2"))).get("name")) + " ";
        if (played >= holes().size()) {
            return up == 0 ? "Halved" : lead + "won " + Math.abs(up) + " UP";
        }
        return played == 0 ? "Not started" : up == 0 ? "All Square" : lead + Math.abs(up) + " UP";
    }

    /** "Eagles vs Falcons" or, with the games tally, "Eagles 1 - 0 Falcons". */
    private static String names(Map<String, Object> m, boolean score) {
        int[] t = tally(m);
        return s(team(s(m.get("team1"))).get("name")) + (score ? " " + t[0] + " - " + t[1] + " " : " vs ")
                + s(team(s(m.get("team2"))).get("name"));
    }

    /** Every field any endpoint shows for a match; each endpoint picks the ones it needs. */
    private static Map<String, Object> matchInfo(Map<String, Object> m) {
        String id = s(m.get("id"));
        String status = s(m.get("status")).toLowerCase();
        Map<String, Object> t1 = team(s(m.get("team1")));
        Map<String, Object> t2 = team(s(m.get("team2")));
        int[] t = tally(m);
        boolean done = is(m, "completed");
        String winner = !done ? "" : t[0] == t[1] ? "Tied" : s((t[0] > t[1] ? t1 : t2).get("name"));
        Map<String, Object> perGame = new LinkedHashMap<>();
        for (Map<String, Object> g : maps(m.get("games"))) {
            if (played(g) > 0) {
                perGame.put(s(g.get("game_id")), gameText(m, g));
            }
        }
        String firstGame = maps(m.get("games")).stream().map(g -> s(g.get("game_id"))).findFirst().orElse("game1");
        return obj("id", id, "teams", names(m, false), "date", s(m.get("date")), "time", s(m.get("time")),
                "score_board", SCORES + "scorecard/score_card.php?match_id=" + id + "&game_id=" + firstGame,
                "winner_name", winner,
                "results", !done ? "" : t[0] == t[1] ? "Match tied " + t[0] + " - " + t[1]
                        : winner + " won " + Math.max(t[0], t[1]) + " - " + Math.min(t[0], t[1]),
                "image_name", APP + "images/match_" + id + ".png",
                "team1", s(t1.get("name")), "team2", s(t2.get("name")),
                "team1_id", s(t1.get("id")), "team2_id", s(t2.get("id")),
                "text1", perGame.isEmpty() ? "" : s(t1.get("name")) + ": " + t[0],
                "text2", perGame.isEmpty() ? "" : s(t2.get("name")) + ": " + t[1],
                "team1_image_url", s(t1.get("image")), "team2_image_url", s(t2.get("image")),
                "group", s(m.get("group")),
                "button_status", status.equals("live") ? "YES" : "NO",
                "show_participants_name", APP + "participants/show_participants.php?match_id=" + id,
                "result_data", Json.write(perGame), "result_object", perGame,
                "live_score_text", names(m, true),
                "match_status_text", status.isEmpty() ? "" : Character.toUpperCase(status.charAt(0))
                        + status.substring(1));
    }

    // ---- data access and small helpers --------------------------------------------------------

    private static boolean is(Map<String, Object> match, String status) {
        return status.equalsIgnoreCase(s(match.get("status")));
    }

    private static List<Map<String, Object>> holes() {
        return maps(map(data.get("course")).get("holes"));
    }

    private static Map<String, Object> team(String id) {
        return findIn(maps(data.get("teams")), "id", id);
    }

    private static Map<String, Object> teamOf(String memberId) {
        return maps(data.get("teams")).stream()
                .filter(t -> !findIn(maps(t.get("members")), "member_id", memberId).isEmpty())
                .findFirst().orElse(Map.of());
    }

    private static Map<String, Object> findMember(String key, String value) {
        List<Map<String, Object>> all = new ArrayList<>();
        maps(data.get("teams")).forEach(t -> all.addAll(maps(t.get("members"))));
        return findIn(all, key, value == null ? null : value.trim());
    }

    /** The first map whose key has the given text value, or an empty map. */
    private static Map<String, Object> findIn(List<Map<String, Object>> maps, String key, String value) {
        return maps.stream().filter(x -> value != null && !value.isEmpty() && s(x.get(key)).equals(value))
                .findFirst().orElse(Map.of());
    }

    /** Member ids playing for "team1" or "team2" in a game. */
    private static List<String> ids(Map<String, Object> g, String side) {
        return list(g.get(side + "_players")).stream().map(LeagueServer::s).toList();
    }

    /** A fresh list of the maps in a JSON array (empty when it is missing). */
    private static List<Map<String, Object>> maps(Object o) {
        return new ArrayList<>(list(o).stream().map(LeagueServer::map).toList());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    private static String s(Object o) {
        if (o instanceof Double d && d == Math.rint(d) && !d.isInfinite()) {
            return String.valueOf(d.longValue());
        }
        return o == null ? "" : String.valueOf(o);
    }

    private static int n(Object o) {
        try {
            return o instanceof Number num ? num.intValue() : Integer.parseInt(s(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An insertion-ordered map from alternating keys and values. */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, from.get(k));
        }
        return m;
    }

    /** Tiny JSON: objects become LinkedHashMap, arrays ArrayList, numbers Long or Double. */
    static final class Json {
        private final String text;
        private int pos;

        Json(String text) {
            this.text = text;
        }

        Object parse() {
            Object value = value();
            if (skip() < text.length()) {
                throw new IllegalArgumentException("JSON: unexpected text at offset " + pos);
            }
            return value;
        }

        private Object value() {
            // Text that is empty or only whitespace fails here with
            // StringIndexOutOfBoundsException from charAt, where a JSON library reports a parse
            // error; this parser has no empty-input case of its own.
            char c = text.charAt(skip());
            if (c == '{' || c == '[') {
                char close = c == '{' ? '}' : ']';
                Map<String, Object> m = new LinkedHashMap<>();
                List<Object> l = new ArrayList<>();
                pos++;
                if (!accept(close)) {
                    do {
                        if (c == '{') {
                            String key = string();
                            expect(':');
                            m.put(key, value());
                        } else {
                            l.add(value());
                        }
                    } while (accept(','));
                    expect(close);
                }
                return c == '{' ? m : l;
            } else if (c == '"') {
                return string();
            }
            for (String word : List.of("true", "false", "null")) {
                if (text.startsWith(word, pos)) {
                    pos += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = pos;
            // Any character that starts no JSON value, such as a trailing comma's closing bracket
            // in [1,] or a bare word, leaves this scan empty, and Double.valueOf("") then throws
            // NumberFormatException rather than the IllegalArgumentException with an offset that
            // expect gives.
            while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
                pos++;
            }
            String num = text.substring(start, pos);
            // JSON sets no range on integers, but Long.valueOf throws NumberFormatException for
            // one outside the long range. Double.valueOf also takes forms the JSON grammar
            // rejects, such as "+1", "1." or ".5", so those parse here without complaint.
            return num.matches("-?\\d+") ? (Object) Long.valueOf(num) : (Object) Double.valueOf(num);
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            // JSON requires control characters inside a string to be escaped, but any raw one is
            // kept here as it stands. A string with no closing quote runs off the end and throws
            // StringIndexOutOfBoundsException instead of a parse error.
            for (char c; (c = text.charAt(pos++)) != '"'; ) {
                if (c == '\\' && text.charAt(pos) == 'u') {
                    sb.append((char) Integer.parseInt(text.substring(pos + 1, pos + 5), 16));
                    pos += 5;
                } else if (c == '\\') {
                    char e = text.charAt(pos++);
                    int i = "bfnrt".indexOf(e);
                    sb.append(i >= 0 ? "\b\f\n\r\t".charAt(i) : e);
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
        }

        private int skip() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
            return pos;
        }

        private boolean accept(char c) {
            boolean found = skip() < text.length() && text.charAt(pos) == c;
            pos += found ? 1 : 0;
            return found;
        }

        private void expect(char c) {
            if (!accept(c)) {
                throw new IllegalArgumentException("JSON: expected '" + c + "' at offset " + pos);
            }
        }

        static String write(Object v) {
            return write(v, new StringBuilder()).toString();
        }

        private static StringBuilder write(Object v, StringBuilder sb) {
            if (v instanceof Map<?, ?> m) {
                String sep = "{";
                for (Map.Entry<?, ?> e : m.entrySet()) {
                    write(e.getValue(), write(String.valueOf(e.getKey()), sb.append(sep)).append(':'));
                    sep = ",";
                }
                return sb.append(m.isEmpty() ? "{}" : "}");
            } else if (v instanceof List<?> l) {
                String sep = "[";
                for (Object x : l) {
                    write(x, sb.append(sep));
                    sep = ",";
                }
                return sb.append(l.isEmpty() ? "[]" : "]");
            } else if (v instanceof Number || v instanceof Boolean || v == null) {
                // Numbers go through s(), so a whole Double such as 2.0 is written as 2. NaN and
                // the infinities come out as the bare words NaN and Infinity, for which JSON has
                // no form, so a standard JSON reader would refuse the reply.
                return sb.append(v instanceof Number ? s(v) : String.valueOf(v));
            }
            sb.append('"');
            for (char c : v.toString().toCharArray()) {
                int i = "\"\\\n\r\t".indexOf(c);
                sb.append(i >= 0 ? "\\" + "\"\\nrt".charAt(i)
                        : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
            return sb.append('"');
        }
    }
}
