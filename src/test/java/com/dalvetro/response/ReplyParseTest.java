/*
 * Passes raw reply bytes with an endpoint name to the parse method of WeatherResponse and
 * ArticleListResponse. It then checks isOk, getCode, getJson and the parsed sunrise and sunset.
 */
package com.dalvetro.response;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A reply that is not JSON, an error code or data of the wrong shape is not ok; times outside a day are unknown. */
@RunWith(RobolectricTestRunner.class)
public class ReplyParseTest {

	private static WeatherResponse weather(String reply) {
		WeatherResponse r = new WeatherResponse();
		r.parse("Weather", reply.getBytes(UTF_8));
		return r;
	}

	@Test
	public void badOrErrorRepliesAreNotOk() {
		WeatherResponse garbage = new WeatherResponse();
		// Bytes that don't parse as JSON leave the code at -1.
		garbage.parse("Weather", new byte[] { (byte) 0xff, '{', 0 });
		assertFalse(garbage.isOk());
		assertEquals(-1, garbage.getCode());
		// A non-zero code is not ok even when data is present, and getJson is then null.
		WeatherResponse error = weather("{\"code\":1,\"message\":\"unknown city\",\"data\":{\"temp\":\"3\"}}");
		assertFalse(error.isOk());
		assertEquals(1, error.getCode());
		assertNull(error.getJson());
		// Code 0 still fails when the data has the wrong shape: an array for Weather, an empty
		// object for List.
		assertFalse(weather("{\"code\":0,\"message\":\"ok\",\"data\":[]}").isOk());
		ArticleListResponse list = new ArticleListResponse();
		list.parse("List", "{\"code\":0,\"data\":{}}".getBytes(UTF_8));
		assertFalse(list.isOk());

		// Times are turned into minutes since midnight: 7:05 gives 7*60+5 = 425, while 24:00 lies
		// outside a day and gives -1.
		WeatherResponse ok = weather("{\"code\":0,\"data\":{\"temp\":\"3\",\"sunrise\":\"7:05\",\"sunset\":\"24:00\"}}");
		assertEquals(425, ok.getToday().sunrise);
		assertEquals(-1, ok.getToday().sunset);
	}
}
