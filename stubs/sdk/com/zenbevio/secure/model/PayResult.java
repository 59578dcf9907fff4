package com.zenbevio.secure.model;

/** Stand-in for the payment SDK's result: the result JSON text the task builds. */
public class PayResult {
	private final String json;

	public PayResult(String json) {
		this.json = json;
	}

	@Override
	public String toString() {
		return json;
	}
}
