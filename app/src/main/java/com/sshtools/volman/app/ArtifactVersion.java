package com.sshtools.volman.app;

import java.util.Properties;

import picocli.CommandLine.IVersionProvider;

/**
 * The Maven version of the application, which the build writes into version.properties.
 */
public class ArtifactVersion implements IVersionProvider {

	@Override
	public String[] getVersion() throws Exception {
		var properties = new Properties();
		try (var in = ArtifactVersion.class.getResourceAsStream("version.properties")) {
			properties.load(in);
		}
		return new String[] { properties.getProperty("version") };
	}
}
