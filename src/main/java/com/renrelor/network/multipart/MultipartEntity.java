/*
 * Builds a multipart form request body from optional name-value fields plus one file part,
 * supplied as a byte array or an InputStream, or from the fields alone. Each constructor encodes
 * the fields, the file part's header and the closing footer into byte arrays in the given charset.
 * All of them share one random UUID boundary, which also goes into the Content-Type header.
 * writeTo then emits fields, file header, file content and footer in that order, and
 * getContentLength adds up the same pieces.
 */
package com.renrelor.network.multipart;

import com.renrelor.exception.EncodingException;
import com.renrelor.exception.NetworkException;
import com.renrelor.network.MultipartUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.entity.AbstractHttpEntity;

/**
 * 功能: 文件上传请求封装类
 */
public class MultipartEntity extends AbstractHttpEntity {

    /**
     * Encoded form fields. Stays null when no params are given, and both writeTo and
     * getContentLength then treat the fields as empty.
     */
    private byte[] formBytes;
    /**
     * Encoded header of the file part. Only the two file constructors set it, so it stays null in
     * the fields-only body.
     */
    private byte[] headerBytes;
    private byte[] footerBytes;
    /**
     * Source of the file bytes. When null, getContentLength takes the fields-only branch and
     * writeTo skips the file content.
     */
    private InputStream stream;
    private byte[] extraBytes;

    /**
     * A fresh boundary for every entity. Every piece of the body and the Content-Type are built
     * from this one value, so it must not change after construction.
     */
    private String boundary = UUID.randomUUID().toString();

    /**
     * Byte-array variant. A params list rejected by buildParams and an unknown charset are both
     * raised as EncodingException.
     */
    public MultipartEntity(List<? extends NameValuePair> params, byte[] bytes,
                           String contentName, String fileName, String charSet) throws EncodingException {
        super();

        // 需要传递的参数
        if (params != null) {
            String text = null;
            try {
                text = MultipartUtils.buildParams(params, boundary);
            } catch (IllegalArgumentException e) {
                throw new EncodingException(e);
            }
            try {
                formBytes = text.getBytes(charSet);
            } catch (UnsupportedEncodingException e) {
                throw new EncodingException(e);
            }
        }

        try {
            // Header and footer use the same charset as the fields, so the byte counts in
            // getContentLength match what writeTo sends.
            headerBytes = MultipartUtils.buildFileHeader(boundary, contentName, fileName).getBytes(charSet);
            footerBytes = MultipartUtils.buildFooter(boundary).getBytes(charSet);
        } catch (UnsupportedEncodingException e) {
            throw new EncodingException(e);
        }

        // The array is kept by reference and not copied, so later changes by the caller show up in
        // the body. It is read as the file part's stream, which writeTo and getContentLength count.
        this.stream = new ByteArrayInputStream(bytes);

        setContentType(MultipartUtils.buildContentType(boundary));
    }

    /**
     * Fields-only variant. No file header or stream is set, so the body is the fields followed by
     * the footer; rejected params or charset are wrapped in NetworkException with code -65534.
     */
    public MultipartEntity(List<? extends NameValuePair> params, String charSet) throws NetworkException {
        super();

        // 需要传递的参数
        if (params != null) {
            String text = null;
            try {
                text = MultipartUtils.buildParams(params, boundary);
            } catch (IllegalArgumentException e) {
                throw new NetworkException(-65534, e);
            }
            try {
                formBytes = text.getBytes(charSet);
            } catch (UnsupportedEncodingException e) {
                throw new NetworkException(-65534, e);
            }
        }
        try {
            footerBytes = MultipartUtils.buildFooter(boundary)
                    .getBytes(charSet);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        setContentType(MultipartUtils.buildContentType(boundary));
    }

    /**
     * 封装请求的实体域。
     */
    public MultipartEntity(List<? extends NameValuePair> params, InputStream stream,
                           String contentName, String fileName, String charSet) throws NetworkException {
        super();
        // 需要传递的参数
        if (params != null) {
            String text = null;
            try {
                text = MultipartUtils.buildParams(params, boundary);
            } catch (IllegalArgumentException e) {
                throw new NetworkException(
                        -65534, e);
            }
            try {
                formBytes = text.getBytes(charSet);
            } catch (UnsupportedEncodingException e) {
                throw new NetworkException(
                        -65534, e);
            }
        }
        try {
            headerBytes = MultipartUtils.buildFileHeader(
                    boundary, contentName, fileName)
                    .getBytes(charSet);

            footerBytes = MultipartUtils.buildFooter(boundary)
                    .getBytes(charSet);
        } catch (UnsupportedEncodingException e) {
            throw new NetworkException(
                    -65534, e);
        }
        // The stream is kept here, not read. writeTo reads it to its end, so the caller must not
        // consume it before the entity is sent.
        this.stream = stream;

        setContentType(MultipartUtils
                .buildContentType(boundary));
    }

    /**
     * False because writeTo drains the file stream and cannot replay it.
     */
    @Override
    public boolean isRepeatable() {
        return false;
    }

    /**
     * Adds footer, file header, fields and the bytes the stream reports as available. For example,
     * fields 120, header 80, footer 40 and a fresh 1000-byte array stream give 1240. available()
     * drops as the stream is read, so this must be asked before writeTo. If available() throws,
     * the exception is printed and 0 is returned.
     */
    @Override
    public long getContentLength() {

        // Entity总长度
        int length = 0;

        try {
            if (stream != null) {
                int headerLength = 0;
                int footerLength = 0;
                int formLength = 0;
                int attachSlength = 0;
                int streamLength = 0;

                if (formBytes == null) {
                    formLength = 0;
                } else
                    formLength = formBytes.length;

                headerLength = headerBytes.length;

                footerLength = footerBytes.length;

                formLength = footerLength + headerLength + formLength;

                // 二进制byte
                if (extraBytes == null) {
                    attachSlength = 0;
                } else
                    attachSlength = extraBytes.length;

                streamLength = attachSlength + formLength;

                // 文件
                streamLength += stream.available();

                length = streamLength;
            } else {
                // Fields-only body: fields plus footer, for example 120 + 40 gives 160.
                int footerLength = 0;
                int formLength = 0;

                if (formBytes == null) {
                    formLength = 0;
                } else
                    formLength = formBytes.length;

                footerLength = footerBytes.length;
                length = footerLength + formLength;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return length;
    }

    @Override
    public InputStream getContent() throws IOException,
            IllegalStateException {

        return null;
    }

    /**
     * Writes fields, file header, file content and footer, in that order. The stream is copied
     * through a 4 KB buffer until read returns -1, then the output is flushed. The input stream is
     * not closed here.
     */
    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        if (formBytes != null)
            outstream.write(formBytes);
        if (headerBytes != null && headerBytes.length > 0)
            outstream.write(headerBytes);
        if (stream != null) {
            if (extraBytes != null && extraBytes.length > 0)
                outstream.write(extraBytes);
            else {
                byte[] buffer = new byte[4096];
                int l = 0;

                while ((l = stream.read(buffer)) != -1) {
                    outstream.write(buffer, 0, l);
                }
            }
        }

        outstream.write(footerBytes);
        outstream.flush();
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

}
