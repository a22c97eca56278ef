/*
 * Turns files and form params into a multipart upload body. The first getBody call merges the
 * params from addParam with the files from addFile, builds the entity once, and serializes it.
 * getBodyContentType reads that same entity, so getBody must run before it.
 */
package com.android.volley.extra.multipart;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.extra.VolleyRequest;
import com.android.volley.extra.VolleyResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;

/**
 * <p>Wrap {@link VolleyRequest} to provide a simple interface for building request of upload files.</P>
 *
 */
public class MultipartRequest extends VolleyRequest {

    private MultipartRequestParams multipartParams;
    private HttpEntity httpEntity;
    /**
     * Stays true until the entity is built, so later getBody calls reuse it and ignore files added
     * afterwards.
     */
    private boolean build;

    /**
     * Create a multipart request with ID and listener.
     */
    public MultipartRequest(int method, Response.Listener<VolleyResponse> listener) {
        super(method, listener);
        multipartParams = new MultipartRequestParams();
        httpEntity = null;
        build = true;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        this.buildMultipartParams();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            httpEntity.writeTo(bos);
        } catch (IOException e) {
            // The IOException is wrapped because getBody may only throw AuthFailureError.
            throw new AuthFailureError("Failed to write multipart body", e);
        }
        return bos.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        return httpEntity.getContentType().getValue();
    }

    public void addFile(String name, MultipartRequestParams.FileWrapper file) {
        multipartParams.put(name, file);
    }

    private void buildMultipartParams() throws AuthFailureError {
        if (build) {
            build = false;
            // Adds the text params gathered through addParam in the parent class.
            multipartParams.putAll(super.getParams());
            httpEntity = multipartParams.getEntity();
        }
    }
}
