/*
 * Reads the channel id from the app's config asset. It then checks that TimeConfig holds no times
 * until a server TimeConfig reply is saved, after which the time string is split at the dash into
 * two numbers.
 */
package com.dalvetro.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The channel read from assets/config.txt and the notification times TimeConfig keeps. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

	@Test
	public void channelTagFromConfigAndTimesSplitAtTheDash() {
		assertEquals(1001, new ChannelConfig(RuntimeEnvironment.getApplication()).getChannelId());
		assertNull(TimeConfig.getInstance().getTimes());
		// The reply type has the same simple name as the data class, hence the full name.
		// "0730-1800" is stored as the longs 730 and 1800, losing the leading zero.
		com.dalvetro.response.TimeConfig cfg = new com.dalvetro.response.TimeConfig();
		cfg.version = 1;
		cfg.time = "0730-1800";
		TimeConfig.getInstance().saveTime(cfg);
		assertArrayEquals(new long[] { 730, 1800 }, TimeConfig.getInstance().getTimes());
	}
}
