// Stand-in for the TV guide's API (part of stubs/server), the routes of the conf's url_templates tv_program_*:
//   GET /api/v1/tv-program/now                         what each channel shows now, and what comes next
//   GET /api/v1/tv-program/primetime1/<yyyy-MM-dd>     each channel's first broadcast of the evening of that day
//   GET /api/v1/tv-program/primetime2/<yyyy-MM-dd>     the broadcast after it
//   GET /api/v1/tv-program/schedule/<date>/<hour>      the broadcasts on air between <hour>:00 and two hours later
//   GET /api/v1/tv-program/channel/<date>/<id>         one channel's day (06:00 to 06:00 the next morning)
// The answer is the app's TVProgram JSON: metadata{hash, reload_interval}, channels{<id>:{broadcasts:[...]}}.
// The broadcasts come from data/guide/broadcasts.json: each channel's day as slots (start time, a title for each day,
// type, rating, flags, element id); they are laid on the days around today (yesterday, then "days" days from today,
// in the guide's time zone), so the data never goes stale. A broadcast ends when the next one starts.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

final class GuideRoutes {
    private static final String PREFIX = "/api/v1/tv-program/";
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

    private final StubServer server;

    GuideRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route(PREFIX, this::guide);
    }

    /** One broadcast laid on a day: its JSON and its times. */
    private static final class Airing {
        final JsonObject json;
        final ZonedDateTime start;
        final ZonedDateTime end;

        Airing(JsonObject json, ZonedDateTime start, ZonedDateTime end) {
            this.json = json;
            this.start = start;
            this.end = end;
        }
    }

    private StubServer.Reply guide(StubServer.Request request) throws IOException {
        JsonObject data = server.dataJson("guide/broadcasts.json", request);
        ZoneId zone = ZoneId.of(data.get("zone").getAsString());
        String[] parts = request.path.substring(PREFIX.length()).split("/");
        ZonedDateTime now = ZonedDateTime.now(zone);
        LocalTime evening = LocalTime.parse(data.get("primetime_start").getAsString());
        LocalDate date;
        try {
            date = parts.length > 1 ? LocalDate.parse(parts[1]) : now.toLocalDate();
        } catch (DateTimeParseException e) {
            return StubServer.Reply.json(400, StubServer.error(400, "Bad date " + parts[1]));
        }
        // the guide's day runs from 06:00 to 06:00 the next morning
        ZonedDateTime dayStart = date.atTime(6, 0).atZone(zone);
        ZonedDateTime dayEnd = dayStart.plusDays(1);
        BiFunction<String, List<Airing>, List<Airing>> select;
        switch (parts[0]) {
            case "now":
                if (parts.length != 1) {
                    return notFound(request);
                }
                select = (channel, airings) -> {
                    List<Airing> out = new ArrayList<>();
                    for (int i = 0; i < airings.size(); i++) {
                        if (!airings.get(i).start.isAfter(now) && airings.get(i).end.isAfter(now)) {
                            out.add(airings.get(i));
                            if (i + 1 < airings.size()) {
                                out.add(airings.get(i + 1));
                            }
                        }
                    }
                    return out;
                };
                break;
            case "primetime1":
            case "primetime2":
                if (parts.length != 2) {
                    return notFound(request);
                }
                int rank = parts[0].equals("primetime1") ? 0 : 1;
                ZonedDateTime from = date.atTime(evening).atZone(zone);
                select = (channel, airings) -> {
                    List<Airing> out = new ArrayList<>();
                    for (int i = 0; i < airings.size(); i++) {
                        if (!airings.get(i).start.isBefore(from)) {
                            if (i + rank < airings.size() && airings.get(i + rank).start.isBefore(dayEnd)) {
                                out.add(airings.get(i + rank));
                            }
                            break;
                        }
                    }
                    return out;
                };
                break;
            case "schedule":
                if (parts.length != 3) {
                    return notFound(request);
                }
                int hour;
                try {
                    hour = Integer.parseInt(parts[2]);
                } catch (NumberFormatException e) {
                    return StubServer.Reply.json(400, StubServer.error(400, "Bad hour " + parts[2]));
                }
                if (hour < 0 || hour > 23) {
                    return StubServer.Reply.json(400, StubServer.error(400, "Bad hour " + parts[2]));
                }
                // the hours before 06:00 belong to the guide's day: the night after the date
                ZonedDateTime slotStart = date.atStartOfDay(zone).plusDays(hour < 6 ? 1 : 0).plusHours(hour);
                ZonedDateTime slotEnd = slotStart.plusHours(2);
                select = (channel, airings) -> {
                    List<Airing> out = new ArrayList<>();
                    for (Airing airing : airings) {
                        if (airing.start.isBefore(slotEnd) && airing.end.isAfter(slotStart)) {
                            out.add(airing);
                        }
                    }
                    return out;
                };
                break;
            case "channel":
                if (parts.length != 3) {
                    return notFound(request);
                }
                String wanted = parts[2];
                select = (channel, airings) -> {
                    List<Airing> out = new ArrayList<>();
                    if (channel.equals(wanted)) {
                        for (Airing airing : airings) {
                            if (!airing.start.isBefore(dayStart) && airing.start.isBefore(dayEnd)) {
                                out.add(airing);
                            }
                        }
                    }
                    return out;
                };
                break;
            default:
                return notFound(request);
        }
        JsonObject channels = new JsonObject();
        boolean channelKnown = false;
        for (JsonElement element : data.getAsJsonArray("channels")) {
            JsonObject channel = element.getAsJsonObject();
            String id = channel.get("id").getAsString();
            channelKnown |= parts[0].equals("channel") && id.equals(parts[2]);
            List<Airing> selected = select.apply(id, airings(channel, now.toLocalDate(), data.get("days").getAsInt(), zone));
            if (!selected.isEmpty()) {
                JsonArray broadcasts = new JsonArray();
                selected.forEach(airing -> broadcasts.add(airing.json));
                JsonObject entry = new JsonObject();
                entry.add("broadcasts", broadcasts);
                channels.add(id, entry);
            }
        }
        if (parts[0].equals("channel") && !channelKnown) {
            return StubServer.Reply.json(404, StubServer.error(404, "No channel " + parts[2]));
        }
        JsonObject metadata = new JsonObject();
        metadata.addProperty("hash", StubServer.sha1(channels.toString()));
        metadata.addProperty("reload_interval", data.get("reload_interval").getAsDouble());
        JsonObject program = new JsonObject();
        program.add("metadata", metadata);
        program.add("channels", channels);
        return StubServer.Reply.json(200, program);
    }

    /** The slots of [channel] laid on the guide's days from yesterday to [days] days from [today], in time order. */
    private static List<Airing> airings(JsonObject channel, LocalDate today, int days, ZoneId zone) {
        JsonArray slots = channel.getAsJsonArray("slots");
        List<Airing> out = new ArrayList<>();
        for (int offset = -1; offset < days; offset++) {
            LocalDate day = today.plusDays(offset);
            for (int i = 0; i < slots.size(); i++) {
                JsonObject slot = slots.get(i).getAsJsonObject();
                ZonedDateTime start = day.atTime(LocalTime.parse(slot.get("start").getAsString())).atZone(zone);
                ZonedDateTime end = i + 1 < slots.size()
                        ? day.atTime(LocalTime.parse(slots.get(i + 1).getAsJsonObject().get("start").getAsString())).atZone(zone)
                        : day.plusDays(1).atTime(LocalTime.parse(slots.get(0).getAsJsonObject().get("start").getAsString())).atZone(zone);
                JsonArray titles = slot.getAsJsonArray("titles");
                JsonObject broadcast = new JsonObject();
                broadcast.addProperty("id", channel.get("id").getAsString() + "-" + day + "-" + i);
                broadcast.addProperty("title", titles.get(Math.floorMod(offset, titles.size())).getAsString());
                broadcast.addProperty("deeplink", "tlrm://element?id=" + slot.get("element").getAsString());
                broadcast.addProperty("start_date", DATE_TIME.format(start));
                broadcast.addProperty("end_date", DATE_TIME.format(end));
                for (String key : new String[] {"type", "filter_type", "rating", "has_rating"}) {
                    if (slot.has(key)) {
                        broadcast.add(key, slot.get(key));
                    }
                }
                broadcast.add("flags", slot.getAsJsonArray("flags"));
                broadcast.addProperty("is_inedit", slot.getAsJsonArray("flags").toString().contains("\"inedit\""));
                broadcast.addProperty("is_live", slot.getAsJsonArray("flags").toString().contains("\"direct\""));
                broadcast.addProperty("is_replay", false);
                out.add(new Airing(broadcast, start, end));
            }
        }
        return out;
    }

    private static StubServer.Reply notFound(StubServer.Request request) {
        return StubServer.Reply.json(404, StubServer.error(404, "No route for " + request.path));
    }
}
