/*
 * Game entry point that stores the platform resolver statically for the screens; it may be null.
 */
package com.quadavex.cityrider;

public class Resolver extends StartGame {
	public static ActionResolver myActionResolver;

	public Resolver(ActionResolver actionResolver) {
		myActionResolver = actionResolver;
	}
}
