package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Part of the server stand-in (see StubServer): the file service. POST of RestfulMap.UPLOAD_PIC
 * (HttpConfig.by("basicservice", "upload/customer/v1"), the raw bytes as body, as CoreUploadManager
 * sends them) keeps the file and answers {url, size}; GET /file/ID serves it whole or, with a
 * "Range: bytes=N-" header, from byte N on, as CoreDownloadManager resumes (status 200: the
 * stand-in's Raw answers carry no status of their own).
 */
public class FileApi extends Api {
    private final List<byte[]> mFiles = new ArrayList<>();
    /** The Range headers of the downloads, in order (null for a whole file), for a test to read. */
    public final List<String> ranges = new ArrayList<>();

    FileApi(StubServer s) {
        super(s);
        s.route("POST /basicservice/upload/customer/v1", this::upload);
        s.route("/file/*", this::download);
    }

    private Object upload(Req r) throws ApiError {
        if (r.body.length == 0) {
            throw new ApiError(ApiError.BAD_PARAMETER, "缺少文件");
        }
        mFiles.add(r.body);
        JsonObject o = new JsonObject();
        o.addProperty("url", "{host}/file/" + mFiles.size());
        o.addProperty("size", r.body.length);
        return o;
    }

    private Object download(Req r) throws ApiError {
        byte[] file;
        try {
            file = mFiles.get(Integer.parseInt(r.path.substring("/file/".length())) - 1);
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.NOT_FOUND, "未找到: " + r.path);
        }
        String range = r.header("Range");
        ranges.add(range);
        if (range == null || !range.matches("bytes=\\d+-")) {
            return new StubServer.Raw("application/octet-stream", file);
        }
        int from = Integer.parseInt(range.substring(6, range.length() - 1));
        if (from >= file.length) {
            throw new ApiError(416, "范围无效: " + range);
        }
        return new StubServer.Raw("application/octet-stream", Arrays.copyOfRange(file, from, file.length));
    }

    @Override
    protected void reset() {
        mFiles.clear();
        ranges.clear();
    }
}
