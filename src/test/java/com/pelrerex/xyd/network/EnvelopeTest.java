/*
 * Posts hand-built, signed requests straight to the backend with OkHttp to check how it answers a
 * wrong signature and an unknown token. post() signs a request bean with the DES signer, sends the
 * signature as the appSign field with an optional token header, and parses the JSON answer; the
 * tests compare its code and message.
 */
package com.pelrerex.xyd.network;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrerex.xyd.Backend;
import com.pelrerex.xyd.bean.request.DepartmentRequest;
import com.pelrerex.xyd.bean.request.VersionRequest;
import com.pelrerex.xyd.broadcast.MessageCodes;
import com.pelrerex.xyd.utils.DesCryptoSigner;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The envelope's error paths: a request signed with another key, and a token the server never issued. */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeTest {
    @Rule public Backend backend = new Backend();

    private JsonObject post(Object bean, String url, String signKey, String token) throws Exception {
        // The sign key is passed on each call, so another key yields a signature the server
        // rejects while the crypto key stays the same.
        String sign = DesCryptoSigner.getInstance(MessageCodes.cryptoKey).signObject(bean, signKey);
        Request.Builder r = new Request.Builder().url("http://api.service.example/" + url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"appSign\":\"" + sign + "\"}"));
        if (token != null) r.addHeader("token", token);
        return JsonParser.parseString(new OkHttpClient().newCall(r.build()).execute().body().string()).getAsJsonObject();
    }

    @Test
    public void aBadSignatureIsRefusedWithAMessage() throws Exception {
        VersionRequest v = new VersionRequest();
        v.setVersion("1.0.0");
        String token = backend.signIn(2001).getToken();
        // The same request signed with the right key first answers 99999, so the later 10002
        // refusal is due to the key alone.
        assertEquals("99999", post(v, v.getUrl(), MessageCodes.signKey, token).get("code").getAsString());
        JsonObject refused = post(v, v.getUrl(), "another-key", token);
        assertEquals("10002", refused.get("code").getAsString());
        assertEquals("签名校验失败", refused.get("message").getAsString());
    }

    @Test
    public void anUnknownTokenAnswers10102() throws Exception {
        DepartmentRequest d = new DepartmentRequest();
        d.setId("1001");
        assertEquals("10102", post(d, d.getUrl(), MessageCodes.signKey, "never-issued").get("code").getAsString());
    }
}
