package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the server stand-in (see StubServer): the AB test flags (RestfulMap.API_ABTEST_CONFIG,
 * what YHABTestService asks). Each experiment of the data file's "abtests" puts the device
 * (apponlyid) in one of its groups; the answer's configresult ("experimentno:group,...") comes
 * back with the next request and keeps the device in the groups it had.
 */
public class ABTestApi extends Api {

    ABTestApi(StubServer s) {
        super(s);
        s.route("POST /api/v4/abtest/config", this::config);
    }

    private Object config(Req r) throws ApiError {
        String device = r.need("apponlyid");
        String previous = "," + (r.param("configresult") == null ? "" : r.param("configresult")) + ",";
        JsonArray list = new JsonArray();
        List<String> result = new ArrayList<>();
        for (JsonElement e : s.list("abtests")) {
            JsonObject test = e.getAsJsonObject();
            String no = test.get("experimentno").getAsString();
            JsonObject groups = test.getAsJsonObject("groups");
            List<String> names = new ArrayList<>(groups.keySet());
            String group = names.get(Math.floorMod(device.hashCode(), names.size()));
            for (String name : names) {
                if (previous.contains("," + no + ":" + name + ",")) {
                    group = name;
                }
            }
            JsonArray details = new JsonArray();
            for (Map.Entry<String, JsonElement> d : groups.getAsJsonObject(group).entrySet()) {
                JsonObject detail = new JsonObject();
                detail.addProperty("experimentno", no);
                detail.addProperty("routekey", d.getKey());
                detail.addProperty("abdata", d.getValue().getAsString());
                detail.addProperty("tag", group);
                details.add(detail);
            }
            JsonObject item = new JsonObject();
            item.addProperty("experimentno", no);
            item.addProperty("key", test.get("key").getAsString());
            item.addProperty("groupkey", group);
            item.add("abtestdetaillist", details);
            list.add(item);
            result.add(no + ":" + group);
        }
        JsonObject o = new JsonObject();
        o.add("abtestlist", list);
        o.addProperty("configresult", String.join(",", result));
        return o;
    }
}
