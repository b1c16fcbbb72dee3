/*
 * Posted by BaseLocator.start. It fails the run if it is still going when it fires.
 */
package com.dalvetro.location;

final class FixTimeout implements Runnable {

	private BaseLocator locator = null;

	FixTimeout(BaseLocator locator) {
		this.locator = locator;
	}

	@Override
	public final void run() {
		if (locator.isRunning()) {
			locator.fail();
		}
	}
}
