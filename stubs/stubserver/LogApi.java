package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the server stand-in (see StubServer): the logger's server. SyncTimeHelper reads "now"
 * from GET /time (the envelope carries it); LogFileManager posts each log file (multipart, field
 * "file") to POST /log/upload, kept here by file name.
 */
public class LogApi extends Api {
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]+)\"");
    private final Map<String, String> mFiles = new LinkedHashMap<>();

    LogApi(StubServer s) {
        super(s);
        s.route("GET /time", r -> null);
        s.route("POST /log/upload", r -> {
            String type = String.valueOf(r.header("Content-Type"));
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            String body = new String(r.body, StandardCharsets.UTF_8);
            int got = 0;
            for (String part : body.split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher m = FILE_NAME.matcher(head < 0 ? "" : part.substring(0, head));
                if (m.find() && part.endsWith("\r\n")) {
                    mFiles.put(m.group(1), part.substring(head + 4, part.length() - 2));
                    got++;
                }
            }
            if (got == 0) {
                throw new ApiError(ApiError.BAD_PARAMETER, "缺少参数: file");
            }
            return null;
        });
    }

    /** The log files received so far: file name to its text. */
    public Map<String, String> files() {
        synchronized (s) {
            return new LinkedHashMap<>(mFiles);
        }
    }

    @Override
    protected void reset() {
        mFiles.clear();
    }
}
