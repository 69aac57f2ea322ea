/*
 * Collects multipart form parts in one static map keyed by form field name, and file parts carry
 * their filename inside the key. Every getInstance call after the first clears that map. Each
 * build must therefore start with getInstance, and its parts must be read through getParts before
 * the next build. getParts hands out the shared map itself.
 */
package com.gartalor.online.net;

import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MultipartBuilder {

    private static MultipartBuilder instance;
    private static Map<String, RequestBody> parts;

    private MultipartBuilder() {
    }

    public static MultipartBuilder getInstance() {
        if (instance == null) {
            instance = new MultipartBuilder();
            if (parts == null)
                parts = new HashMap<>();
        } else {
            if (parts != null)
                parts.clear();
        }
        return instance;
    }

    public MultipartBuilder addImages(String key, List<Uri> uris) {
        File file;
        RequestBody requestBody;
        for (int i = 0; i < uris.size(); i++) {
            file = new File(uris.get(i).getPath());
            requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            // The key closes the name's quote and adds a filename attribute; for the first uri it
            // becomes key0"; filename="a.jpg. The index i keeps several images under one key
            // distinct.
            parts.put(key + i + "\"; filename=\"" + file.getName(), requestBody);
        }
        return instance;
    }

    public MultipartBuilder addPart(String key, Object value) {
        // Only String and File values are added; anything else, including null, is skipped with no
        // error.
        if (value instanceof String) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"),
                    (String) value);
            parts.put(key, requestBody);
        } else if (value instanceof File) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"),
                    (File) value);
            parts.put(key + "\"; filename=\"" + ((File) value).getName(), requestBody);
        }
        return instance;
    }

    public Map<String, RequestBody> getParts() {
        return parts;
    }
}
