// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which no registry serves.
package com.adobe.fre;

/**
 * The class an extension names as its initializer. The runtime creates it, calls initialize(),
 * createContext(type) for each context the ActionScript side asks for, and dispose() at the end.
 */
public interface FREExtension {

	void initialize();

	FREContext createContext(String type);

	void dispose();
}
