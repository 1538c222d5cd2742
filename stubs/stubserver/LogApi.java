package stubserver;

/**
 * Part of the server stand-in (see StubServer): the logger's time server (SyncTimeHelper reads
 * "now" from GET /time; the envelope carries it).
 */
public class LogApi extends Api {

    LogApi(StubServer s) {
        super(s);
        s.route("GET /time", r -> null);
    }
}
