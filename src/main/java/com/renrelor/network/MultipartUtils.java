package com.renrelor.network;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Builds the text parts of a multipart/form-data body. Each part starts with CRLF and its
 * boundary line, so fields, the file part and the footer can follow one another in any number.
 */
public class MultipartUtils {

    private static final String CRLF = "\r\n";

    /**
     * One form-data part per pair.
     *
     * @throws IllegalArgumentException when a pair has no name
     */
    public static String buildParams(List<? extends NameValuePair> params, String boundary) {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : params) {
            if (pair == null || pair.getName() == null || pair.getName().length() == 0)
                throw new IllegalArgumentException("form field without a name");
            sb.append(CRLF).append("--").append(boundary).append(CRLF)
                    .append("Content-Disposition: form-data; name=\"").append(pair.getName()).append('"')
                    .append(CRLF).append(CRLF)
                    .append(pair.getValue() == null ? "" : pair.getValue());
        }
        return sb.toString();
    }

    /**
     * The headers of the file part; the file's bytes follow it.
     */
    public static String buildFileHeader(String boundary, String contentName, String fileName) {
        return CRLF + "--" + boundary + CRLF
                + "Content-Disposition: form-data; name=\"" + contentName + "\"; filename=\"" + fileName + '"' + CRLF
                + "Content-Type: application/octet-stream" + CRLF + CRLF;
    }

    /**
     * The closing boundary.
     */
    public static String buildFooter(String boundary) {
        return CRLF + "--" + boundary + "--" + CRLF;
    }

    public static String buildContentType(String boundary) {
        return "multipart/form-data; boundary=" + boundary;
    }
}
