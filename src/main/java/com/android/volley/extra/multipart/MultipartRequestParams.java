package com.android.volley.extra.multipart;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The text params and files of a {@link MultipartRequest}, built into one multipart/form-data entity.
 */
public class MultipartRequestParams {

    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, FileWrapper> files = new LinkedHashMap<>();

    public void put(String name, FileWrapper file) {
        files.put(name, file);
    }

    public void putAll(Map<String, String> values) {
        if (values != null) {
            params.putAll(values);
        }
    }

    public HttpEntity getEntity() {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        ContentType text = ContentType.create("text/plain", StandardCharsets.UTF_8);
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addTextBody(e.getKey(), e.getValue(), text);
        }
        for (Map.Entry<String, FileWrapper> e : files.entrySet()) {
            FileWrapper file = e.getValue();
            builder.addBinaryBody(e.getKey(), file.file, ContentType.create(file.contentType), file.file.getName());
        }
        return builder.build();
    }

    /** A file to upload with its content type. */
    public static class FileWrapper {
        public final File file;
        public final String contentType;

        public FileWrapper(File file, String contentType) {
            this.file = file;
            this.contentType = contentType;
        }
    }
}
