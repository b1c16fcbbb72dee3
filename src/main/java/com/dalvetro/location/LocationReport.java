package com.dalvetro.location;

// hands a locator's result to its callback on the main thread
final class LocationReport implements Runnable {

	private final BaseLocator locator;
	private final int session;
	private final String pinyin;
	private final String city;
	private final String address;

	LocationReport(BaseLocator locator, int session, String pinyin, String city, String address) {
		this.locator = locator;
		this.session = session;
		this.pinyin = pinyin;
		this.city = city;
		this.address = address;
	}

	@Override
	public final void run() {
		locator.deliver(session, pinyin, city, address);
	}
}
