/*
 * Robolectric tests that call helper classes directly, without starting any activity. They cover
 * engine.io packet encoding and decoding, the search for binary values in JSON trees, ARGB colour
 * mixing, an alpha property applied to a view group's children, stack-trace trimming, building a
 * legacy API client and the messages of API exceptions. Each test feeds hand-built inputs and
 * checks either the exact output or the identity of the returned objects.
 */
package nava.apps.openaichat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import app.trace.CompositeTrimmer;
import app.trace.DepthTrimmer;

import client.ClientSettings;

import com.google.android.gms.common.api.Status;

import common.Feature;

import connection.ConnectedListener;
import connection.ConnectionFailedListener;

import engineio.packet.Packet;
import engineio.packet.PacketParser;
import engineio.packet.StringPacketCallback;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import jsonutil.JsonSearch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import play.api.Api;
import play.api.ApiException;
import play.api.MissingFeatureException;

import ui.animation.ArgbEvaluator;
import ui.animation.ChildrenAlphaProperty;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @Test
    public void packetParserEncodesAndDecodes() {
        StringBuilder out = new StringBuilder();
        PacketParser.encodePacket(new Packet<>("hi", "message"), new StringPacketCallback(out, false));
        PacketParser.encodePacket(new Packet<>(null, "ping"), new StringPacketCallback(out, true));
        assertEquals("4hi\u001e2", out.toString());
        byte[] binary = {1, 2};
        Object[] passed = new Object[1];
        // Binary data skips text encoding: the callback receives the very same array.
        PacketParser.encodePacket(new Packet<>(binary, "message"), data -> passed[0] = data);
        assertSame(binary, passed[0]);

        // Decoding reverses this: the leading digit gives the type and the rest gives the data, so
        // "2" yields a ping with null data.
        Packet<String> message = PacketParser.decodePacket("4hello");
        assertEquals("message", message.type);
        assertEquals("hello", message.data);
        Packet<String> ping = PacketParser.decodePacket("2");
        assertEquals("ping", ping.type);
        assertNull(ping.data);
        // Null, empty and unknown-type input all return the single shared ERROR_PACKET instance.
        for (String bad : new String[] {null, "", "x"}) {
            assertSame(PacketParser.ERROR_PACKET, PacketParser.decodePacket(bad));
        }
    }

    @Test
    public void jsonSearchFindsNestedBinaryOnly() throws Exception {
        // Binary is found inside an array inside an object, after a JSON null in the same array.
        assertTrue(JsonSearch.containsBinary(new JSONObject().put("a", new JSONArray().put(JSONObject.NULL).put(new byte[] {1}))));
        // An empty byte array still counts as binary.
        assertTrue(JsonSearch.containsBinary(new JSONArray().put(new JSONObject().put("b", new byte[0]))));
        // Strings, numbers, nulls and nested arrays without bytes do not count.
        assertFalse(JsonSearch.containsBinary(new JSONObject().put("s", "text").put("n", 1).put("a", new JSONArray().put(JSONObject.NULL))));
        // A null tree reports no binary.
        assertFalse(JsonSearch.containsBinary(null));
    }

    @Test
    public void argbEvaluatorMixesInLinearSpace() {
        // Halfway from black to white gives 0xBA in each colour channel, not the raw byte midpoint
        // 0x7F or 0x80, while alpha stays 0xFF.
        assertEquals(0xFFBABABA, ArgbEvaluator.INSTANCE.evaluate(0.5f, 0xFF000000, 0xFFFFFFFF));
    }

    @Test
    public void childrenAlphaIsOneUntilSetThenAppliedToEachChild() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout group = new LinearLayout(context);
        View first = new View(context);
        View second = new View(context);
        group.addView(first);
        group.addView(second);
        // Reads as 1 before anything has been set.
        assertEquals(1f, ChildrenAlphaProperty.INSTANCE.get(group));
        // Setting 0.25 is read back and also applied to each child view.
        ChildrenAlphaProperty.INSTANCE.set(group, 0.25f);
        assertEquals(0.25f, ChildrenAlphaProperty.INSTANCE.get(group));
        assertEquals(0.25f, first.getAlpha(), 0f);
        assertEquals(0.25f, second.getAlpha(), 0f);
    }

    @Test
    public void trimmersKeepHeadAndTailOfLongTraces() {
        // 3000 frames with distinct method names, so each kept frame can be matched by identity.
        StackTraceElement[] trace = new StackTraceElement[3000];
        for (int i = 0; i < trace.length; i++) {
            trace[i] = new StackTraceElement("C", "m" + i, "C.java", i);
        }
        StackTraceElement[] trimmed = new DepthTrimmer().trim(trace);
        // DepthTrimmer keeps 1024 frames: the first 512 (0 to 511) and the last 512, which start
        // at 3000 - 512 = 2488.
        assertEquals(1024, trimmed.length);
        assertSame(trace[511], trimmed[511]);
        assertSame(trace[2488], trimmed[512]);
        assertSame(trace[2999], trimmed[1023]);

        StackTraceElement[] fits = Arrays.copyOf(trace, 1024);
        // A trace that already has 1024 frames is returned as is; the trimmer, which would throw,
        // is never called.
        assertSame(fits, new CompositeTrimmer(t -> { throw new AssertionError(); }).trim(fits));
        StackTraceElement[] head = Arrays.copyOf(trace, 10);
        // The first trimmer's 10-frame result fits, so it is returned and the second trimmer never
        // runs.
        assertSame(head, new CompositeTrimmer(t -> head, t -> { throw new AssertionError(); }).trim(trace));
        // When the given trimmers leave the trace too long, the result matches DepthTrimmer's
        // output.
        assertArrayEquals(trimmed, new CompositeTrimmer(t -> t).trim(trace));
    }

    @Test
    public void legacyClientIsBuiltByBuildClientWhichThrowsUnlessOverridden() {
        Context context = RuntimeEnvironment.getApplication();
        // A dynamic proxy whose methods all return null serves as a client object to check
        // identity against.
        Api.Client client = (Api.Client) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Api.Client.class}, (proxy, method, args) -> null);
        Api.ClientBuilder<Api.Client, Api.ApiOptions.NoOptions> builder = new Api.ClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
            @Override
            public Api.Client buildClient(Context c, Looper l, ClientSettings s, Api.ApiOptions o, ConnectedListener cl, ConnectionFailedListener fl) {
                return client;
            }
        };
        // buildLegacyClient hands back what the overridden buildClient returns.
        assertSame(client, builder.buildLegacyClient(context, Looper.getMainLooper(), null, Api.ApiOptions.NONE, null, null));
        Api.ClientBuilder<Api.Client, Api.ApiOptions.NoOptions> plain = new Api.ClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
        };
        // Without that override, the same call throws.
        assertThrows(UnsupportedOperationException.class, () -> plain.buildLegacyClient(context, Looper.getMainLooper(), null, Api.ApiOptions.NONE, null, null));
    }

    @Test
    public void apiExceptionsDescribeTheirCause() {
        // The message is the status code, a colon and a space, then the status message; a null
        // status message leaves nothing after the space.
        assertEquals("7: network", new ApiException(new Status(7, "network")).getMessage());
        assertEquals("8: ", new ApiException(new Status(8, null)).getMessage());
        Feature feature = new Feature();
        // MissingFeatureException puts "Missing " in front of the feature's string form.
        assertEquals("Missing " + feature, new MissingFeatureException(feature).getMessage());
    }
}
