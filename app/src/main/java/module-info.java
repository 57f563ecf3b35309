/**
 * Module for the command-line app; its package is opened so picocli can reflectively inject the
 * annotated fields of command classes.
 */
module com.sshtools.volman.app {
	requires info.picocli;
	requires com.sshtools.volman.core;
	requires com.sshtools.volman.lvm2;
	requires com.sshtools.sequins;
	requires java.xml;
	
	opens com.sshtools.volman.app;

	uses com.sshtools.volman.core.StorageProviderFactory;
	uses com.sshtools.volman.core.ShareProviderFactory;
	uses com.sshtools.volman.core.UserProviderFactory;
	uses com.sshtools.volman.core.MountProviderFactory;
}
